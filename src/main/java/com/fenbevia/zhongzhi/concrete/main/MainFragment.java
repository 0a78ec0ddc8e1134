/*
 * Builds the home tab as a drug list with a header that holds a banner and a paged grid of disease
 * menus. getView wires the views and sends the list, user, menu and banner requests, and onResume
 * refreshes the cart. Every request reports to onParseSuccess, which fills the matching widget
 * according to the request id. An ACTION_REFRESH local broadcast reloads the first page of the
 * list, and the scroll listener fades the search bar background in over the header height.
 */
package com.fenbevia.zhongzhi.concrete.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenbevia.zhongzhi.R;
import com.fenbevia.zhongzhi.activity.BaseWebActivity;
import com.fenbevia.zhongzhi.adapter.SimpleFragmentPagerAdapter;
import com.fenbevia.zhongzhi.adapter.recycle.BaseRecycleAdapter;
import com.fenbevia.zhongzhi.concrete.base.adapter.PageDrugAdapter;
import com.fenbevia.zhongzhi.concrete.base.bean.BannerBean;
import com.fenbevia.zhongzhi.concrete.base.bean.CartDrug;
import com.fenbevia.zhongzhi.concrete.base.bean.MainMenu;
import com.fenbevia.zhongzhi.concrete.base.request.AddCartListReq;
import com.fenbevia.zhongzhi.concrete.base.request.BannerImagesReq;
import com.fenbevia.zhongzhi.concrete.base.request.CartListReq;
import com.fenbevia.zhongzhi.concrete.base.request.MainDrugListReq;
import com.fenbevia.zhongzhi.concrete.base.request.MainPageDrugReq;
import com.fenbevia.zhongzhi.concrete.base.request.UserReq;
import com.fenbevia.zhongzhi.concrete.consult.disease.DiseaseCatalogueActivity;
import com.fenbevia.zhongzhi.concrete.consult.drug.CartListActivity;
import com.fenbevia.zhongzhi.concrete.consult.drug.DrugCatalogueActivity;
import com.fenbevia.zhongzhi.concrete.consult.drug.DrugDetailActivity;
import com.fenbevia.zhongzhi.concrete.search.SearchDrugTypeActivity;
import com.fenbevia.zhongzhi.concrete.search.SearchWindowActivity;
import com.fenbevia.zhongzhi.fragment.LoadingFragment;
import com.fenbevia.zhongzhi.imageLoader.ImageUtil;
import com.fenbevia.zhongzhi.preference.UserInfoCfg;
import com.fenbevia.zhongzhi.request.MultiLoader;
import com.fenbevia.zhongzhi.request.OnParseObserver2;
import com.fenbevia.zhongzhi.util.AppUtil;
import com.fenbevia.zhongzhi.util.UrlUtil;
import com.fenbevia.zhongzhi.widget.EasyBanner;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MainFragment extends LoadingFragment implements View.OnClickListener, OnParseObserver2<Object>,
        BaseRecycleAdapter.OnRecycleItemClickListener<CartDrug>,
        PageDrugAdapter.OnClickAddListener {

    /**
     * Local broadcast action that makes receiver reload the first page of the drug list.
     */
    public static final String ACTION_REFRESH = "ACTION_REFRESH";
    private PageDrugAdapter<MainPageDrugReq> adapter;
    private ViewPager diseaseViewPage;

    private TabLayout diseaseTab;

    private TextView cartNum;
    private EasyBanner<BannerBean> mainBanner;
    private TextView searchView;
    private ImageView searchBarBg;
    /**
     * Scroll distance in pixels, read from common_header_layout_height, over which the search bar
     * background goes from clear to opaque.
     */
    private int appBarHeight;

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The broadcast can arrive while the fragment is detached or the activity is
            // finishing, and in those cases nothing is reloaded.
            if (getActivity() != null && MainFragment.this.isAdded() && !getActivity().isFinishing()) {
                ((MainPageDrugReq) adapter.getRequest()).loadFirstPage();
            }
        }
    };

    @Override
    public View getView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tab_main_layout, null);
        view.findViewById(R.id.common_cart).setOnClickListener(this);
        view.findViewById(R.id.common_search).setOnClickListener(this);
        view.findViewById(R.id.common_ask).setOnClickListener(this);
        searchView = (TextView) view.findViewById(R.id.common_search);
        searchBarBg = (ImageView) view.findViewById(R.id.search_bar_bg);
        searchBarBg.setBackgroundColor(Color.WHITE);
        // The white background starts fully clear, and onScrollListener raises its alpha.
        searchBarBg.setAlpha(0f);
        appBarHeight = (int) getContext().getResources().getDimension(R.dimen.common_header_layout_height);
        cartNum = (TextView) view.findViewById(R.id.common_number);
        // The badge stays hidden until CartListReq reports a non-empty cart.
        cartNum.setVisibility(View.INVISIBLE);
        // The header carries the disease pager, its tabs and the banner, and is passed to
        // PageDrugAdapter with the list request.
        View listHeader = inflater.inflate(R.layout.tab_main_header, null);
        diseaseViewPage = (ViewPager) listHeader.findViewById(R.id.disease_viewpage);
        diseaseTab = (TabLayout) listHeader.findViewById(R.id.disease_tab);
        mainBanner = (EasyBanner<BannerBean>) listHeader.findViewById(R.id.main_banner);
        setBanner();
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycle_view);
        recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.addOnScrollListener(onScrollListener);
        adapter = new PageDrugAdapter<>(getContext(), listHeader, new MainPageDrugReq());
        adapter.setOnRecycleItemClickListener(this);
        adapter.setOnClickAddListener(this);
        recyclerView.setAdapter(adapter);
        // Starts the list load, then sends the user, menu and banner requests. The banner request
        // uses the "STAFF_HOME" key, and all of them report back to onParseSuccess.
        adapter.startRefresh();
        new UserReq(this).startRequest();
        new MainDrugListReq(this).startRequest();
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, new IntentFilter(ACTION_REFRESH));
        (new BannerImagesReq(getOnFailObserver2(), this, "STAFF_HOME")).startRequest();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cart badge is refreshed on every resume. UserReq is sent again only when no store id
        // is stored for the current uid.
        new CartListReq(getOnFailObserver2(), this).startRequest();
        UserInfoCfg cfg = new UserInfoCfg(getContext(), getApp().getUid());
        if (TextUtils.isEmpty(cfg.getStoreId()))
            new UserReq(this).startRequest();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Disease icons from createDrugView carry their MainMenu as a tag. A menu with an id
            // opens the type search for it, and one without an id opens the full drug catalogue.
            case R.id.common_image_view:
                MainMenu menu = (MainMenu) v.getTag(R.id.common_data);
                if (menu != null) {
                    if (!TextUtils.isEmpty(menu.getId()))
                        startActivity(SearchDrugTypeActivity.newSearchIntent(v.getContext(), menu.getId(), menu.getName()));
                    else
                        startActivity(new Intent(v.getContext(), DrugCatalogueActivity.class));
                }
                break;
            case R.id.common_cart:
                startActivity(new Intent(v.getContext(), CartListActivity.class));
                break;
            case R.id.common_search:
                startActivity(new Intent(v.getContext(), SearchWindowActivity.class));
                break;
            case R.id.common_ask:
                startActivity(DiseaseCatalogueActivity.newCatIntent(v.getContext()));
                break;
        }
    }


    @Override
    public void onRecycleItemClick(CartDrug baseDrug) {
        startActivity(DrugDetailActivity.getDrugDetailIntent(getContext(), baseDrug));
    }

    @Override
    public void onClickAdd(CartDrug drug, boolean add) {
        // Only additions reach the server, and add == false does nothing here.
        if (add)
            new AddCartListReq(drug, getOnFailObserver2(), getLoadObserver2(), this).startRequest();
    }


    @Override
    public void onParseSuccess(Object o, int id, MultiLoader multiLoader) {
        // The same attachment guard as in receiver keeps late results from touching views that are
        // gone.
        if (getActivity() != null && this.isAdded() && !getActivity().isFinishing()) {
            switch (id) {
                case CartListReq.ID:
                    List<CartDrug> cartDrugs = (List<CartDrug>) o;
                    // A null list counts as 0 and keeps the badge hidden.
                    cartNum.setText(String.valueOf(cartDrugs == null ? 0 : cartDrugs.size()));
                    cartNum.setVisibility(cartDrugs != null && !cartDrugs.isEmpty() ? View.VISIBLE : View.INVISIBLE);
                    break;
                case AddCartListReq.ID:
                    AddCartListReq addCartListReq = (AddCartListReq) multiLoader;
                    // Sets the added drug's amount to 1, redraws the list, then reloads the cart
                    // so the badge count follows.
                    addCartListReq.getCartDrug().setAmount(1);
                    adapter.notifyDataSetChanged();
                    new CartListReq(getOnFailObserver2(), this).startRequest();
                    break;
                case MainDrugListReq.ID:
                    List<Fragment> fragments = new ArrayList<>();
                    List<MainMenu> mainMenus = (List<MainMenu>) o;
                    // A list shorter than 9 is doubled by appending itself, so 5 menus become 10,
                    // which gives pages of 8 and 2. An empty list stays empty and produces no
                    // pages.
                    if (mainMenus.size() < 9) mainMenus.addAll(mainMenus);
                    int position = -1;
                    DiseaseFragment diseaseFragment = null;
                    for (int i = 0; i < mainMenus.size(); i++) {
                        MainMenu mainMenu = mainMenus.get(i);
                        // A new page starts at every multiple of 8, so i from 0 to 7 goes to page
                        // 0 and 8 to 15 to page 1. Because i stays the overall index and 8 is a
                        // multiple of 4, DiseaseFragment's i % 4 still places each item in the
                        // right column.
                        if (i / 8 > position) {
                            position = i / 8;
                            diseaseFragment = DiseaseFragment.newInstance(position);
                            fragments.add(diseaseFragment);
                        }
                        // The new fragments have no view yet, so addView only records each item
                        // until the pager creates the page.
                        diseaseFragment.addView(createDrugView(mainMenu), i);
                    }
                    SimpleFragmentPagerAdapter simpleFragmentPagerAdapter = new SimpleFragmentPagerAdapter(getChildFragmentManager(), fragments);
                    diseaseViewPage.setAdapter(simpleFragmentPagerAdapter);
                    diseaseTab.setupWithViewPager(diseaseViewPage);
                    break;
                case BannerImagesReq.ID:
                    List<BannerBean> bannerBeans = (List<BannerBean>) o;
                    // An empty result gets one placeholder BannerBean built from an empty
                    // JSONObject, so initBanner always receives at least one item.
                    if (bannerBeans.isEmpty())
                        bannerBeans.add(new BannerBean(new JSONObject()));
                    // The banner takes one title per item, and every title here is empty.
                    List<String> titles = new ArrayList<>();
                    for (int i = 0; i < bannerBeans.size(); i++)
                        titles.add("");
                    mainBanner.initBanner(bannerBeans, titles);
                    mainBanner.start();
                    break;
            }
        }
    }

    /**
     * 创建一个疾病view
     */
    private View createDrugView(MainMenu mainMenu) {
        View view = getLayoutInflater().inflate(R.layout.drug_consult_sub_item, null);
        TextView nameTv = (TextView) view.findViewById(R.id.name);
        ImageView icon = (ImageView) view.findViewById(R.id.common_image_view);
        // onClick reads this tag to find which menu was tapped.
        icon.setTag(R.id.common_data, mainMenu);
        ImageUtil.getInstance().loadImage(mainMenu.getIcon(), R.drawable.icon_all, icon);
        // A null name shows as empty text.
        nameTv.setText(mainMenu.getName() == null ? "" : mainMenu.getName());
        icon.setOnClickListener(this);
        return view;
    }

    private void setBanner() {
        mainBanner.setImageLoader(new EasyBanner.ImageLoader<BannerBean>() {
            @Override
            public void loadImage(ImageView imageView, BannerBean data) {
                // The image path goes through UrlUtil.getCanonicalUrl, with banner_main as the
                // default drawable handed to ImageUtil.
                ImageUtil.getInstance().loadImage(UrlUtil.getCanonicalUrl(data.getImage()), R.drawable.banner_main, imageView);
            }
        });

        mainBanner.setOnItemClickListener(new EasyBanner.OnItemClickListener<BannerBean>() {
            @Override
            public void onItemClick(int position, BannerBean banner) {
                // Banners without a url do nothing. PAGE opens the url in the web screen, and
                // NATIVE builds an intent from the url and extra, or shows a "no such page" toast
                // when none matches.
                if (!TextUtils.isEmpty(banner.getUrl())) {
                    switch (banner.getType()) {
                        case PAGE:
                            startActivity(BaseWebActivity.getWebIntent(getContext(), UrlUtil.getCanonicalUrl(banner.getUrl())));
                            break;
                        case NATIVE:
                            Intent intent = AppUtil.getJsonIntent(getContext(), banner.getUrl(), banner.getExtra());
                            if (intent != null) startActivity(intent);
                            else displayToast("没有该跳转的页面");
                            break;
                    }
                }
            }
        });
    }

    /**
     * RecyclerView 滚动事件
     */
    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Alpha is the scroll offset divided by appBarHeight, so 60px of a 120px header gives
            // 0.5. Past the header the bar is opaque and the search box switches from the white to
            // the grey rounded background.
            int scrollY = recyclerView.computeVerticalScrollOffset();
            if (scrollY < appBarHeight) {
                searchBarBg.setAlpha((float) scrollY / appBarHeight);
                searchView.setBackgroundResource(R.drawable.bg_corner_white_15dp);
            } else {
                searchBarBg.setAlpha(1f);
                searchView.setBackgroundResource(R.drawable.bg_corner_gray_15dp3);
            }
        }
    };


}
