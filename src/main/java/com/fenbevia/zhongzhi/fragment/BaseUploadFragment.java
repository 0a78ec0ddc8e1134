/*
 * Shows a dialog menu with four text rows labelled from string resources and reports which row was
 * tapped. onAttach picks a listener from the host activity, the parent fragment or the target
 * fragment. onCreateView inflates the rows, sets their text and wires clicks to this fragment.
 * onClick dismisses the dialog and then passes the tapped view's id to the listener.
 */
package com.fenbevia.zhongzhi.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.fenbevia.zhongzhi.R;

public class BaseUploadFragment extends BaseQueueDialogFragment implements View.OnClickListener {

    private OnBtnClickListener listener;

    protected TextView btnUp;
    protected TextView btnMid;
    protected TextView btnBot;
    protected TextView cancel;
    public static final String TAG = "upload_image";

    /**
     * Checks the activity first, then the parent fragment, then the target fragment, and the first
     * that implements the interface wins. A match here replaces any listener set earlier through
     * setOnBtnClickListener; with no match, that earlier listener stays.
     */
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnBtnClickListener) {
            listener = (OnBtnClickListener) context;
        } else if (getParentFragment() instanceof OnBtnClickListener) {
            listener = (OnBtnClickListener) getParentFragment();
        } else if (getTargetFragment() instanceof OnBtnClickListener) {
            listener = (OnBtnClickListener) getTargetFragment();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.simple_menu_select_layout, null);
        btnUp = (TextView) view.findViewById(R.id.btn_id_0);
        btnMid = (TextView) view.findViewById(R.id.btn_id_1);
        btnBot = (TextView) view.findViewById(R.id.btn_id_2);
        cancel = (TextView) view.findViewById(R.id.btn_id_3);

        btnUp.setText(R.string.common_view_raw_img);
        btnMid.setText(R.string.common_take_camera_photo);
        btnBot.setText(R.string.common_take_album_photo);
        cancel.setText(R.string.common_cancel);

        // The enclosing layout also takes clicks, so a tap on it outside the rows dismisses the
        // dialog and passes the layout's own id to the listener.
        view.findViewById(R.id.common_linear_layout_id).setOnClickListener(this);
        btnUp.setOnClickListener(this);
        btnMid.setOnClickListener(this);
        btnBot.setOnClickListener(this);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The dialog exists at this point in the lifecycle, so its window can take the animation
        // style.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.getAttributes().windowAnimations = R.style.fragment_dialog_layout;
        }
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before the callback runs; with no listener, a tap only closes
        // the dialog.
        dismiss();
        if (listener != null) {
            listener.onclick(v.getId());
        }
    }

    public void setOnBtnClickListener(OnBtnClickListener listener) {
        this.listener = listener;
    }

    public interface OnBtnClickListener {
        void onclick(int id);
    }

}
