/*
 * Base dialog fragment that repeats BehaviourActivity's event logging and intent tagging for
 * dialogs. Both start methods copy the subclass's PageCodeProvider code into the FROM extra. The
 * origin code comes from the host activity's launching intent, not from the fragment itself, and
 * each onEvent overload ends in BehaviourManager. Detaching logs a back operation.
 */
package com.fenbevia.zhongzhi.behaviour;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;

import com.fenbevia.zhongzhi.annotation.PageCodeProvider;

public abstract class BehaviourDialogFragment extends DialogFragment {

	@Override
	public void startActivity(Intent intent, @Nullable Bundle options) {
		if (getClass().isAnnotationPresent(PageCodeProvider.class)) {
			PageCodeProvider pageCodeProvider = getClass().<PageCodeProvider>getAnnotation(PageCodeProvider.class);
			String pageCode = pageCodeProvider.getPageCode();
			// The literal "FROM" must stay equal to BehaviourActivity.PAGE_CODE_FROM, or the next
			// page's origin lookup finds nothing.
			intent.putExtra("FROM", pageCode);
		}
		super.startActivity(intent, options);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode, @Nullable Bundle options) {
		if (getClass().isAnnotationPresent(PageCodeProvider.class)) {
			PageCodeProvider pageCodeProvider = getClass().<PageCodeProvider>getAnnotation(PageCodeProvider.class);
			String pageCode = pageCodeProvider.getPageCode();
			intent.putExtra("FROM", pageCode);
		}
		super.startActivityForResult(intent, requestCode, options);
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Called after super.onDetach, so every detach of this dialog records OPERATION_BACK with
		// its page code.
		onEvent(OpCode.OPERATION_BACK);
	}

	/**
	 * @return 上一界面 开启本页面的界面标识
	 */
	private String getFromPageCode() {
		// With no host activity the lookup yields null, which then becomes an empty origin.
		String fromPageCode = getActivity() == null ? null : getActivity().getIntent().getStringExtra(BehaviourActivity.PAGE_CODE_FROM);
		if (null == fromPageCode) fromPageCode = "";
		return fromPageCode;
	}

	/**
	 * 操作事件 统一入口
	 *
	 * @param opCode 区分操作
	 */
	protected void onEvent(String opCode) {
		String pageCode = "";
		if (getClass().isAnnotationPresent(PageCodeProvider.class)) {
			pageCode = getClass().<PageCodeProvider>getAnnotation(PageCodeProvider.class).getPageCode();
		}
		// Routing through the three-argument overload lets a subclass that overrides it see every
		// event.
		onEvent(getFromPageCode(), pageCode, opCode);
	}

	/**
	 * 可跳页面操作事件 统一入口
	 *
	 * @param fromPageCode 前一页面标识
	 * @param pageCode     当前页面标识
	 * @param opCode       操作类型
	 */
	protected void onEvent(String fromPageCode, String pageCode, String opCode) {
		BehaviourManager.getInstance().OnEvent(fromPageCode, pageCode, opCode);
	}

	/**
	 * 本页面的可操作事件 统一入口
	 *
	 * @param pageCode 可能为 {@link android.view.View#getId()}
	 *                 或者 {@link java.lang.reflect.Field#getName()}
	 * @param opCode   区分操作
	 */
	protected void onEvent(String pageCode, String opCode) {
		onEvent(getFromPageCode(), pageCode, opCode);
	}

}
