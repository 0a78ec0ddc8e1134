/*
 * Focuses an EditText and asks the input method to show the keyboard for it; it is a Runnable so
 * it can be posted to run later.
 */
package com.fenbevia.zhongzhi.task;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 让输入框获取焦点并弹出软键盘的线程任务
 */
public class ShowSoftInputTask implements Runnable {
	private final EditText editText;

	public ShowSoftInputTask(EditText editText) {
		this.editText = editText;
	}

	@Override
	public void run() {
		// Focus comes first because the keyboard is shown for the focused view.
		editText.requestFocus();
		InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			// Flag 0 asks for the keyboard without forcing it.
			imm.showSoftInput(editText, 0);
		}
	}

}
