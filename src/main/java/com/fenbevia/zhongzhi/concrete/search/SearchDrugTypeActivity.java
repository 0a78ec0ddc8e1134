/*
 * Narrows the drug search to one drug type. The type id and name travel as extras, feed a
 * type-scoped drug list request, and scope the disease search too.
 */
package com.fenbevia.zhongzhi.concrete.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.fenbevia.zhongzhi.concrete.base.request.SearchDrugReq;
import com.fenbevia.zhongzhi.concrete.base.request.SearchDrugTypeReq;
import com.fenbevia.zhongzhi.concrete.base.request.SearchWithTypeRequest;

public class SearchDrugTypeActivity extends SearchMainActivity{

    public static final String TYPE_NAME = "type_name";

    private String drugTypeId;
    private String name;

    public static Intent newSearchIntent(Context context, String drugTypeId, String name) {
        // Starts from the parent's intent with an empty name, then retargets the class and adds
        // the type extras.
        Intent intent = SearchMainActivity.newSearchIntent(context, "");
        intent.setClass(context, SearchDrugTypeActivity.class);
        intent.putExtra("type", drugTypeId);
        intent.putExtra(TYPE_NAME, name);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        drugTypeId = getIntent().getStringExtra("type");
        name = getIntent().getStringExtra(TYPE_NAME);
        // Missing extras become empty strings, so the type requests receive "" rather than null.
        if (drugTypeId == null) {
            drugTypeId = "";
        }
        if(name == null) {
            name = "";
        }
        // The fields are set before super.onCreate because SearchMainActivity.onCreate already
        // uses the adapter, whose request comes from createDrugSearchReq below. Afterwards the
        // first page is loaded with an empty keyword and the store id.
        super.onCreate(savedInstanceState);
        ((SearchDrugReq) getAdapter().getRequest()).loadFirstPage("", getDrugStoreId());
    }

    @Override
    protected SearchDrugReq createDrugSearchReq() {
        return new SearchDrugTypeReq(drugTypeId, name);
    }

    @Override
    protected void startDiseaseSearchRequest(String keyword) {
        // Unlike the parent, an empty keyword sends no disease search.
        if (!TextUtils.isEmpty(keyword)) {
            new SearchWithTypeRequest(keyword, drugStoreId, drugTypeId, this, this).startRequest();
        }
    }
}
