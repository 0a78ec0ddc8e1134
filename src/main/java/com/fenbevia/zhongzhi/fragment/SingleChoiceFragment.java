/*
 * Shows a dialog with one message and one confirm button. The factory stores the text and an
 * optional listener in fields, and onCreateView writes them into the inflated layout. A click on
 * the confirm button dismisses the dialog and then notifies the listener. Because the values live
 * in fields rather than in arguments, the setters must be called before the view is created for
 * their values to show.
 */
package com.fenbevia.zhongzhi.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenbevia.zhongzhi.R;

/**
 * 只有一个确定按钮供用户点击确定的dialog
 */

public class SingleChoiceFragment extends BaseQueueDialogFragment implements View.OnClickListener {

    private String content;
    private String btnTxt;
    /**
     * Optional; when it is null, the button only closes the dialog.
     */
    private OnClickSingleBtnListener onClickSingleBtnListener;

    public interface OnClickSingleBtnListener{
        void onClickSingleBtn();
    }

    public static SingleChoiceFragment newInstance(String content, String btnTxt) {
        // No listener, so a click only dismisses the dialog.
        return newInstance(content, btnTxt, null);
    }

    public static SingleChoiceFragment newInstance(String content, String btnTxt, OnClickSingleBtnListener onClickSingleBtnListener) {
        SingleChoiceFragment singleChoiceFragment = new SingleChoiceFragment();
        singleChoiceFragment.setContent(content);
        singleChoiceFragment.setBtnTxt(btnTxt);
        singleChoiceFragment.setOnClickSingleBtnListener(onClickSingleBtnListener);
        return singleChoiceFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.single_choice_layout, null);
        TextView contentTv = (TextView) view.findViewById(R.id.common_content_id);
        // A null message shows as empty text; a null button label falls back to the common confirm
        // string.
        contentTv.setText(content == null ? "" : content);
        TextView confirmTv = (TextView) view.findViewById(R.id.common_confirm_id);
        confirmTv.setText(btnTxt == null ? getString(R.string.common_confirm) : btnTxt);
        // Only the confirm button is wired to this handler, so it is the only id onClick needs to
        // handle.
        confirmTv.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.common_confirm_id: //确定
                // Dismisses first, allowing state loss so the click still works after state has
                // been saved, and then runs the callback.
                dismissAllowingStateLoss();
                if (onClickSingleBtnListener != null){
                    onClickSingleBtnListener.onClickSingleBtn();
                }
                break;
        }
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setBtnTxt(String btnTxt) {
        this.btnTxt = btnTxt;
    }

    public void setOnClickSingleBtnListener(OnClickSingleBtnListener onClickSingleBtnListener) {
        this.onClickSingleBtnListener = onClickSingleBtnListener;
    }
}
