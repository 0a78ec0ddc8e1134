/*
 * Collects the registration data: a name, a gender picked in a dialog, a pharmacy picked from a
 * live search list, and photos returned by another screen. Each picker writes one field of this
 * activity. Tapping next bundles the fields into one request object and submits it. On success the
 * task is cleared and the verify screen is shown. The activity itself serves as click, text, pick,
 * item and result listener for all of these.
 */
package com.fenbevia.zhongzhi.concrete.entrance.register;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenbevia.zhongzhi.R;
import com.fenbevia.zhongzhi.activity.LoadingActivity;
import com.fenbevia.zhongzhi.adapter.recycle.BaseRecycleAdapter;
import com.fenbevia.zhongzhi.annotation.DisableConnectCheck;
import com.fenbevia.zhongzhi.annotation.InitTitle;
import com.fenbevia.zhongzhi.concrete.base.adapter.SearchPharmacyAdapter;
import com.fenbevia.zhongzhi.concrete.base.bean.BasicInfoTarget;
import com.fenbevia.zhongzhi.concrete.base.bean.PharmacyItem;
import com.fenbevia.zhongzhi.concrete.base.bean.RegisterPicTarget;
import com.fenbevia.zhongzhi.concrete.base.fragment.SexPickFragment;
import com.fenbevia.zhongzhi.concrete.base.request.BasicInfoReq;
import com.fenbevia.zhongzhi.concrete.base.request.SearchPharmacyReq;
import com.fenbevia.zhongzhi.request.MultiLoader;
import com.fenbevia.zhongzhi.request.OnParseObserver2;

import java.util.Locale;

/**
 * 注册基本信息：姓名、性别、所在药店（搜索选择）、工作证及门店照片，提交后等待审核。
 * 字段检查由 BasicInfoReq 完成，缺项时它的提示经 onFailSession 弹出。
 */
@DisableConnectCheck
@InitTitle(getTitle = R.string.basic_info)
public class BasicInfoActivity extends LoadingActivity implements View.OnClickListener, TextWatcher,
        OnParseObserver2<Object>, SexPickFragment.OnSexPickListener,
        BaseRecycleAdapter.OnRecycleItemClickListener<PharmacyItem> {
    /**
     * Request code for UploadRegPicActivity; onActivityResult reads the photo result only for this
     * code.
     */
    public static final int REQUEST_PHOTO = 1;

    private EditText etName;
    private TextView sexTv;
    private TextView storeTv;
    private TextView photoTv;
    /**
     * Drives the pharmacy search list; it is refreshed from the search box text.
     */
    private SearchPharmacyAdapter adapter;

    // 未选择性别为 -1，1 男 0 女
    private int gender = -1;
    /**
     * Stays null until a search result is tapped, and is then sent as is with the request.
     */
    private PharmacyItem pharmacyItem;
    /**
     * Stays null until the photo screen returns a result; the request receives whatever is here
     * when next is tapped.
     */
    private RegisterPicTarget picTarget;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.basic_info_layout);

        etName = (EditText) findViewById(R.id.et_name);
        sexTv = (TextView) findViewById(R.id.sex);
        storeTv = (TextView) findViewById(R.id.store);
        photoTv = (TextView) findViewById(R.id.work_permit);
        sexTv.setOnClickListener(this);
        photoTv.setOnClickListener(this);
        findViewById(R.id.next).setOnClickListener(this);
        ((EditText) findViewById(R.id.et_store)).addTextChangedListener(this);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycle_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // A new SearchPharmacyReq is handed to the adapter, which runs it on each refresh.
        adapter = new SearchPharmacyAdapter(this, new SearchPharmacyReq());
        adapter.setOnRecycleItemClickListener(this);
        recyclerView.setAdapter(adapter);
        // Initial load with no keyword, so the list is filled before the user types.
        adapter.startRefresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sex:
                // The current gender is passed in so the dialog can show it; -1 means nothing has
                // been picked yet.
                SexPickFragment.newInstance(gender).show(getSupportFragmentManager(), SexPickFragment.TAG);
                break;
            case R.id.work_permit:
                startActivityForResult(new Intent(this, UploadRegPicActivity.class), REQUEST_PHOTO);
                break;
            case R.id.next:
                hideSoftInput(v);
                // The request gets the trimmed name and the fields as they are now, including
                // nulls; this activity is passed for each of its three observer parameters.
                new BasicInfoReq(new BasicInfoTarget(etName.getText().toString().trim(), gender, pharmacyItem, picTarget),
                        this, this, this).startRequest();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result or missing data leaves the previous picTarget and summary text
        // unchanged.
        if (requestCode == REQUEST_PHOTO && resultCode == RESULT_OK && data != null) {
            picTarget = (RegisterPicTarget) data.getSerializableExtra(UploadRegPicActivity.TAG_PHOTO_TARGET);
            if (picTarget != null) {
                // For example, a work-permit URL plus a store list of 3 gives "工作证1张，门店照片3张"; an
                // empty URL or a null list counts as 0.
                photoTv.setText(String.format(Locale.CHINA, "工作证%d张，门店照片%d张",
                        TextUtils.isEmpty(picTarget.getWorkUrl()) ? 0 : 1,
                        picTarget.getStorePicList() == null ? 0 : picTarget.getStorePicList().size()));
            }
        }
    }

    @Override
    public void OnSexPickResult(int value) {
        gender = value;
        // Only 0 is shown as 女; every other value is shown as 男.
        sexTv.setText(value == 0 ? "女" : "男");
    }

    @Override
    public void onRecycleItemClick(PharmacyItem item) {
        // The whole item is kept, so the request can use its id while the label shows its name.
        pharmacyItem = item;
        storeTv.setText(item.getName());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void afterTextChanged(Editable s) {
        // Each edit restarts the search with the trimmed text, so typing fires one refresh per
        // change.
        adapter.startRefresh(s.toString().trim());
    }

    @Override
    public void onParseSuccess(Object object, int id, MultiLoader multiLoader) {
        switch (id) {
            // Only the basic-info request's success is handled here; other ids are ignored.
            case BasicInfoReq.ID:
                // 资料已提交，账号进入审核 (SUBMIT)
                startActivity(new Intent(this, AccountVerifyActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                finish();
                break;
        }
    }
}
