/*
 * Shows one order, fetched by OrderDetailReq with the id from the "id" extra on each resume. The
 * response switches the screen between an unpaid layout (pay button shown, prices, status, record
 * and sums hidden, alternate title) and a paid one, and inflates one row per drug. The loaded
 * OrderDetail is kept in record's tag and the order id in pay's tag, and the click handlers read
 * those tags, so clicks before the response arrive do nothing.
 */
package com.fenbevia.zhongzhi.concrete.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenbevia.zhongzhi.R;
import com.fenbevia.zhongzhi.activity.BaseWebActivity;
import com.fenbevia.zhongzhi.activity.LoadingActivity;
import com.fenbevia.zhongzhi.annotation.InitTitle;
import com.fenbevia.zhongzhi.concrete.base.bean.DrugsPurchase;
import com.fenbevia.zhongzhi.concrete.base.bean.OrderDetail;
import com.fenbevia.zhongzhi.concrete.base.request.OrderDetailReq;
import com.fenbevia.zhongzhi.concrete.base.set.OrderStatus;
import com.fenbevia.zhongzhi.request.MultiLoader;
import com.fenbevia.zhongzhi.request.OnParseObserver2;
import com.fenbevia.zhongzhi.util.UrlUtil;

import io.rong.imkit.RongIM;

import java.util.List;
import java.util.Locale;

@InitTitle(getTitle = R.string.order_detail)
public class OrderDetailActivity extends LoadingActivity implements View.OnClickListener, OnParseObserver2<Object> {
    private LinearLayout layout;
    private TextView orderStatus;
    private TextView doctorName;
    private TextView record;
    private TextView totalNum;
    private TextView totalPrice;
    private TextView pay;
    private LinearLayout doctorLayout;
    private TextView detailTv;
    private LinearLayout sumLayout;

