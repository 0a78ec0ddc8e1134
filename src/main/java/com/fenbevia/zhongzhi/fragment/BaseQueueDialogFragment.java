/*
 * Dialog base that, in onDetach, notifies a host activity implementing OnDialogDismissListener, so
 * the host learns when a dialog has gone before it shows another.
 */
package com.fenbevia.zhongzhi.fragment;

import android.content.Context;

/**
 * 描述： 用来解决多个 fragment 互弹问题
 */

public class BaseQueueDialogFragment extends BaseDialogFragment
{
	private OnDialogDismissListener listener;

	@Override
	public void onAttach(Context context)
	{
		super.onAttach(context);
		if (context instanceof OnDialogDismissListener)
		{
			listener = (OnDialogDismissListener) context;
		}
	}

	@Override
	public void onDetach()
	{
		super.onDetach();
		if (listener != null)
		{
			listener.onFragmentDismiss();
		}
	}


	public interface OnDialogDismissListener
	{
		void onFragmentDismiss();
	}
}
