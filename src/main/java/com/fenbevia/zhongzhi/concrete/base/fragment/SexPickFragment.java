/*
 * Gender picker dialog: the factory stores the current value, onCreateView pre-checks the matching
 * radio button, and a tap on either button reports a value to the listener and closes the dialog.
 * The listener comes from the host activity or parent fragment in onAttach, or from
 * setOnSexPickListener. radio_id_0 maps to value 1 and radio_id_1 to value 0, both when
 * pre-checking and when reporting.
 */
package com.fenbevia.zhongzhi.concrete.base.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.fenbevia.zhongzhi.R;
import com.fenbevia.zhongzhi.fragment.BaseDialogFragment;

/**
 * 性别  选择
 */
public class SexPickFragment extends BaseDialogFragment implements View.OnClickListener {
    /**
     * Doubles as the argument key; newInstance writes the same literal "gender", so the two must
     * stay equal.
     */
    public static final String TAG = "gender";

    private RadioGroup radioGroup;
    private OnSexPickListener listener;

    private int gender;

    public static SexPickFragment newInstance(int gender) {
        SexPickFragment sexPickFragment = new SexPickFragment();
        Bundle b = new Bundle(1);
        b.putInt("gender", gender);
        sexPickFragment.setArguments(b);
        return sexPickFragment;
    }

    /**
     * The activity takes priority over the parent fragment; if neither implements the interface,
     * any listener set earlier is kept.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnSexPickListener) {
            listener = (OnSexPickListener) context;
        } else if (getParentFragment() instanceof OnSexPickListener) {
            listener = (OnSexPickListener) getParentFragment();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View r = inflater.inflate(R.layout.sex_pick_layout, null);
        r.findViewById(R.id.common_relate_layout_id).setOnClickListener(this);
        r.findViewById(R.id.common_text_view).setOnClickListener(this);
        radioGroup = (RadioGroup) r.findViewById(R.id.common_radio_group_id);
        r.findViewById(R.id.radio_id_0).setOnClickListener(this);
        r.findViewById(R.id.radio_id_1).setOnClickListener(this);
        // Missing arguments give 0, which pre-checks radio_id_1.
        gender = (getArguments() == null ? 0 : getArguments().getInt(TAG, 0));
        // Values other than 0 and 1 leave both buttons unchecked.
        if (gender == 1) {
            radioGroup.check(R.id.radio_id_0);
        } else if (gender == 0) {
            radioGroup.check(R.id.radio_id_1);
        }
        return r;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A tap on the outer layout closes the dialog without reporting a value.
            case R.id.common_relate_layout_id:
                dismiss();
                break;
            case R.id.radio_id_0:
                // radio_id_0 reports 1; with a null listener the dialog still dismisses.
                if (listener != null) {
                    listener.OnSexPickResult(1);
                }
                dismiss();
                break;
            case R.id.radio_id_1:
                // radio_id_1 reports 0, mirroring the pre-check done in onCreateView.
                if (listener != null) {
                    listener.OnSexPickResult(0);
                }
                dismiss();
                break;
        }
    }

    /**
     * Calling this after onAttach overrides the listener found there.
     */
    public void setOnSexPickListener(OnSexPickListener onSexPickListener) {
        listener = onSexPickListener;
    }

    public interface OnSexPickListener {
        void OnSexPickResult(int value);
    }
}
