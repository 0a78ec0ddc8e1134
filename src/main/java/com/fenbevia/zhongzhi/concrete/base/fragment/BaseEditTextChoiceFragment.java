/*
 * Dialog with one text field whose confirm button hands the trimmed text to a listener.
 * addContainLayout inflates the content into the container supplied by BaseChoiceDialog and sets
 * the view fields subclasses use; onViewCreated moves that content to the top, and
 * onActivityCreated asks for the keyboard. onClick validates the input and either calls the
 * empty-input hook or dismisses and reports the name.
 */
package com.fenbevia.zhongzhi.concrete.base.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenbevia.zhongzhi.R;
import com.fenbevia.zhongzhi.fragment.BaseChoiceDialog;

public class BaseEditTextChoiceFragment extends BaseChoiceDialog<String> {
    protected TextView mainTitle;
    protected TextView subTitle;
    protected EditText editText;
    private OutputEditTextName outputEditTextName;

    @Override
    protected void addContainLayout(FrameLayout container, LayoutInflater inflater) {
        View addedView = inflater.inflate(R.layout.base_add_change_layout, null);
        editText = (EditText) addedView.findViewById(R.id.common_edit_text_view);
        mainTitle = (TextView) addedView.findViewById(R.id.title_id_1);
        subTitle = (TextView) addedView.findViewById(R.id.title_id_2);
        container.addView(addedView);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LinearLayout contain = (LinearLayout) view.findViewById(R.id.common_linear_layout_id);
        contain.setGravity(Gravity.TOP);
        // Only the top padding changes; the other three are read back so they stay as the layout
        // defined them.
        contain.setPadding(contain.getPaddingLeft(), getApp().getPadding(100),
                contain.getPaddingRight(), contain.getPaddingBottom());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        if (window != null) {
            // getWindow can return null, hence the check; this mode opens the soft keyboard when
            // the dialog shows.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_confirm_id: {
                // A null text counts as empty; "  ab " becomes "ab", while input of only spaces
                // becomes "" and is rejected.
                String editStr = editText.getText() == null ? "" : editText.getText().toString().trim();
                if (TextUtils.isEmpty(editStr)) {
                    onDisplayEmptyToast();
                    // Returning here keeps the dialog open so the user can correct the input.
                    return;
                }
                // Dismissal happens before the listener runs, and the state-loss variant avoids an
                // exception if the state was already saved.
                dismissAllowingStateLoss();
                onOutputName(editStr);
            }
            break;
            default:
                // Every other id goes to BaseChoiceDialog's handling.
                super.onClick(v);
        }
    }

    /**
     * Empty by default, so the base class ignores empty confirms without feedback;
     * AddBaseNameFragment overrides it to show a toast.
     */
    protected void onDisplayEmptyToast() {
    }

    /**
     * Subclasses may override this to consume the name themselves; without a listener the name is
     * dropped.
     */
    protected void onOutputName(String name) {
        if (outputEditTextName != null)
            outputEditTextName.outputEdTextName(name);
    }

    /**
     * Only one listener is held; a new one replaces the old, and it must be set before the user
     * confirms.
     */
    public void setOutputNameListener(OutputEditTextName outputEditTextName) {
        this.outputEditTextName = outputEditTextName;
    }

    public interface OutputEditTextName {
        void outputEdTextName(String name);
    }
}
