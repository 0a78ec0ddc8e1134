/*
 * Configures the shared title bar from an @InitTitle annotation on the concrete class. After
 * super.onCreate has set the layout, it finds the app bar, back icon, title, right text, right
 * icon and bottom line, and applies the annotation's resource ids. One click listener sends clicks
 * to overridable hooks. Views that are missing, or all of them when the annotation is absent, stay
 * null, and the setters then do nothing.
 */
package com.fenbevia.zhongzhi.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenbevia.zhongzhi.R;
import com.fenbevia.zhongzhi.annotation.InitTitle;

public abstract class BaseToolbarActivity extends BaseStatusBarActivity {
    private View titleContainer;
    private ImageView ivBack, ivRight;
    private TextView tvTitle, tvRight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate so the layout set in initView exists for findViewById.
        if (getClass().isAnnotationPresent(InitTitle.class)) {
            InitTitle initTitle = getClass().getAnnotation(InitTitle.class);
            titleContainer = findViewById(R.id.appbar);
            ivBack = findViewById(R.id.common_back);
            tvTitle = findViewById(R.id.common_header_title);
            tvRight = findViewById(R.id.common_header_right_text);
            ivRight = findViewById(R.id.common_header_right_icon);

            // Values of -1 or below mean "not set"; the right icon check uses > 0, so there 0 also
            // means none.
            if (titleContainer != null && initTitle.getTitleBgColor() > -1)
                titleContainer.setBackgroundColor(ContextCompat.getColor(this, initTitle.getTitleBgColor()));

            // When showBack is false, the back icon keeps the visibility from the layout and gets
            // no listener.
            if (ivBack != null && initTitle.showBack()) {
                ivBack.setVisibility(View.VISIBLE);
                ivBack.setOnClickListener(internalOnclickListener);
                if (initTitle.getBackIcon() > -1)
                    ivBack.setImageResource(initTitle.getBackIcon());
            }
            if (tvTitle != null && initTitle.getTitle() > -1) {
                tvTitle .setText(getString(initTitle.getTitle()));
                if (initTitle.getTitleColor() > -1)
                    tvTitle.setTextColor(ContextCompat.getColor(this, initTitle.getTitleColor()));
            }
            if (tvRight != null && initTitle.getRightText() > -1) {
                tvRight.setVisibility(View.VISIBLE);
                // getRightText is passed as a string resource id, through setText(int).
                tvRight.setText(initTitle.getRightText());
                tvRight.setOnClickListener(internalOnclickListener);
                if (initTitle.getRightTitleColor() > -1)
                    tvRight.setTextColor(ContextCompat.getColor(this, initTitle.getRightTitleColor()));
            }
            if (ivRight != null && initTitle.getRightIcon() > 0) {
                ivRight.setImageResource(initTitle.getRightIcon());
                ivRight.setVisibility(View.VISIBLE);
                ivRight.setOnClickListener(internalOnclickListener);
            }
            // The bottom line's visibility is always set from the annotation when the view exists.
            View view = findViewById(R.id.common_line_id);
            if (view != null)
                view.setVisibility(initTitle.showBottomLine() ? View.VISIBLE : View.GONE);
        }
    }

    protected void setRightTextColor(@ColorRes int colorId) {
        if (tvRight != null)
            tvRight.setTextColor(ContextCompat.getColor(this, colorId));
    }

    protected void setRightTextBg(@DrawableRes int drawableId) {
        if (tvRight != null)
            tvRight.setBackgroundResource(drawableId);
    }

    protected void setRightTextVisble(boolean vis) {
        if (tvRight != null)
            tvRight.setVisibility(vis ? View.VISIBLE : View.GONE);
    }

    protected void setRightText(String str) {
        if (tvRight != null)
           tvRight.setText(str);
    }

    protected void setRightDrawable(Drawable drawable){
        if(ivRight != null)
            ivRight.setImageDrawable(drawable);
    }

    protected void setTitleText(String str) {
        if (tvTitle != null)
            tvTitle.setText(str);
    }

    protected void setToolBarNavigationDrawable(Drawable drawable) {
        if (ivBack != null)
            ivBack.setImageDrawable(drawable);
    }

    /**
     * Reports "back" through onEvent, then closes the activity; subclasses can override this to
     * change back behavior.
     */
    protected void onNavigationIconClick(View v) {
        onEvent("back");
        finish();
    }

    protected void onClickRightTitleTxt(View v) {
    }

    protected void onClickRightTitleIcon(View v) {
    }

    /**
     * Routes clicks by view id; only the three views given this listener in onCreate reach it.
     */
    private View.OnClickListener internalOnclickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.common_back:
                    onNavigationIconClick(v);
                    break;
                case R.id.common_header_right_text:
                    onClickRightTitleTxt(v);
                    break;
                case R.id.common_header_right_icon:
                    onClickRightTitleIcon(v);
                    break;
                default:
                    break;
            }
        }
    };

}
