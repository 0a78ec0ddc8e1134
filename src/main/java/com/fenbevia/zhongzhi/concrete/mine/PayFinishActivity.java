/*
 * Shows the screen after a payment for one order, whose id arrives as the "id" extra. On start it
 * asks for that order's detail, and the reply is stored as a tag on the consult button and decides
 * whether that button is shown. The left button rebuilds the back stack with the order detail on
 * top. The consult button opens a group chat, but only once the detail has arrived.
 */
package com.fenbevia.zhongzhi.concrete.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.fenbevia.zhongzhi.R;
import com.fenbevia.zhongzhi.activity.LoadingActivity;
import com.fenbevia.zhongzhi.annotation.InitTitle;
import com.fenbevia.zhongzhi.concrete.base.bean.OrderDetail;
import com.fenbevia.zhongzhi.concrete.base.request.OrderDetailReq;
import com.fenbevia.zhongzhi.concrete.main.MainActivity;
import com.fenbevia.zhongzhi.request.MultiLoader;
import com.fenbevia.zhongzhi.request.OnParseObserver2;

import io.rong.imkit.RongIM;

@InitTitle(getTitle = R.string.common_none)
public class PayFinishActivity extends LoadingActivity implements View.OnClickListener, OnParseObserver2<OrderDetail>{

    private TextView consultTv;

    /**
     * The "id" key here must match the key read back in initView and onClick.
     */
    public static Intent getPayFinishIntent(Context context, String orderId){
        Intent intent = new Intent(context, PayFinishActivity.class);
        intent.putExtra("id", orderId);
        return intent;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.pay_finish_layout);
        findViewById(R.id.left_text_view_id).setOnClickListener(this);
        findViewById(R.id.right_text_view_id).setOnClickListener(this);
        consultTv = (TextView) findViewById(R.id.right_text_view_id);

        // The activity serves as context and as both callback targets, so the reply comes back
        // through onParseSuccess with what equal to OrderDetailReq.ID.
        new OrderDetailReq(getIntent().getStringExtra("id"), this, this, this).startRequest();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left_text_view_id:
                // The two intents form a back stack with the main screen below and the order
                // detail on top, so back from the detail lands on the main screen. The result is
                // set before finish so the caller receives RESULT_OK.
                startActivities(new Intent[]{MainActivity.getMainIntent(this),
                        OrderDetailActivity.getDetailIntent(this, getIntent().getStringExtra("id")).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)});
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.right_text_view_id:
                // The tag is only set in onParseSuccess, so a tap before the detail reply arrives
                // finds null and does nothing.
                OrderDetail orderDetail = (OrderDetail) v.getTag(R.id.common_data);
                // 跳转到群聊天窗口需要inquiryOrderId和doctorName
                if(orderDetail != null &&  !TextUtils.isEmpty(orderDetail.getInquiryOrderId()) && !TextUtils.isEmpty(orderDetail.getDoctorName())) {
                    startActivity(MainActivity.getMainIntent(this));
                    RongIM.getInstance().startGroupChat(this, orderDetail.getInquiryOrderId(),orderDetail.getDoctorName());
                }
                break;
        }
    }

    @Override
    public void onParseSuccess(OrderDetail result, int what, MultiLoader caller) {
        switch (what) {
            case OrderDetailReq.ID:
                if (result != null) {
                    consultTv.setTag(R.id.common_data, result);
                    // Consult is shown for disease and prescription orders and hidden for OTC
                    // orders. Any other type keeps the layout's initial visibility.
                    switch (result.getOrderType()) {
                        case DISEASE:
                        case RX_DRUG:
                            consultTv.setVisibility(View.VISIBLE);
                            break;
                        case OTC_DRUG:
                            consultTv.setVisibility(View.GONE);
                            break;
                    }
                }
                break;
        }
    }
}