    /**
     * Used by the order list; onResume reads the same "id" key.
     */
    public static Intent getDetailIntent(Context context, String id) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra("id", id);
        return intent;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.order_detail_layout);
        // These three views share onClick and depend on tags set by onParseSuccess.
        findViewById(R.id.pay).setOnClickListener(this);
        findViewById(R.id.common_detail).setOnClickListener(this);
        layout = (LinearLayout) findViewById(R.id.common_linear_layout_id);
        orderStatus = (TextView) findViewById(R.id.order_status);
        doctorName = (TextView) findViewById(R.id.doctor_name);
        totalNum = (TextView) findViewById(R.id.total_num);
        totalPrice = (TextView) findViewById(R.id.total_price);
        pay = (TextView) findViewById(R.id.pay);
        record = (TextView) findViewById(R.id.record);
        record.setOnClickListener(this);
        doctorLayout = (LinearLayout) findViewById(R.id.content_layout);
        detailTv = (TextView) findViewById(R.id.common_detail);
        sumLayout = (LinearLayout) findViewById(R.id.common_layout_id0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A missing or empty extra still sends the request, with an empty id.
        String orderId = "";
        if (!TextUtils.isEmpty(getIntent().getStringExtra("id"))) {
            orderId = getIntent().getStringExtra("id");
        }
        orderStatus.setTag(R.id.common_id, orderId);
        // Re-requested on every resume, so returning from payment shows the updated status.
        new OrderDetailReq(orderId, this, this, this).startRequest();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_detail:
                // The detail is read from record's tag, not from the clicked view; it opens a web
                // page for the order's prescription id.
                OrderDetail orderDetail = (OrderDetail) record.getTag(R.id.common_data);
                if (orderDetail != null) {
                    startActivity(BaseWebActivity.getWebIntent(v.getContext(), UrlUtil.getCanonicalUrl(String.format(Locale.CHINA, "/h5/patient/primary-diagnosis/primary-diagnosis.html?id=%s", orderDetail.getPrescriptionId()))));
                }
                break;
            case R.id.pay:
                // The id comes from the response, not the launch intent; null or empty skips
                // opening payment.
                String id = (String) v.getTag(R.id.common_id);
                if (!TextUtils.isEmpty(id)) {
                    startActivity(new Intent(OrderPayActivity.getOrderPayIntent(this, id)));
                }
                break;
            case R.id.record:
                OrderDetail orderDetailRecord = (OrderDetail) v.getTag(R.id.common_data);
                // Chat opens only when both doctor id and name are present; the group id is the
                // inquiry order id and the title is empty.
                if (orderDetailRecord != null && !TextUtils.isEmpty(orderDetailRecord.getDoctorId()) && !TextUtils.isEmpty(orderDetailRecord.getDoctorName())) {
                    RongIM.getInstance().startGroupChat(this, orderDetailRecord.getInquiryOrderId(), "");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onParseSuccess(Object object, int id, MultiLoader multiLoader) {
        switch (id) {
            case OrderDetailReq.ID:
                OrderDetail orderDetail = (OrderDetail) object;
                if (orderDetail != null) {
                    record.setTag(R.id.common_data, orderDetail);
                    pay.setTag(R.id.common_id, orderDetail.getOrderId());
                    // Unpaid orders show pay and hide record, detail link, status and sums; every
                    // other status reverses each of these.
                    pay.setVisibility(orderDetail.getOrderStatus() == OrderStatus.UN_PAID ? View.VISIBLE : View.GONE);
                    record.setVisibility(orderDetail.getOrderStatus() == OrderStatus.UN_PAID ? View.GONE : View.VISIBLE);
                    detailTv.setVisibility(orderDetail.getOrderStatus() == OrderStatus.UN_PAID ? View.GONE : View.VISIBLE);
                    orderStatus.setVisibility(orderDetail.getOrderStatus() == OrderStatus.UN_PAID ? View.GONE : View.VISIBLE);
                    sumLayout.setVisibility(orderDetail.getOrderStatus() == OrderStatus.UN_PAID ? View.GONE : View.VISIBLE);
                    setTitleText(orderDetail.getOrderStatus() == OrderStatus.UN_PAID ? getString(R.string.order_detail2) : getString(R.string.order_detail));
                    // Statuses other than UN_PAID and DONE leave the status text unchanged.
                    switch (orderDetail.getOrderStatus()) {
                        case UN_PAID:
                            orderStatus.setText(getResources().getString(R.string.order_status_1));
                            break;
                        case DONE:
                            orderStatus.setText(getResources().getString(R.string.order_status_2));
                            break;
                        default:
                            break;
                    }
                    // OTC_DRUG hides the doctor section; DISEASE and RX_DRUG show it with the
                    // name; any other type leaves its visibility as it was.
                    switch (orderDetail.getOrderType()) {
                        case OTC_DRUG:
                            doctorLayout.setVisibility(View.GONE);
                            break;
                        case DISEASE:
                        case RX_DRUG:
                            doctorLayout.setVisibility(View.VISIBLE);
                            doctorName.setText(String.format(Locale.CHINA, "医生姓名 %s", orderDetail.getDoctorName()));
                            break;
                        default:
                            break;
                    }
                    // Counts list entries, not quantities: two entries with num 3 and 1 show 2.
                    totalNum.setText(String.format(Locale.CHINA, "共%d件商品", orderDetail.getDrugsList().size()));
                    // Amounts are in hundredths: a total of 1999 is shown as 19.99.
                    totalPrice.setText(String.format(Locale.CHINA, "合计：¥%.2f", orderDetail.getTotalPrices() / (float) 100));
                    // The response arrives on every resume, so old rows are cleared first to keep
                    // them from doubling.
                    layout.removeAllViews();
                    addView(layout, orderDetail.getDrugsList(), orderDetail.getOrderStatus(), R.layout.order_drugs_sub_item);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Inflates one row per DrugsPurchase into viewGroup; a null group or a null or empty list adds
     * nothing.
     */
    private void addView(ViewGroup viewGroup, List<DrugsPurchase> data, OrderStatus status, int LayoutRes) {
        if (viewGroup == null || data == null || data.isEmpty()) {
            return;
        }
        for (int i = 0; i < data.size(); i++) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(LayoutRes, viewGroup, false);
            TextView name = (TextView) v.findViewById(R.id.drub_consult_id_0);
            TextView price = (TextView) v.findViewById(R.id.drub_consult_id_1);
            TextView spe = (TextView) v.findViewById(R.id.drub_consult_id_2);
            TextView num = (TextView) v.findViewById(R.id.drub_consult_id_3);
            // If the layout lacks any of the four views the loop stops, keeping rows already
            // added.
            if (name == null || price == null || spe == null || num == null) {
                return;
            }
            name.setText(data.get(i).getDrugName());
            price.setText(String.format(Locale.CHINA, "¥%.2f", data.get(i).getPrice() / (float) 100));
            // The unit price is hidden for unpaid orders, as are the totals.
            price.setVisibility(status == OrderStatus.UN_PAID ? View.GONE : View.VISIBLE);
            spe.setText(data.get(i).getSpecification());
            // Quantity is shown as, e.g., "×2".
            num.setText(String.format(Locale.CHINA, "×%d", data.get(i).getNum()));
            viewGroup.addView(v, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        }
    }
}
