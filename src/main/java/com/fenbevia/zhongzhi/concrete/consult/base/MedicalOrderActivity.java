/*
 * Shows a prescription's web page with a "next" button that stays hidden until the page's script
 * calls showToOrderBtn with a non-zero "show". Pressing next creates an order for the prescription
 * id from the intent. On success it opens DrugPriceActivity for the new order's id. Clicks and
 * results it does not handle go to BaseWebActivity.
 */
package com.fenbevia.zhongzhi.concrete.consult.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.fenbevia.zhongzhi.R;
import com.fenbevia.zhongzhi.activity.BaseWebActivity;
import com.fenbevia.zhongzhi.annotation.JsInterface;
import com.fenbevia.zhongzhi.concrete.base.bean.NewOrder;
import com.fenbevia.zhongzhi.concrete.base.request.AddNewOrderReq;
import com.fenbevia.zhongzhi.request.MultiLoader;

import org.json.JSONException;
import org.json.JSONObject;

public class MedicalOrderActivity extends BaseWebActivity {
  private String prescribeId;
  private View nextView;

  /**
   * Builds the base web intent, retargets it to this class and adds the prescription id under
   * "id".
   */
  public static Intent getWebIntent(Context context, String url, String prescribeId) {
    Intent intent = BaseWebActivity.getWebIntent(context, url);
    intent.setClass(context, MedicalOrderActivity.class);
    intent.putExtra("id", prescribeId);
    return intent;
  }

  @Override
  public void setContentView() {
    setContentView(R.layout.diagnose_order_layout);
    nextView = findViewById(R.id.next);
    nextView.setOnClickListener(this);
    // Hidden from the start; only the page script can show it.
    nextView.setVisibility(View.GONE);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    prescribeId = getIntent().getStringExtra("id");
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.next:
        // No order is requested when the prescription id is missing or empty.
        if (!TextUtils.isEmpty(prescribeId)) {
          new AddNewOrderReq(prescribeId, this, this, this).startRequest();
        }
        break;
     default:
       super.onClick(v);
    }
  }

  @Override
  public void onParseSuccess(Object data, int index, MultiLoader loader) {
    switch (index) {
      // The new order's id, not the prescription id, is what DrugPriceActivity loads.
      case AddNewOrderReq.ID:
        NewOrder order = (NewOrder) data;
        startActivity(DrugPriceActivity.getDetailIntent(this, order.getId()));
        break;
      default:
        super.onParseSuccess(data, index, loader);
        break;
    }
  }

  @JsInterface
  public void showToOrderBtn(JSONObject object) throws JSONException {
    // A missing "show" key counts as 0 and hides the button.
    final int show = object.optInt("show", 0);
    // The change is posted so that it runs on the view's UI thread, whichever thread delivers the
    // script call.
    nextView.post(new Runnable() {
      @Override
      public void run() {
        nextView.setVisibility(show == 0 ? View.GONE : View.VISIBLE);
      }
    });
  }
}
