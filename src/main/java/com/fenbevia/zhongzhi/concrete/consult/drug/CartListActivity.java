/*
 * Shows the shopping cart as a list, keeps a running total for the selected drugs, and turns the
 * selection into either a doctor consultation or a direct purchase order. Every change of
 * selection, amount or contents ends in a TotalPriceReq, and its reply in onLoadFinish rewrites
 * the price label and enables or disables the buy and consult buttons. Deletion takes three steps:
 * the adapter reports the drug, DeleteFragment asks for confirmation and calls back with the
 * drug's id, and the server's success reply removes the drug kept on the price label. Successful
 * orders and deletions broadcast ACTION_REFRESH so other screens can reload.
 */
package com.fenbevia.zhongzhi.concrete.consult.drug;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.fenbevia.zhongzhi.R;
import com.fenbevia.zhongzhi.activity.LoadingActivity;
import com.fenbevia.zhongzhi.annotation.InitTitle;
import com.fenbevia.zhongzhi.concrete.base.adapter.CartListAdapter;
import com.fenbevia.zhongzhi.concrete.base.bean.AddDrugOrderParam;
import com.fenbevia.zhongzhi.concrete.base.bean.CartDrug;
import com.fenbevia.zhongzhi.concrete.base.request.AddDrugConsultReq;
import com.fenbevia.zhongzhi.concrete.base.request.AddOtcConsultReq;
import com.fenbevia.zhongzhi.concrete.base.request.CartListReq;
import com.fenbevia.zhongzhi.concrete.base.request.DeleteCartDrugReq;
import com.fenbevia.zhongzhi.concrete.base.request.ModCartListReq;
import com.fenbevia.zhongzhi.concrete.base.request.TotalPriceReq;
import com.fenbevia.zhongzhi.concrete.consult.base.DrugPriceActivity;
import com.fenbevia.zhongzhi.request.MultiLoader;
import com.fenbevia.zhongzhi.request.MultiLocalRequest;
import com.fenbevia.zhongzhi.request.OnParseObserver2;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@InitTitle(getTitle = R.string.buy_hint_6)
public class CartListActivity extends LoadingActivity implements View.OnClickListener,
        CartListAdapter.OnDeleteDrugListener,
        CartListAdapter.OnSelectChangeListener, CartListAdapter.OnChangeAmountListener, MultiLocalRequest.OnMultiSimpleLoadListener<Object>,
        OnParseObserver2<Object>, DeleteFragment.OnDeleteListener {
    /**
     * Holds the cart list and its selection, and every total and every order reads the selection
     * from it.
     */
    private CartListAdapter adapter;
    private TextView priceTv;
    private TextView buyTv;
    private TextView consultTv;
    private TextView selectTv;


    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        setContentView(R.layout.cart_list_layout);

        priceTv = findViewById(R.id.price);
        buyTv = findViewById(R.id.common_buy);
        buyTv.setOnClickListener(this);
        // Buy and consult start disabled, and only handleBuyAndConsult turns them on once a
        // selection exists.
        buyTv.setEnabled(false);

        consultTv =  findViewById(R.id.common_consult);
        consultTv.setOnClickListener(this);
        consultTv.setEnabled(false);


        priceTv.setOnClickListener(this);
        selectTv = findViewById(R.id.common_select);
        selectTv.setOnClickListener(this);

        RecyclerView recyclerView = findViewById(R.id.recycle_view);

        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter = new CartListAdapter(this, new CartListReq()));
        adapter.setOnChangeAmountListener(this);
        adapter.setOnDeleteDrugListener(this);
        adapter.setOnSelectChangeListener(this);

        ((CartListReq) adapter.getRequest()).registerParserObserver(this);
        // Loading starts after this screen is registered as parse observer, so the list reply
        // reaches onParseSuccess under CartListReq.ID, where the first selection is made.
        adapter.starRefresh();
    }


    @Override
    public void onClick(View v) {
        // Any RuntimeException thrown in a branch, whether by the adapter or by a request, is
        // shown as a toast with its message instead of ending the activity.
        try {

            switch (v.getId()) {
                case R.id.common_buy: {
                    buy(adapter.getSelectedDrugs());
                    break;
                }
                case R.id.common_consult: {
                    askDoctor(adapter.getSelectedDrugs());
                    break;
                }
                case R.id.common_select: {
                    // If the label becomes selected, every drug is selected; otherwise the
                    // selection is cleared. Either way the total is then recomputed from the
                    // adapter's sparse selection.
                    selectTv.setSelected(!selectTv.isSelected());
                    if (selectTv.isSelected()) {
                        adapter.selectAll();
                    } else {
                        adapter.cancelSelectAll();
                    }

                    new TotalPriceReq(adapter.getSelectDrugSparse(), this).startRequest();
                    break;
                }
            }

        } catch (RuntimeException e) {
            displayToast(e.getMessage());
        }
    }

    @Override
    protected void onNavigationIconClick(View clickView) {
        // The refresh broadcast goes out before the click is passed to the base class.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("ACTION_REFRESH"));
        super.onNavigationIconClick(clickView);
    }

    @Override
    public void onDelete(CartDrug drug) {

        // remember the drug so it can be removed from the list once the delete request succeeds
        priceTv.setTag(R.id.common_data, drug);
        enqueueDialogFragment(DeleteFragment.newFragment(drug.getId(), drug.getName()));
    }

    @Override
    public void onChangeAmount(CartDrug drug, boolean add) {
        // Button state is set from the adapter's current selection before the server confirms the
        // new amount. The total follows only when ModCartListReq succeeds.
        handleBuyAndConsult();
        new ModCartListReq(drug, this, this, this).startRequest();
    }

    @Override
    public void onSelectChane(CartDrug drug, boolean select) {

        // Selecting or clearing one item leaves the select-all label as it is. Only the total
        // changes, and through onLoadFinish the buttons.
        new TotalPriceReq(adapter.getSelectDrugSparse(), this).startRequest();
    }

    @Override
    public void onDeleteClick(String drugId) {

        // DeleteFragment calls this with the confirmed id. The list itself changes only in the
        // DeleteCartDrugReq success branch.
        handleBuyAndConsult();
        new DeleteCartDrugReq(drugId, this, this, this).startRequest();
    }

    @Override
    public void onLoadFinish(Object object, int taskId, MultiLocalRequest localRequest) {
        switch (taskId) {
            case TotalPriceReq.ID: {
                // total price arrives in cents
                double price = (Double) object / 100.0;
                // For example, a reply of 1234.0 becomes 12.34 and the label "￥12.34". The buttons
                // are refreshed here because a total reply follows every selection change.
                priceTv.setText(String.format(Locale.CHINA, "￥%.2f", price));
                handleBuyAndConsult();
                break;
            }
        }
    }

    @Override
    public void onParseSuccess(Object object, int taskId, MultiLoader loader) {
        switch (taskId) {
            case AddDrugConsultReq.ID: {
                LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("ACTION_REFRESH"));
                // The order id is the reply's toString, and the drug list is copied from the
                // request into a new ArrayList for the next screen.
                startActivity(DiseaseCatalogueActivity.newCatIntent(this, new AddDrugOrderParam(object.toString(), new ArrayList<>(
                        ((AddDrugConsultReq) loader).getDrugs()))));
                break;
            }
            case AddOtcConsultReq.ID: {

                String orderId = (String) object;

                // An empty or null order id keeps the user on the cart and sends no broadcast.
                if (!TextUtils.isEmpty(orderId)) {
                    LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("ACTION_REFRESH"));
                    startActivity(DrugPriceActivity.getDetailIntent(this, orderId));
                }
                break;
            }

            case ModCartListReq.ID: {

                new TotalPriceReq(adapter.getSelectDrugSparse(), this).startRequest();

                break;
            }


            case DeleteCartDrugReq.ID: {

                LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("ACTION_REFRESH"));

                // Removes the drug that onDelete stored on the price label, then recomputes the
                // total for what is still selected.
                adapter.remove((CartDrug) priceTv.getTag(R.id.common_data));
                new TotalPriceReq(adapter.getSelectDrugSparse(), this).startRequest();
                break;
            }

            case CartListReq.ID: {
                // select everything once the cart list has loaded; the adapter is notified after
                // this screen, so it is filled here first
                adapter.replace((List<CartDrug>) object);
                // Forcing the label to unselected first means performClick always toggles it to
                // selected, which runs selectAll and the first total request.
                selectTv.setSelected(false);
                selectTv.performClick();
                break;
            }
        }


    }

    private void handleBuyAndConsult() {
        // Both buttons follow one rule: they are selected and enabled only when at least one drug
        // is selected, so an empty selection disables both.
        List<CartDrug> drugs = adapter.getSelectedDrugs();

        consultTv.setSelected(!drugs.isEmpty());

        consultTv.setEnabled(consultTv.isSelected());


        buyTv.setSelected(!drugs.isEmpty());
        buyTv.setEnabled(buyTv.isSelected());
    }

    protected void askDoctor(List<CartDrug> drugs) {
        // An empty selection sends no request; the buttons are disabled in that state when their
        // state comes from handleBuyAndConsult.
        if (!drugs.isEmpty()) {
            new AddDrugConsultReq(drugs, this, this, this).startRequest();
        }
    }


    protected void buy(List<CartDrug> drugs) {
        if (!drugs.isEmpty()) {
            new AddOtcConsultReq(drugs, this, this, this).startRequest();
        }
    }

    /**
     * Scans in order and stops at the first drug with a positive amount that is not OTC. An empty
     * list, or one holding only OTC or zero-amount drugs, gives false.
     */
    private boolean hasPm(List<CartDrug> drugs) {

        for (CartDrug drug : drugs) {
            if (drug.getAmount() > 0 && !drug.isOtc()) {
                return true;
            }
        }
        return false;
    }
}
