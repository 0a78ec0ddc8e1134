/*
 * Base for confirm/cancel dialogs: it builds the shared frame, lets a subclass fill the middle,
 * and routes the three clicks. A caller stores a listener and a payload through
 * setDialogActionListener; only the confirm path hands that payload back.
 */
package com.fenbevia.zhongzhi.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fenbevia.zhongzhi.R;

/**
 * 描述：用来抽取 选择 dialog
 */
public abstract class BaseChoiceDialog<T> extends BaseQueueDialogFragment implements View.OnClickListener
{
	protected DialogActionListener<T> dialogActionListener;
	protected T t;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// The layout is inflated with a null parent, so its root layout params are not taken from
		// the container; the dialog window hosts it.
		View view = inflater.inflate(R.layout.base_dialog_choice_layout, null);
		view.findViewById(R.id.common_linear_layout_id).setOnClickListener(this);
		view.findViewById(R.id.common_confirm_id).setOnClickListener(this);
		view.findViewById(R.id.common_cancel_id).setOnClickListener(this);

		// Subclasses put their own content into the container frame; this runs after the button
		// listeners are set and before the view is returned.
		addContainLayout((FrameLayout) view.findViewById(R.id.container_id), inflater);
		return view;
	}

	protected abstract void addContainLayout(FrameLayout frameLayout, LayoutInflater inflater);

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.common_confirm_id:
				onRightClick();
				break;
			case R.id.common_cancel_id:
				onLeftClick();
				break;
			// A tap on the outer linear layout closes the dialog without calling the listener.
			case R.id.common_linear_layout_id:
				dismissAllowingStateLoss();
				break;
		}
	}

	protected void onLeftClick()
	{
		dismissAllowingStateLoss();
	}

	/**
	 * Dismisses first, then passes the stored payload to the listener; if no listener was set,
	 * confirm only closes the dialog.
	 */
	protected void onRightClick()
	{
		dismissAllowingStateLoss();
		if (dialogActionListener != null)
			dialogActionListener.doDialogAction(t);
	}

	/**
	 * Listener and payload are stored together, so the confirm click always reports the payload
	 * given in the most recent call.
	 */
	public void setDialogActionListener(DialogActionListener<T> dialogActionListener, T t)
	{
		this.dialogActionListener = dialogActionListener;
		this.t = t;
	}

	public interface DialogActionListener<T>
	{
		void doDialogAction(T t);
	}

	public interface OnCancelClickListener
	{
		void onCancelClick();
	}
}
