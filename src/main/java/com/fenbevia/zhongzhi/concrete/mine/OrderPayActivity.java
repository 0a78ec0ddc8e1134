/*
 * Shows payment QR codes for one order and moves to PayFinishActivity when payment is done. The id
 * from the "id" extra loads the QR urls once through OrderPayReq and is stored in the confirm
 * button's tag. Completion arrives either from a PayFinishReq started by the confirm button or
 * from a local "pay" broadcast carrying an id; both call onPayFinish, which opens the finish
 * screen, returns RESULT_OK and closes this one.
 */
package com.fenbevia.zhongzhi.concrete.mine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenbevia.zhongzhi.R;
import com.fenbevia.zhongzhi.activity.LoadingActivity;
import com.fenbevia.zhongzhi.annotation.InitTitle;
import com.fenbevia.zhongzhi.concrete.base.bean.OrderPay;
import com.fenbevia.zhongzhi.concrete.base.request.OrderPayReq;
import com.fenbevia.zhongzhi.concrete.base.request.PayFinishReq;
import com.fenbevia.zhongzhi.request.MultiLoader;
import com.fenbevia.zhongzhi.request.OnParseObserver2;
import com.fenbevia.zhongzhi.util.QrCodeTool;

@InitTitle(getTitle = R.string.order_pay)
public class OrderPayActivity extends LoadingActivity implements View.OnClickListener, OnParseObserver2<Object> {
    private ImageView wxImg;
    private ImageView aliImg;
    private TextView payTv;
    /**
     * Only broadcasts carrying a non-empty id lead to onPayFinish.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String id = intent.getStringExtra("id");
            if(!TextUtils.isEmpty(id)){
                onPayFinish();
            }
        }
    };

    public static Intent getOrderPayIntent(Context context, String orderId) {
        Intent intent = new Intent(context, OrderPayActivity.class);
        intent.putExtra("id", orderId);
        return intent;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.order_pay_layout);
        findViewById(R.id.pay_confirm).setOnClickListener(this);
        payTv = (TextView) findViewById(R.id.pay_confirm);
        wxImg = (ImageView) findViewById(R.id.img_wx);
        aliImg = (ImageView) findViewById(R.id.img_ali);
        // Requested once here, not on each resume; the id in the tag is what the confirm button
        // sends.
        String orderId = getIntent().getStringExtra("id");
        payTv.setTag(R.id.common_id, orderId);
        new OrderPayReq(orderId, this, this, this).startRequest();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and removed in onDestroy, so the broadcast is received for the
        // whole lifetime, paused included.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter("pay"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pay_confirm:
                new PayFinishReq((String) v.getTag(R.id.common_id), this, this, this).startRequest();
                break;
            default:
                break;
        }
    }

    @Override
    public void onParseSuccess(Object object, int id, MultiLoader multiLoader) {
        switch (id) {
            case OrderPayReq.ID:
                OrderPay orderPay = (OrderPay) object;
                // Both urls must be non-empty; otherwise neither 200×200 QR image is set.
                if (orderPay != null && !TextUtils.isEmpty(orderPay.getAliPayCodeUrl()) && !TextUtils.isEmpty(orderPay.getWxPayCodeUrl())) {
                    wxImg.setImageBitmap(QrCodeTool.createQRCode(orderPay.getWxPayCodeUrl(), 200, 200, null));
                    aliImg.setImageBitmap(QrCodeTool.createQRCode(orderPay.getAliPayCodeUrl(), 200, 200, null));
                }
                break;
            case PayFinishReq.ID:
                onPayFinish();
                break;
            default:
                break;
        }
    }

    private void onPayFinish() {
        // CLEAR_TOP removes activities above an existing PayFinishActivity in the task; RESULT_OK
        // is set before finish so the caller receives it.
        startActivity(PayFinishActivity.getPayFinishIntent(this, getIntent().getStringExtra("id")).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        setResult(RESULT_OK);
        finish();
    }
}
