/*
 * Shows a drug's web detail page with buttons to consult a doctor about the drug, add it to the
 * cart, or open the cart, plus a badge with the cart count. The drug passed in the intent chooses
 * the page and is the item both buttons act on. The cart count is reloaded with CartListReq on
 * every resume and after each successful add, and its reply sets the badge. A consultation reply
 * opens DiseaseCatalogueActivity with the new order, and a purchase reply with an order id opens
 * DrugPriceActivity.
 */
package com.fenbevia.zhongzhi.concrete.consult.drug;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenbevia.zhongzhi.R;
import com.fenbevia.zhongzhi.activity.BaseWebActivity;
import com.fenbevia.zhongzhi.annotation.InitTitle;
import com.fenbevia.zhongzhi.concrete.base.bean.AddDrugOrderParam;
import com.fenbevia.zhongzhi.concrete.base.bean.BaseDrug;
import com.fenbevia.zhongzhi.concrete.base.bean.CartDrug;
import com.fenbevia.zhongzhi.concrete.base.request.AddCartListReq;
import com.fenbevia.zhongzhi.concrete.base.request.AddDrugConsultReq;
import com.fenbevia.zhongzhi.concrete.base.request.AddOtcConsultReq;
import com.fenbevia.zhongzhi.concrete.base.request.CartListReq;
import com.fenbevia.zhongzhi.concrete.consult.base.DrugPriceActivity;
import com.fenbevia.zhongzhi.request.MultiLoader;
import com.fenbevia.zhongzhi.util.UrlUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

@InitTitle(getTitle = R.string.buy_hint_3)
public class DrugDetailActivity extends BaseWebActivity implements View.OnClickListener {
    private BaseDrug drug;
    private TextView cartNumTv;
    private ImageView cartIcon;

    public static Intent getDrugDetailIntent(Context context, BaseDrug drug) {
        // A null drug or a null id gives an empty drugId. For an id "A1", the path is
        // "/h5/drug/detail/detail.html?drugId=A1" before UrlUtil.getCanonicalUrl.
        String url = UrlUtil.getCanonicalUrl(String.format(Locale.CHINA, "/h5/drug/detail/detail.html?drugId=%s",
                (drug == null || drug.getId() == null) ? "" : drug.getId()));
        Intent intent = BaseWebActivity.getWebIntent(context, url);
        intent.putExtra("drug", drug);
        // BaseWebActivity builds the intent, which is then retargeted, so its web extras stay
        // while this class opens instead.
        intent.setClass(context, DrugDetailActivity.class);
        return intent;
    }


    @Override
    public void setContentView() {
        setContentView(R.layout.drug_detail_layout);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on resume picks up cart changes made on other screens, such as
        // CartListActivity.
        updateCart();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        cartNumTv = (TextView) findViewById(R.id.common_number);
        cartIcon = (ImageView) findViewById(R.id.common_cart);
        cartIcon.setOnClickListener(this);
        findViewById(R.id.common_left).setOnClickListener(this);
        findViewById(R.id.common_right).setOnClickListener(this);

        this.drug = (BaseDrug) getIntent().getSerializableExtra("drug");
        // The drug is also stored on the add button, and the add branch reads it back from the
        // clicked view.
        findViewById(R.id.common_right).setTag(R.id.common_data, drug);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_cart: {

                startActivity(new Intent(this, CartListActivity.class));
                break;
            }
            case R.id.common_left: {

                if (drug != null) {

                    // A consultation from this page always covers just this drug, with an amount
                    // of 1.
                    List<CartDrug> drugs = Collections.singletonList(new CartDrug(drug, 1));

                    new AddDrugConsultReq(drugs, this, this, this).startRequest();

                }
                break;
            }
            case R.id.common_right: {
                BaseDrug drug = (BaseDrug) v.getTag(R.id.common_data);
                if (drug != null) {
                    // The badge changes only after AddCartListReq succeeds and the following
                    // CartListReq reply arrives.
                    new AddCartListReq(new CartDrug(drug), this, this, this).startRequest();
                }

                break;
            }
        }
    }

    @Override
    public void onParseSuccess(Object object, int taskId, MultiLoader loader) {
        switch (taskId) {
            case AddDrugConsultReq.ID: {
                LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("ACTION_REFRESH"));
                startActivity(DiseaseCatalogueActivity.newCatIntent(this, new AddDrugOrderParam(object.toString(), new ArrayList<>(
                        ((AddDrugConsultReq) loader).getDrugs()))));
                break;
            }
            case CartListReq.ID: {
                // show the number of drugs in the cart
                List<CartDrug> drugs = (List<CartDrug>) object;

                int num = drugs.size();
                // For example, 120 drugs show "99+". An empty cart hides the badge with INVISIBLE,
                // which keeps its space in the layout.
                cartNumTv.setText(num > 99 ? "99+" : String.valueOf(num));
                cartNumTv.setVisibility(num > 0 ? View.VISIBLE : View.INVISIBLE);
                break;
            }
            case AddCartListReq.ID: {
                updateCart();
                break;
            }
            case AddOtcConsultReq.ID: {

                String orderId = (String) object;

                // An empty or null order id opens nothing and sends no broadcast.
                if (!TextUtils.isEmpty(orderId)) {
                    LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("ACTION_REFRESH"));
                    startActivity(DrugPriceActivity.getDetailIntent(this, orderId));
                }
                break;
            }
            default: {
                // Other task ids go to the BaseWebActivity handler.
                super.onParseSuccess(object, taskId, loader);
            }
        }
    }

    protected void updateCart() {
        new CartListReq(this, this).startRequest();
    }
}
