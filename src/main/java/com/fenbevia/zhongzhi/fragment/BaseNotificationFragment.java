/*
 * Dialog that shows one image, loaded from the path in its arguments, in a rounded view sized 300
 * by 400 through getPadding. onActivityCreated loads the bitmap through the overridable getBitmap
 * and dismisses at once if nothing loads. A click closes the dialog after a delay, and onDetach
 * recycles the bitmap if it is still reachable.
 */
package com.fenbevia.zhongzhi.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.fenbevia.zhongzhi.R;
import com.fenbevia.zhongzhi.app.AppManager;
import com.fenbevia.zhongzhi.util.Graphic;
import com.fenbevia.zhongzhi.widget.roundedimageview.RoundedImageView;

import java.lang.ref.WeakReference;

/**
 * 显示一张图片的通知 dialog，点击后延迟关闭
 */
public abstract class BaseNotificationFragment extends BaseQueueDialogFragment implements View.OnClickListener
{
	protected RoundedImageView imageView;
	private WeakReference<Bitmap> bitmapWeakReference;
	protected Bundle argument;
	public static final String PATH_TAG = "path";

	@Override
	public void onAttach(Context context)
	{
		super.onAttach(context);
		// Arguments are captured in onAttach for use when the image is loaded in
		// onActivityCreated.
		argument = getArguments();
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		FrameLayout layout = new FrameLayout(getActivity());
		layout.setBackgroundColor(Color.TRANSPARENT);
		imageView = new RoundedImageView(getActivity());
		imageView.setOnClickListener(this);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		imageView.setCornerRadius(R.dimen.notice_image_radio_dimen);
		imageView.setBackgroundColor(Color.TRANSPARENT);
		int width = AppManager.getInstance()
							  .getPadding(300);
		int height = AppManager.getInstance()
								.getPadding(400);
		layout.addView(imageView, width, height);
		return layout;
	}

	@Override
	protected void onSetDialogStyle()
	{
		setStyle(STYLE_NO_FRAME, R.style.update_dialog_style);
	}

	/**
	 * Overridden with an empty body, so the base class's version of this step does not run for
	 * this dialog.
	 */
	@Override
	protected void transparentDialogBackground()
	{
	}


	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		// A missing bundle or a missing path leaves the path as "", and what getBitmap returns for
		// it decides whether the dialog stays.
		String path = "";
		if (argument != null && argument.getString(PATH_TAG) != null)
		{
			path = argument.getString(PATH_TAG);
		}
		// The weak reference does not keep the bitmap alive; once set on the image view, the view
		// holds the strong reference.
		bitmapWeakReference = new WeakReference<>(getBitmap(path));
		if (bitmapWeakReference.get() == null)
		{
			dismiss();
		}
		else
		{
			imageView.setImageBitmap(bitmapWeakReference.get());
		}
	}

	@Override
	public void onClick(View v)
	{
		// Any click on the image asks the base to dismiss after 1500 ms.
		dismissDelay(1500L, true);
	}

	@Override
	public void onDetach()
	{
		super.onDetach();
		// Recycles only when the bitmap is still reachable and not already recycled, so repeated
		// detaches do not recycle twice.
		if (this.bitmapWeakReference.get() != null && !this.bitmapWeakReference.get()
																				.isRecycled())
		{
			this.bitmapWeakReference.get()
								   .recycle();
		}
	}

	/**
	 * Override point for the image source; the default decodes the path through Graphic.
	 */
	protected Bitmap getBitmap(String path)
	{
		return Graphic.getImageBitmap(path);
	}
}
