/*
 * Shows a clear icon only while the edit text has content; clicking the icon empties the edit text
 * and, if one is set, a related text view.
 */
package com.fenbevia.zhongzhi.task;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

public class EditIconListener implements TextWatcher, View.OnClickListener{

	private View icon;
	private EditText editText;
	private TextView relateTextView;
	public EditIconListener(EditText editText, View icon) {
		super();
		// The constructor wires itself to both views, so creating the object is all a caller needs
		// to do.
		icon.setOnClickListener(this);
		editText.addTextChangedListener(this);
		this.icon = icon;
		this.editText = editText;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {


	}

	@Override
	public void afterTextChanged(Editable s) {
		// Clearing the text on click also triggers this, which hides the icon again.
		icon.setVisibility(s.length()>0?View.VISIBLE:View.GONE);
	}

	@Override
	public void onClick(View v) {
		if(v==icon){
			editText.setText("");
			// relateTextView stays null until setRelateTextView is called.
			if (relateTextView != null) {
				relateTextView.setText("");
			}
		}
	}

	public void setRelateTextView(TextView relateTextView) {
		this.relateTextView = relateTextView;
	}
}
