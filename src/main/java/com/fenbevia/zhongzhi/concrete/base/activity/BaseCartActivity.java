/*
 * Base screen with a cart icon and a count badge. onCreate looks up the two views and makes the
 * icon open CartListActivity. Each onResume sends a CartListReq with this activity as the
 * observer. The reply comes back through onParseSuccess under CartListReq.ID and reaches
 * onUpdateCartList, which redraws the badge. Subclasses can call updateCart whenever the cart may
 * have changed.
 */
package com.fenbevia.zhongzhi.concrete.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenbevia.zhongzhi.R;
import com.fenbevia.zhongzhi.activity.LoadingActivity;
import com.fenbevia.zhongzhi.concrete.base.bean.CartDrug;
import com.fenbevia.zhongzhi.concrete.base.request.CartListReq;
import com.fenbevia.zhongzhi.concrete.consult.drug.CartListActivity;
import com.fenbevia.zhongzhi.request.MultiLoader;
import com.fenbevia.zhongzhi.request.OnParseObserver2;

import java.util.List;

public abstract class BaseCartActivity extends LoadingActivity implements View.OnClickListener, OnParseObserver2<Object> {

    private TextView cartNumTv;
    private ImageView cartIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Looked up after super.onCreate, so the content view must already contain common_number
        // and common_cart by then. If common_cart is missing, the listener call below throws.
        cartNumTv = (TextView) findViewById(R.id.common_number);
        cartIcon = (ImageView) findViewById(R.id.common_cart);
        cartIcon.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the badge every time the screen comes back to the foreground, not only on
        // first creation.
        updateCart();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_cart:
                startActivity(new Intent(this, CartListActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onParseSuccess(Object data, int reqId, MultiLoader request) {
        // Drops replies that arrive once the activity is finishing, so the badge views of a
        // closing screen are not touched.
        if (!isFinishing()) {
            switch (reqId) {
                // 购物车列表请求
                case CartListReq.ID:
                    // Unchecked cast: the reply for CartListReq.ID is treated as a list of
                    // CartDrug.
                    onUpdateCartList((List<CartDrug>)data);
                    break;
                default:
                    break;
            }
        }
    }

    protected void updateCart() {
        new CartListReq(this, this).startRequest();
    }

    protected void onUpdateCartList(List<CartDrug> list) {
        // A null list counts as zero. For example, 0 items hides the badge, 5 items shows "5", and
        // 150 items shows "99+". INVISIBLE keeps the badge's space in the layout.
        int infoNum = list == null ? 0 : list.size();
        String num = infoNum > 99 ? "99+" : String.valueOf(infoNum);
        cartNumTv.setText(num);
        cartNumTv.setVisibility(infoNum > 0 ? View.VISIBLE : View.INVISIBLE);
    }
}
