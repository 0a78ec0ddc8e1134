/*
 * A full-page error view for a request. On a session failure it shows an icon and message picked
 * by error code, and a retry button that restarts the stored request. Once any parse has
 * succeeded, later failures no longer show it, so content that has already loaded stays visible.
 * It starts hidden, and a successful parse hides it again.
 */
package com.fenbevia.zhongzhi.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fenbevia.zhongzhi.R;
import com.fenbevia.zhongzhi.request.OnFailSessionObserver;
import com.fenbevia.zhongzhi.request.OnParseObserver;
import com.fenbevia.zhongzhi.request.Request;

public class FailLayout<T> extends FrameLayout implements OnFailSessionObserver, OnParseObserver<T>, View.OnClickListener {

    /**
     * Set by the first successful parse and never cleared; after that, onFailSession does nothing.
     */
    private boolean loadSuccessOneTime;
    /**
     * The request to restart on retry; with none set, a tap on the retry button does nothing.
     */
    private Request request;

    public FailLayout(Context context) {
        super(context);
        init();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_loading_id:
                if (request != null) {
                    request.startRequest();
                }
                break;
        }
    }

    @Override
    public void onFailSession(String errorInfo, int errorCode) {
        // Only reacts while hidden, so a second failure during the same failure state does not
        // change the message that is already shown.
        if (!loadSuccessOneTime && getVisibility() != View.VISIBLE) {
            setVisibility(View.VISIBLE);
            // The click listener is attached when the view first appears, not in init.
            findViewById(R.id.common_loading_id).setOnClickListener(this);
            TextView mContentTv = (TextView) findViewById(R.id.common_content_id);
            TextView mHintTv = (TextView) findViewById(R.id.common_hint);

            mHintTv.setText(errorInfo);
            // Error code -1 gets the connection-failure icon and text; any other code gets the
            // generic error ones.
            switch (errorCode) {
                case -1:
                    mContentTv.setCompoundDrawablesWithIntrinsicBounds(0,
                            R.drawable.fail_connect_icon, 0, 0);
                    mContentTv.setText(R.string.fail_connect);
                    break;
                default:
                    mContentTv.setCompoundDrawablesWithIntrinsicBounds(0,
                            R.drawable.default_error_icon, 0, 0);
                    mContentTv.setText(R.string.fail_init);
                    break;
            }
        }
    }

    @Override
    public void onParseSuccess(T t) {
        if (getVisibility() != View.GONE) {
            setVisibility(View.GONE);
        }

        loadSuccessOneTime = true;
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.fail_layout, this);
        setId(R.id.common_fail);
        setVisibility(GONE);
    }

    public void setRequest(Request request) {
        this.request = request;
    }
}
