/*
 * A confirmation dialog asks whether to remove one named drug from the list and, on confirmation,
 * passes the drug's id to an OnDeleteListener before closing. The listener is looked up at attach
 * time, first on the host activity and then on a parent fragment, and can also be set directly.
 */
package com.fenbevia.zhongzhi.concrete.consult.drug;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenbevia.zhongzhi.R;
import com.fenbevia.zhongzhi.fragment.BaseQueueDialogFragment;

import java.util.Locale;

public class DeleteFragment extends BaseQueueDialogFragment implements View.OnClickListener {
    private OnDeleteListener onDeleteListener;


    /**
     * Id and name go into the fragment arguments, so they survive the fragment being recreated.
     * The name is only displayed, and the id is only passed to the listener.
     */
    public static DeleteFragment newFragment(String id, String name) {

        DeleteFragment fragment = new DeleteFragment();
        Bundle bundle = new Bundle(1);
        bundle.putString("id", id);
        bundle.putString("name", name);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host activity takes precedence over a parent fragment. If neither implements the
        // interface, the field keeps what setOnDeleteListener set, or null.
        if (context instanceof OnDeleteListener) {
            onDeleteListener = (OnDeleteListener) context;
        } else if (getParentFragment() instanceof OnDeleteListener) {
            onDeleteListener = (OnDeleteListener) getParentFragment();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.delete_layout, container, false);
        view.findViewById(R.id.common_left).setOnClickListener(this);
        view.findViewById(R.id.common_right).setOnClickListener(this);

        TextView textView = view.findViewById(R.id.common_text_view);
        // With no arguments, the message is built with an empty name.
        textView.setText(String.format(Locale.CHINA, "将%s移出药品清单？", getArguments() == null ? "" : getArguments().getString("name")));
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_left: {
                dismiss();
                break;
            }
            case R.id.common_right: {
                // Confirm reports the id, or an empty string when there are no arguments, and the
                // dialog closes even when no listener is set.
                if (onDeleteListener != null) {
                    onDeleteListener.onDeleteClick(getArguments() == null ? "" : getArguments().getString("id"));
                }

                dismiss();
                break;
            }
        }
    }

    public void setOnDeleteListener(OnDeleteListener onDeleteListener) {
        this.onDeleteListener = onDeleteListener;
    }


    public interface OnDeleteListener {
        void onDeleteClick(String drugId);
    }
}
