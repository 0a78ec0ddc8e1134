/*
 * Base activity that records user-behaviour events and tags outgoing intents with its page code.
 * When a subclass carries a PageCodeProvider annotation, intents sent through
 * startActivityForResult get that code under the FROM extra, which the started page reads back as
 * its origin. Each onEvent overload resolves the origin and page codes and hands them to the
 * BehaviourManager singleton, which writes the event to a log file.
 */
package com.fenbevia.zhongzhi.behaviour;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.fenbevia.zhongzhi.annotation.PageCodeProvider;

public abstract class BehaviourActivity extends AppCompatActivity {
	public static final String PAGE_CODE_FROM = "FROM";

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		if (getClass().isAnnotationPresent(PageCodeProvider.class)) {
			// The annotation is read from the runtime subclass, so each subclass tags intents with
			// its own code; unannotated subclasses send the intent unchanged.
			PageCodeProvider pageCodeProvider = getClass().<PageCodeProvider>getAnnotation(PageCodeProvider.class);
			String pageCode = pageCodeProvider.getPageCode();
			intent.putExtra(PAGE_CODE_FROM, pageCode);
		}
		super.startActivityForResult(intent, requestCode);
	}

	/**
	 * @return 上一界面 开启本页面的界面标识
	 */
	private String getFromPageCode() {
		String fromPageCode = getIntent().getStringExtra(PAGE_CODE_FROM);
		// An activity launched without the extra, for example by an unannotated page, reports an
		// empty origin.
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
		// Unannotated subclasses log an empty page code rather than failing.
		if (getClass().isAnnotationPresent(PageCodeProvider.class)) {
			pageCode = getClass().<PageCodeProvider>getAnnotation(PageCodeProvider.class).getPageCode();
		}
		onEvent(getFromPageCode(), pageCode, opCode);
	}

	/**
	 * 可跳页面操作事件 统一入口
	 *
	 * @param fromPageCode 前一页面标识
	 * @param pageCode     当前页面标识
	 * @param opCode       操作类型
	 */
	@SuppressWarnings("WeakerAccess")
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
