/*
 * Shows drug categories in a four-column grid, loaded once with DrugTypeReq when the view is
 * built. Tapping a category opens a search for its name, and replies with other task ids go to
 * BaseCartActivity.
 */
package com.fenbevia.zhongzhi.concrete.consult.drug;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.fenbevia.zhongzhi.R;
import com.fenbevia.zhongzhi.adapter.recycle.BaseRecycleAdapter;
import com.fenbevia.zhongzhi.annotation.InitTitle;
import com.fenbevia.zhongzhi.concrete.base.activity.BaseCartActivity;
import com.fenbevia.zhongzhi.concrete.base.adapter.DrugCatalogueAdapter;
import com.fenbevia.zhongzhi.concrete.base.bean.DrugCatalogue;
import com.fenbevia.zhongzhi.concrete.base.request.DrugTypeReq;
import com.fenbevia.zhongzhi.concrete.search.SearchMainActivity;
import com.fenbevia.zhongzhi.request.MultiLoader;
import com.fenbevia.zhongzhi.request.OnParseObserver2;

import java.util.List;

@InitTitle(getTitle = R.string.search_hint7)
public class DrugCatalogueActivity extends BaseCartActivity implements OnParseObserver2<Object>,
        BaseRecycleAdapter.OnRecycleItemClickListener<DrugCatalogue> {
    private DrugCatalogueAdapter adapter;


    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.drug_catalogue_layout);

        RecyclerView recyclerView = findViewById(R.id.recycle_view);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setAdapter(adapter = new DrugCatalogueAdapter());
        adapter.setOnRecycleItemClickListener(this);
        // The grid stays empty until the reply replaces the adapter contents, and no separate copy
        // of the categories is kept.
        new DrugTypeReq(this, this).startRequest();
    }


    @Override
    public void onParseSuccess(Object object, int taskId, MultiLoader loader) {
        switch (taskId) {
            case DrugTypeReq.ID: {
                List<DrugCatalogue> drugCatalogues = (List<DrugCatalogue>) object;

                adapter.replace(drugCatalogues);
                break;
            }
            default: {
                // Any other task id, including those of requests the base class started, is
                // handled by BaseCartActivity.
                super.onParseSuccess(object, taskId, loader);
            }
        }
    }

    @Override
    public void onRecycleItemClick(DrugCatalogue catalogue) {

        // The category name becomes the search text.
        startActivity(SearchMainActivity.newSearchIntent(this, catalogue.getName()));
    }
}
