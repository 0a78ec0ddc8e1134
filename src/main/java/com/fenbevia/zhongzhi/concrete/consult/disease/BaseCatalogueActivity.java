/*
 * Two-pane catalogue with disease types on the left and disease names on the right. Tapping a type
 * in the left adapter calls onClickType, which reruns the name adapter's request with that
 * department, so the right pane follows the left selection. Subclasses can supply their own type
 * request through createTypeRequest and must handle name taps through onRecycleItemClick. The
 * getters expose both adapters and both lists to subclasses.
 */
package com.fenbevia.zhongzhi.concrete.consult.disease;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.fenbevia.zhongzhi.R;
import com.fenbevia.zhongzhi.activity.LoadingActivity;
import com.fenbevia.zhongzhi.adapter.recycle.BaseRecycleAdapter;
import com.fenbevia.zhongzhi.annotation.InitTitle;
import com.fenbevia.zhongzhi.concrete.base.adapter.DiseaseNameAdapter;
import com.fenbevia.zhongzhi.concrete.base.adapter.DiseaseTypeAdapter;
import com.fenbevia.zhongzhi.concrete.base.bean.BaseDisease;
import com.fenbevia.zhongzhi.concrete.base.request.DiseaseListRequest;
import com.fenbevia.zhongzhi.concrete.base.request.DiseaseTypeRequest;

@InitTitle(getTitle = R.string.disease_hint_0)
public abstract class BaseCatalogueActivity extends LoadingActivity implements
        DiseaseTypeAdapter.OnClickDiseaseTypeListener,
        BaseRecycleAdapter.OnRecycleItemClickListener<BaseDisease> {

    private DiseaseTypeAdapter typeAdapter;
    private DiseaseNameAdapter nameAdapter;
    private RecyclerView leftRv, rightRv;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.disease_catalogue_layout);
        leftRv = ((RecyclerView) findViewById(R.id.common_left));
        leftRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // createTypeRequest is the hook here: the default request takes no listener, while
        // DiseaseCatalogueActivity passes itself so it hears when the types arrive.
        typeAdapter = new DiseaseTypeAdapter(this, createTypeRequest());
        typeAdapter.setOnClickDiseaseTypeListener(this);
        leftRv.setAdapter(typeAdapter);

        rightRv = ((RecyclerView) findViewById(R.id.common_right));
        rightRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The name adapter starts with an empty department; it fills only once onClickType runs.
        nameAdapter = new DiseaseNameAdapter(this, new DiseaseListRequest(""));
        nameAdapter.setOnRecycleItemClickListener(this);
        rightRv.setAdapter(nameAdapter);

        // Only the type list loads on start; the name list waits for a type to be chosen.
        typeAdapter.starRefresh();
    }

    @Override
    public void onClickType(String department) {
        // Reuses the name adapter's existing request, so every type change reloads the same
        // adapter with the new department.
        nameAdapter.getRequest().startRequest(department);
    }

    protected DiseaseTypeRequest createTypeRequest(){
        return new DiseaseTypeRequest();
    }

    public DiseaseTypeAdapter getTypeAdapter() {
        return typeAdapter;
    }

    public DiseaseNameAdapter getNameAdapter() {
        return nameAdapter;
    }

    public RecyclerView getLeftRv() {
        return leftRv;
    }

    public RecyclerView getRightRv() {
        return rightRv;
    }
}
