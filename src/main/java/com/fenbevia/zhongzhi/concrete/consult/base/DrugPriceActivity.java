/*
 * Shows the drugs and total price of one order, identified by the "id" intent extra. On start it
 * requests the order detail. When the detail arrives, it fills the list, the item count and the
 * price, and hides the buy button for DONE orders. Buying opens the payment screen for a result. A
 * successful payment passes RESULT_OK back to this screen's caller and closes it.
 */
package com.fenbevia.zhongzhi.concrete.consult.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.fenbevia.zhongzhi.R;
import com.fenbevia.zhongzhi.activity.LoadingActivity;
import com.fenbevia.zhongzhi.adapter.recycle.BaseRecycleAdapter;
import com.fenbevia.zhongzhi.annotation.InitTitle;
import com.fenbevia.zhongzhi.concrete.base.adapter.DrugsPriceAdapter;
import com.fenbevia.zhongzhi.concrete.base.bean.DrugsPurchase;
import com.fenbevia.zhongzhi.concrete.base.bean.OrderDetail;
import com.fenbevia.zhongzhi.concrete.base.request.OrderDetailReq;
import com.fenbevia.zhongzhi.concrete.base.set.OrderStatus;
import com.fenbevia.zhongzhi.concrete.mine.OrderPayActivity;
import com.fenbevia.zhongzhi.request.MultiLoader;
import com.fenbevia.zhongzhi.request.OnParseObserver2;

import java.util.ArrayList;
import java.util.Locale;

@InitTitle(getTitle = R.string.buy_hint_10)
public class DrugPriceActivity extends LoadingActivity implements OnParseObserver2<Object>, View.OnClickListener,
    BaseRecycleAdapter.OnRecycleItemClickListener<DrugsPurchase> {
  private DrugsPriceAdapter adapter;
  private View buyView;
  private TextView amountTv, priceTv;
  private String orderId;

  /**
   * Pairs with the "id" read in initView; callers should build the intent here rather than set the
   * extra by hand.
   */
  public static Intent getDetailIntent(Context context, String id) {
    Intent intent = new Intent(context, DrugPriceActivity.class);
    intent.putExtra("id", id);
    return intent;
  }

  @Override
  protected void initView(Bundle savedInstanceState) {
    super.initView(savedInstanceState);
    setContentView(R.layout.drug_price_layout);
    buyView = findViewById(R.id.common_buy);
    buyView.setOnClickListener(this);
    amountTv = (TextView) findViewById(R.id.common_count);
    priceTv = (TextView) findViewById(R.id.price);

    RecyclerView recycleView = (RecyclerView) findViewById(R.id.recycle_view);
    recycleView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    recycleView.setAdapter(adapter = new DrugsPriceAdapter());

    orderId = getIntent().getStringExtra("id");
    // With no id, only a toast appears. No request is sent, and onClick also refuses to open
    // payment.
    if (TextUtils.isEmpty(orderId)) {
      displayToast("无订单id");
    } else {
      // The result comes back through onParseSuccess, under OrderDetailReq.ID.
      new OrderDetailReq(orderId, this, this).startRequest();
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.common_buy:
        // 去支付
        if (!TextUtils.isEmpty(orderId)) {
          Intent intent = new Intent(OrderPayActivity.getOrderPayIntent(this, orderId));
          // Request code 0 is the one onActivityResult matches.
          startActivityForResult(intent, 0);
        }
        break;
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // A cancelled or failed payment leaves this screen open with its current data.
    if (resultCode == RESULT_OK) {
      switch (requestCode) {
        case 0:
          setResult(RESULT_OK);
          finish();
          break;
      }
    }
  }

  @Override
  public void onParseSuccess(Object data, int index, MultiLoader loader) {
    switch (index) {
      case OrderDetailReq.ID:
        OrderDetail order = (OrderDetail) data;
        // INVISIBLE keeps the button's layout space, so the rest of the bar does not shift.
        buyView.setVisibility(order.getOrderStatus() == OrderStatus.DONE ? View.INVISIBLE : View.VISIBLE);
        // Keeps the whole order attached to the price view under common_data.
        priceTv.setTag(R.id.common_data, order);
        // A null drug list becomes an empty one, so the count reads 0 instead of failing.
        adapter.replace(order.getDrugsList()==null?new ArrayList<DrugsPurchase>(0):order.getDrugsList());
        amountTv.setText(String.format(Locale.CHINA, "共%d件商品", adapter.getDataList().size()));
        // The total is divided by 100 and shown with two decimals, e.g. 12345 becomes "¥123.45".
        priceTv.setText(String.format(Locale.CHINA, "¥%.2f", order.getTotalPrices() / 100f));
        break;
    }
  }

  @Override
  public void onRecycleItemClick(DrugsPurchase drugsPurchase) {
    if (drugsPurchase.getTypeBean() != null && drugsPurchase.getTypeBean().getTypeCode() != 5) {
    }
  }
}
