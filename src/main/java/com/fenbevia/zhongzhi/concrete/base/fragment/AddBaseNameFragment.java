/*
 * Specialises the text-entry dialog: the factory stores title, hint and maximum length in the
 * arguments, and addContainLayout applies them once the base layout exists. The hint doubles as
 * the toast text when the user confirms an empty entry.
 */
package com.fenbevia.zhongzhi.concrete.base.fragment;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.Toast;

/**
 * 输入名称的对话框，带标题、提示和最大长度
 */
public class AddBaseNameFragment extends BaseEditTextChoiceFragment {
    public static final int MAX_EDIT_LEN = 20;
    private String hint;

    /**
     * Defaults the length limit to MAX_EDIT_LEN, 20 characters.
     */
    public static AddBaseNameFragment newInstance(String title, String hint) {
        return newInstance(title, hint, MAX_EDIT_LEN);
    }

    public static AddBaseNameFragment newInstance(String title, String hint, int max) {
        AddBaseNameFragment f = new AddBaseNameFragment();
        Bundle bundle = new Bundle(3);
        bundle.putString("title", title);
        bundle.putString("hint", hint);
        bundle.putInt("max", max);
        f.setArguments(bundle);
        return f;
    }

    @Override
    protected void addContainLayout(FrameLayout container, LayoutInflater inflater) {
        // super must run first because it inflates the layout and assigns editText and mainTitle,
        // which are used below.
        super.addContainLayout(container, inflater);
        Bundle bundle = getArguments();
        InputFilter[] filters = new InputFilter[1];
        // With max 10 the filter stops input at 10 characters; setFilters replaces any filters the
        // layout set.
        filters[0] = new InputFilter.LengthFilter(bundle == null ? MAX_EDIT_LEN : bundle.getInt("max", MAX_EDIT_LEN));
        editText.setFilters(filters);

        // Cached in a field so onDisplayEmptyToast can show the same text; null arguments give an
        // empty hint.
        hint = bundle == null ? "" : bundle.getString("hint", "");
        editText.setHint(hint);
        mainTitle.setText(bundle == null ? "" : bundle.getString("title", ""));
    }

    @Override
    protected void onDisplayEmptyToast() {
        Toast.makeText(getActivity(), hint, Toast.LENGTH_SHORT).show();
    }
}
