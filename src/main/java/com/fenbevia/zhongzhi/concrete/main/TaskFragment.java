/*
 * Task tab with a banner above three pages, each a DrugSalesFragment built for one TaskType.
 * getTabLayoutView wires the banner's loader and click handler, clears the cached list and sends
 * BannerImagesReq. Only the first successful response after that fills and starts the banner.
 * onResume selects the page given by the "position_further" argument, with positions following the
 * order the pages are created in.
 */
package com.fenbevia.zhongzhi.concrete.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fenbevia.zhongzhi.R;
import com.fenbevia.zhongzhi.activity.BaseWebActivity;
import com.fenbevia.zhongzhi.bean.FragmentPage;
import com.fenbevia.zhongzhi.concrete.base.bean.BannerBean;
import com.fenbevia.zhongzhi.concrete.base.bean.NotifyType;
import com.fenbevia.zhongzhi.concrete.base.request.BannerImagesReq;
import com.fenbevia.zhongzhi.concrete.base.set.TaskType;
import com.fenbevia.zhongzhi.concrete.task.DrugSalesFragment;
import com.fenbevia.zhongzhi.fragment.BaseTabFragment;
import com.fenbevia.zhongzhi.imageLoader.ImageUtil;
import com.fenbevia.zhongzhi.request.MultiLoader;
import com.fenbevia.zhongzhi.request.OnParseObserver2;
import com.fenbevia.zhongzhi.util.DensityUtil;
import com.fenbevia.zhongzhi.util.UrlUtil;
import com.fenbevia.zhongzhi.widget.EasyBanner;

import java.util.ArrayList;
import java.util.List;

public class TaskFragment extends BaseTabFragment implements View.OnClickListener, OnParseObserver2<Object>{
    private EasyBanner<BannerBean> mainBanner;
    private List<BannerBean> bannerBeans;

    @Override
    public View getTabLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tab_task_layout, null);

        mainBanner = (EasyBanner<BannerBean>) view.findViewById(R.id.main_banner);
        setBanner();
        // Clearing the list lets the next banner response through; onParseSuccess ignores any
        // response once bannerBeans is set, so each newly created view shows one result.
        bannerBeans = null;
        // Failures go to the shared fail observer and successes to this fragment; "STAFF_TASK" is
        // passed as the request's argument.
        new BannerImagesReq(getOnFailObserver2(),this, "STAFF_TASK").startRequest();
        return view;
    }

    @Override
    public List<FragmentPage> createInitFragmentPages() {
        DensityUtil.reflex(getTabLayout(), R.dimen._30dp);
        // The insertion order fixes the tab positions: sale 0, train 1, propaganda 2, which is
        // what "position_further" indexes.
        List<FragmentPage> list = new ArrayList<>(3);
        list.add(new FragmentPage(DrugSalesFragment.newFragment(TaskType.DRUG_SALE), getString(R.string.task_text1)));
        list.add(new FragmentPage(DrugSalesFragment.newFragment(TaskType.DRUG_TRAIN), getString(R.string.task_text2)));
        list.add(new FragmentPage(DrugSalesFragment.newFragment(TaskType.PROPAGANDA), getString(R.string.task_text3)));
        return list;
    }

    @Override
    public void onResume() {
        super.onResume();
        if(getArguments()!=null){
            // A missing key selects page 0. Because this runs on every resume, the argument's page
            // replaces whatever page the user last chose.
            int position = getArguments().getInt("position_further", 0);
            getPager().setCurrentItem(position);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){

        }
    }
    @Override
    public void onParseSuccess(Object value, int responseCode, MultiLoader multiLoader) {
        // Skips responses once the fragment is detached or its activity is finishing, so the
        // banner is never touched without a live host.
        if(getActivity()==null || !isAdded() || getActivity().isFinishing()){
            return;
        }
        switch (responseCode) {
            case BannerImagesReq.ID:
                if (bannerBeans == null) {
                    bannerBeans = (List<BannerBean>) value;
                    setImages(bannerBeans);
                }
                break;
        }
    }

    // 设置banner
    private void setBanner() {
        // 设置加载图片
        mainBanner.setImageLoader(new EasyBanner.ImageLoader<BannerBean>() {
            @Override
            public void loadImage(ImageView imageView, BannerBean value) {
                // Each banner image path is made canonical, and place_holder shows while it loads.
                ImageUtil.getInstance().loadImage(UrlUtil.getCanonicalUrl(value.getImage()), R.drawable.place_holder, imageView);
            }
        });
        // 设置点击
        mainBanner.setOnItemClickListener(new EasyBanner.OnItemClickListener<BannerBean>() {
            @Override
            public void onItemClick(int position, BannerBean value) {
                // Only items of type PAGE open the web page; clicks on other types do nothing.
                if (value.getType().equals(NotifyType.PAGE)) {
                    startActivity(BaseWebActivity.getWebIntent(getContext(), UrlUtil.getCanonicalUrl(value.getUrl())));
                }
            }
        });
    }

    // 初始化图片
    private void setImages(List<BannerBean> bannerBeans) {
        // An empty list leaves the banner unstarted. Titles are blank strings, one per item: three
        // banners give three "" titles.
        if (bannerBeans.size() > 0) {
            List<String> title = new ArrayList<>();
            for (int i = 0; i < bannerBeans.size(); i++) {
                title.add("");
            }
            mainBanner.initBanner(bannerBeans, title);
            mainBanner.start();
        }
    }
}
