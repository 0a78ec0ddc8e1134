/*
 * Builds a two-button confirmation dialog on top of BaseChoiceDialog. The factory methods put the
 * message and both button labels into the argument Bundle and pass the listener and its payload to
 * the base class. onCreateView lets the base class build its frame, into which addContainLayout
 * inflates the text layout, then fills in the message and button labels from the arguments.
 * onClick maps the two buttons to onLeftClick and onRightClick, swaps them when the reverse flag
 * is set, and passes any other view to the base class.
 */
package com.fenbevia.zhongzhi.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fenbevia.zhongzhi.R;

public class SimpleDialogFragment<T> extends BaseChoiceDialog<T> implements View.OnClickListener {

    /**
     * Argument key for the flag that swaps which callback each button fires.
     */
    public static final String REVERSE_ACTION_TAG = "reverse";


    /**
     * @param content            内容
     * @param left               左边内容
     * @param right              右边内容
     * @param dialogActionListener 回调
     */
    public static <T> SimpleDialogFragment<T> getInstance(String content, String left, String right,
                                                          DialogActionListener<T> dialogActionListener) {
        // Uses the normal button order and no payload object.
        return getInstance(content, left, right, false, dialogActionListener, null);
    }

    public static <T> SimpleDialogFragment<T> getInstance(String content,
                                                          String left,
                                                          String right,
                                                          boolean actionReverse,
                                                          DialogActionListener<T> actionListener,
                                                          T t) {
        SimpleDialogFragment<T> fragment = new SimpleDialogFragment<>();
        // Only the three strings and the flag go into the Bundle; the listener and payload are set
        // on the instance, so they are not part of the saved arguments.
        Bundle b = new Bundle(3);
        b.putString("content", content);
        b.putString("left", left);
        b.putString("right", right);
        b.putBoolean(REVERSE_ACTION_TAG, actionReverse);
        fragment.setDialogActionListener(actionListener, t);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    protected void addContainLayout(FrameLayout parent, LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.simple_text_layout, null);
        parent.addView(view);
    }

    @Override
    public void onClick(View v) {
        // Read on every click. With reverse true, the cancel button fires onRightClick and the
        // confirm button fires onLeftClick.
        boolean reverse = getArguments().getBoolean(REVERSE_ACTION_TAG, false);
        switch (v.getId()) {
            case R.id.common_cancel_id:
                if (reverse) {
                    onRightClick();
                } else {
                    onLeftClick();
                }
                break;
            case R.id.common_confirm_id:
                if (reverse) {
                    onLeftClick();
                } else {
                    onRightClick();
                }
                break;
            default:
                // Clicks on any other view go to the base class handler.
                super.onClick(v);
                break;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Text is set only when the base class returned a view; missing strings show as empty
        // text.
        if (view != null) {
            Bundle b = getArguments();
            TextView contentTv = (TextView) view.findViewById(R.id.common_dialog_content_id);
            contentTv.setText(b.getString("content", ""));
            ((TextView) view.findViewById(R.id.common_cancel_id)).setText(b.getString("left", ""));
            ((TextView) view.findViewById(R.id.common_confirm_id)).setText(b.getString("right", ""));
        }
        return view;
    }
}
