/*
 * A full-page "empty" view that watches parse results for a collection: it hides itself when the
 * result has items and shows itself when the result is empty. It starts hidden and takes a fixed
 * id once inflated.
 */
package com.fenbevia.zhongzhi.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.fenbevia.zhongzhi.R;
import com.fenbevia.zhongzhi.request.OnParseObserver;

import java.util.Collection;

public class EmptyLayout<E, C extends Collection<E>> extends FrameLayout implements OnParseObserver<C> {

    public EmptyLayout(Context context) {
        super(context);
        init();
    }

    @Override
    public void onParseSuccess(C e) {
        // Visibility is only changed when it actually differs, which avoids extra layout passes on
        // repeated results.
        if (e.size() > 0) {
            if (getVisibility() != View.GONE) {
                setVisibility(View.GONE);
            }
        } else {
            if (getVisibility() != View.VISIBLE) {
                setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Inflating with this as the root attaches the layout's children straight into this
     * FrameLayout.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.empty_page_layout_full, this);
        setId(R.id.common_empty);
        setVisibility(GONE);
    }

}
