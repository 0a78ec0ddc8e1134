/*
 * Runs the main search screen, where each edit of the search box fires a disease search, a
 * suggested-drug request and a reload of the paged drug list. onParseSuccess then routes every
 * reply by its request id. Suggestions and disease matches fill views in a list header built in
 * createCartAdapter, which has to have run by the time onCreate hides diseaseLayout. Tapping a
 * disease opens a catalogue or a diagnosis screen, or creates a disease order whose reply leads to
 * patient info. Subclasses change the search through createDrugSearchReq and the two start
 * methods.
 */
package com.fenbevia.zhongzhi.concrete.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenbevia.zhongzhi.R;
import com.fenbevia.zhongzhi.concrete.base.activity.BaseCartListActivity;
import com.fenbevia.zhongzhi.concrete.base.adapter.PageDrugAdapter;
import com.fenbevia.zhongzhi.concrete.base.adapter.SearchDrugAdapter;
import com.fenbevia.zhongzhi.concrete.base.bean.BaseDisease;
import com.fenbevia.zhongzhi.concrete.base.bean.CartDrug;
import com.fenbevia.zhongzhi.concrete.base.bean.Diagnose;
import com.fenbevia.zhongzhi.concrete.base.bean.DiagnoseBundle;
import com.fenbevia.zhongzhi.concrete.base.bean.DiseaseResult;
import com.fenbevia.zhongzhi.concrete.base.bean.SearchResult;
import com.fenbevia.zhongzhi.concrete.base.request.AddCartListReq;
import com.fenbevia.zhongzhi.concrete.base.request.AddDiseaseOrderReq;
import com.fenbevia.zhongzhi.concrete.base.request.SearchDrugReq;
import com.fenbevia.zhongzhi.concrete.base.request.SearchRequest;
import com.fenbevia.zhongzhi.concrete.base.request.SearchSuggestDrugsReq;
import com.fenbevia.zhongzhi.concrete.consult.disease.DiagnoseActivity;
import com.fenbevia.zhongzhi.concrete.consult.disease.DiseaseCatalogueActivity;
import com.fenbevia.zhongzhi.concrete.consult.disease.PatientInfoActivity;
import com.fenbevia.zhongzhi.imageLoader.ImageUtil;
import com.fenbevia.zhongzhi.preference.UserInfoCfg;
import com.fenbevia.zhongzhi.request.MultiLoader;
import com.fenbevia.zhongzhi.request.OnParseObserver2;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SearchMainActivity extends BaseCartListActivity<SearchDrugReq> implements
        OnParseObserver2<Object>, TextWatcher, View.OnClickListener {

    private View suggestLayout; // 联想药品控件
    /**
     * Holds one row per suggested drug; it is cleared and refilled on each non-empty suggestion
     * reply.
     */
    private ViewGroup suggestContainer;

    private View diseaseLayout; // 疾病
    /**
     * Holds one clickable name per disease match, rebuilt on each non-empty disease reply.
     */
    private GridLayout diseaseGridLayout;

    protected EditText editText;

    public static Intent newSearchIntent(Context context, @Nullable String name) {
        Intent intent = new Intent(context, SearchMainActivity.class);
        intent.putExtra("name", name);
        return intent;
    }

    /**
     * Store id that scopes the disease search and the drug list; it is read from the user's config
     * in initView.
     */
    protected String drugStoreId;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The store id is read for the signed-in uid before any request here uses it.
        drugStoreId = new UserInfoCfg(this, getApp().getUid()).getStoreId();
        setContentView(R.layout.search_layout);
        editText = (EditText) findViewById(R.id.common_edit_text_view);
        editText.addTextChangedListener(this);
        findViewById(R.id.common_cancel_id).setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycle_view);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only the start of a drag hides the keyboard; settling or idle states leave it
                // alone.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    hideSoftInput(editText);
                }
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(getAdapter());

        String name = getIntent().getStringExtra("name");
        // A null extra becomes empty text, and the cursor is placed at the end of any prefilled
        // keyword.
        editText.setText(name == null ? "" : name.trim());
        editText.setSelection(editText.length());
        // Disease matches start hidden until a disease reply with at least one entry arrives.
        diseaseLayout.setVisibility(View.GONE);
    }

    @Override
    protected PageDrugAdapter<SearchDrugReq> createCartAdapter() {
        // The header is inflated without a parent and handed to the adapter. Its views are kept in
        // fields for the reply handlers.
        View view = getLayoutInflater().inflate(R.layout.search_header_layout, null);
        view.findViewById(R.id.common_more).setOnClickListener(this);
        suggestLayout = view.findViewById(R.id.suggest_layout);
        suggestContainer = (ViewGroup) view.findViewById(R.id.common_suggest);
        diseaseLayout = view.findViewById(R.id.common_disease);
        diseaseGridLayout = (GridLayout) diseaseLayout.findViewById(R.id.common_grid_id);
        return new SearchDrugAdapter<>(this, view, createDrugSearchReq());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_add:
                CartDrug cd = (CartDrug) v.getTag(R.id.common_data);
                if (cd != null) {
                    // The second argument is true when the drug has no amount yet: amount 0 gives
                    // true, amount 2 gives false.
                    onClickAdd(cd, cd.getAmount() < 1);
                }
                break;
            case R.id.container_id:
                cd = (CartDrug) v.getTag(R.id.common_data);
                if (cd != null) {
                    onRecycleItemClick(cd);
                }
                break;
            case R.id.name:
                DiseaseResult result = (DiseaseResult) v.getTag(R.id.common_data);
                if (result != null) {
                    // A department opens its catalogue and a level1 disease opens diagnosis. A
                    // level2 disease creates an order at once with an empty diagnosis list, and
                    // that reply is handled under AddDiseaseOrderReq.ID. Other types do nothing.
                    switch (result.getType()) {
                        case department:
                            startActivity(DiseaseCatalogueActivity.newCatIntent(this, result.getName()));
                            break;
                        case level1:
                            startActivity(DiagnoseActivity.getDiagnoseIntent(this, new BaseDisease(result.getId(), result.getName())));
                            break;
                        case level2:
                            DiagnoseBundle bundle = new DiagnoseBundle(new BaseDisease(result.getId(), result.getName()), new ArrayList<Diagnose>());
                            new AddDiseaseOrderReq(bundle, this, this, this).startRequest();
                            break;
                    }
                }
                break;
            case R.id.common_more:
                startActivity(DiseaseCatalogueActivity.newCatIntent(this));
                break;
            case R.id.common_cancel_id:
                onBackPressed();
                break;
            default:
                // Any other id, such as views from the base list, goes to the parent handler.
                super.onClick(v);
                break;
        }
    }
    @Override
    public void onParseSuccess(Object result, int what, MultiLoader caller) {
        if (isFinishing()) {
            // 界面正在关闭，不需要做任何操作
            return;
        }
        List<CartDrug> list;
        switch (what) {
            case SearchSuggestDrugsReq.ID: // 联想药品
                list = (List<CartDrug>) result;
                // A null list counts as empty. That hides the suggestion block but leaves its old
                // rows in place, unseen.
                if (list == null) {
                    list = new ArrayList<>(0);
                }
                suggestLayout.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
                if (suggestLayout.getVisibility() == View.VISIBLE) {
                    suggestContainer.removeAllViews();
                    for (CartDrug cd : list) {
                        suggestContainer.addView(createSuggestItemView(cd), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    }
                }
                break;
            case AddCartListReq.ID: // 搜索
                super.onParseSuccess(result, what, caller);
                // After each add-to-cart reply, suggestions are requested again for the current
                // text. So suggestions are fetched both here and on every edit.
                startHealthProductSearchRequest(editText.getText().toString().trim());
                break;
            case SearchRequest.ID: // 联想疾病
                SearchResult searchResult = (SearchResult) result;
                // The block is shown only with one or more disease matches. Each name view is
                // tagged with its DiseaseResult and routed back to onClick under R.id.name.
                diseaseLayout.setVisibility(searchResult.getDiseaseList().size() > 0 ? View.VISIBLE : View.GONE);
                if (diseaseLayout.getVisibility() == View.VISIBLE) { // 设置疾病
                    diseaseGridLayout.removeAllViews();
                    for (DiseaseResult r : searchResult.getDiseaseList()) {
                        View view = getLayoutInflater().inflate(R.layout.disease_search_sub_item, null);
                        TextView tv = (TextView) view.findViewById(R.id.name);
                        tv.setTag(R.id.common_data, r);
                        tv.setOnClickListener(this);
                        tv.setText(r.getName() == null ? "" : r.getName());
                        diseaseGridLayout.addView(view);
                    }
                }
                break;
            case AddDiseaseOrderReq.ID: // 添加疾病订单
                // The caller is the request sent from the level2 click, so its bundle carries the
                // disease into the patient info screen.
                AddDiseaseOrderReq req = (AddDiseaseOrderReq) caller;
                startActivity(PatientInfoActivity.newInfoIntent(this, req.getBundle()));
                break;
            default:
                super.onParseSuccess(result, what, caller);
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The text is trimmed once and the same value drives all three requests. Adding a trailing
        // space still sends them again with an unchanged keyword.
        String name = s.toString().trim();
        startDiseaseSearchRequest(name);
        startHealthProductSearchRequest(name);
        ((SearchDrugReq) getAdapter().getRequest()).loadFirstPage(name, drugStoreId);
    }

    /**
     * Hook for subclasses; the returned request backs the adapter's paged drug list.
     */
    protected SearchDrugReq createDrugSearchReq() {
        return new SearchDrugReq();
    }

    // 搜索疾病
    protected void startDiseaseSearchRequest(final String name) {
        // Sent even for an empty keyword; the drug-type subclass skips empty ones.
        new SearchRequest(name, drugStoreId, this, this).startRequest();
    }

    // 搜索联想药品
    protected void startHealthProductSearchRequest(final String name) {
        // Unlike the disease search, the keyword is passed to startRequest rather than the
        // constructor, and no store id is sent.
        new SearchSuggestDrugsReq(this).startRequest(name);
    }

    protected View createSuggestItemView(CartDrug cd) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.main_drug_sub_layout2, null);
        // The row takes container_id so onClick hands its drug to onRecycleItemClick. The row and
        // its add button carry the same CartDrug tag.
        view.setId(R.id.container_id);
        view.setOnClickListener(this);
        ImageView iv = (ImageView) view.findViewById(R.id.common_image_view);
        TextView nameTv = (TextView) view.findViewById(R.id.name);
        TextView factoryTv = (TextView) view.findViewById(R.id.common_factory);
        TextView specificationTv = (TextView) view.findViewById(R.id.common_specification);
        TextView priceTv = (TextView) view.findViewById(R.id.price);
        TextView addTv = (TextView) view.findViewById(R.id.common_add);
        addTv.setOnClickListener(this);
        view.setTag(R.id.common_data, cd);
        addTv.setTag(R.id.common_data, cd);

        ImageUtil.getInstance().loadImage(cd.getImg(), R.drawable.ico_drug_non, iv);
        nameTv.setText(cd.getName() == null ? "" : cd.getName());
        specificationTv.setText(cd.getSpecification() == null ? "" : cd.getSpecification());
        factoryTv.setText(String.format(Locale.CHINA, "药厂名称：%s", cd.getFullName()));
        // The price is divided by 100 before formatting, so 1250 shows as ￥12.50. The view is then
        // made INVISIBLE, keeping its space without showing it.
        double price = cd.getPrice() / 100D;
        priceTv.setText(String.format(Locale.CHINA, "￥%.2f", price));
        priceTv.setVisibility(View.INVISIBLE);
        // An amount below 1 picks the first buy hint, otherwise the second. OTC drugs get icon_otc
        // beside the name, others icon_cfy.
        addTv.setText(cd.getAmount() < 1 ? R.string.buy_hint_1 : R.string.buy_hint_2);
        nameTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, cd.isOtc() ? R.drawable.icon_otc : R.drawable.icon_cfy, 0);
        return view;
    }

    public String getDrugStoreId() {
        return drugStoreId;
    }
}
