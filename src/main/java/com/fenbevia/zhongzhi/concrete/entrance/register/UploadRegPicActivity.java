/*
 * Collects registration photos in two image slots and returns their uploaded URLs to the caller.
 * The base upload activity asks createImgFragmentTarget for the slots, builds each slot's picker
 * through createImgPickFragment and each upload through createUploadReq, and the title's
 * right-hand save text starts the upload. When the uploads succeed, onUploadSucceed reduces the
 * results to one URL for the upper slot and a list for the lower slot, wraps them in a
 * RegisterPicTarget and finishes with RESULT_OK.
 */
package com.fenbevia.zhongzhi.concrete.entrance.register;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;

import com.fenbevia.zhongzhi.R;
import com.fenbevia.zhongzhi.activity.MultiUploadPicActivity;
import com.fenbevia.zhongzhi.annotation.DisableConnectCheck;
import com.fenbevia.zhongzhi.annotation.InitTitle;
import com.fenbevia.zhongzhi.bean.ImgFragmentResult;
import com.fenbevia.zhongzhi.bean.ImgFragmentTarget;
import com.fenbevia.zhongzhi.concrete.base.bean.RegisterPicTarget;
import com.fenbevia.zhongzhi.concrete.base.fragment.AboveRegImgAddFragment;
import com.fenbevia.zhongzhi.concrete.base.fragment.BelowRegImgAddFragment;
import com.fenbevia.zhongzhi.fragment.ImgAddFragment;
import com.fenbevia.zhongzhi.request.MultiUploadImgsReq;
import com.fenbevia.zhongzhi.request.MultiUploadImgsReq2;
import com.fenbevia.zhongzhi.request.OnParseObserver2;

import java.util.ArrayList;

@DisableConnectCheck
@InitTitle(getTitle = R.string.work_permit, getRightText = R.string.common_save)
public class UploadRegPicActivity extends MultiUploadPicActivity implements OnParseObserver2<Object>, View.OnClickListener {
    /**
     * Extra key of the result Intent that carries the RegisterPicTarget built in
     * OnSendFinalRequest.
     */
    public static final String TAG_PHOTO_TARGET = "photo_target";

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.register_upload_pic_layout);

        findViewById(R.id.left_text_view_id).setOnClickListener(this);
        findViewById(R.id.left_text_view_id0).setOnClickListener(this);
    }

    @Override
    protected void onClickRightTitleTxt(View titleBtn) {
        startPicUpload();
    }

    @Override
    public void onClick(View v) {
        // Both links open the same reference dialog and differ only in the template type string
        // passed to newFragment.
        switch (v.getId()){
            case R.id.left_text_view_id:
                enqueueDialogFragment(ReferenceTemplateFragment.newFragment("type_work"));
                break;
            case R.id.left_text_view_id0:
                enqueueDialogFragment(ReferenceTemplateFragment.newFragment("type_chain"));
                break;
        }
    }

    @Override
    protected SparseArray<ImgFragmentTarget> createImgFragmentTarget() {
        // Two slots keyed by their container view id; the same id is stored in each target, so
        // createImgPickFragment and onUploadSucceed can switch on getContainerId.
        SparseArray<ImgFragmentTarget> targets = new SparseArray<>(2);
        targets.put(R.id.common_above, new ImgFragmentTarget(R.id.common_above, "above", 1, 1));
        targets.put(R.id.common_below, new ImgFragmentTarget(R.id.common_below, "below", 3, 3));
        return targets;
    }

    @Override
    protected ImgAddFragment createImgPickFragment(ImgFragmentTarget target) {
        ImgAddFragment result = null;
        switch (target.getContainerId()) {
            case R.id.common_above:
                result = AboveRegImgAddFragment.newInstance(target);
                break;
            case R.id.common_below:
                result = BelowRegImgAddFragment.newInstance(target);
                break;
            default:
                // Any other container falls back to the base picker, so a target added to
                // createImgFragmentTarget without a case here still gets a fragment.
                result = super.createImgPickFragment(target);
        }
        return result;
    }

    @Override
    protected MultiUploadImgsReq createUploadReq(int type, int page, String filePath, String extra) {
        return new MultiUploadImgsReq2(type, page, filePath, extra, this, this, this);
    }

    @Override
    protected void onUploadSucceed(SparseArray<ImgFragmentResult> results) {
        String article = null;
        ArrayList<String> store = null;

        int size = results.size();
        for (int i = 0; i < size; i++) {
            // Iterates by index through keyAt because the SparseArray keys are view ids, not
            // positions.
            ImgFragmentResult result = results.get(results.keyAt(i));
            switch (result.getTarget().getContainerId()) {
                case R.id.common_above:
                    // Only the first URL of the upper slot is kept and an empty list leaves it
                    // null; a slot missing from results also leaves its value null.
                    article = result.getUrls().size() > 0 ?result.getUrls().get(0): null;
                    break;
                case R.id.common_below:
                    // Copied into a fresh ArrayList, the type RegisterPicTarget is built with.
                    store = new ArrayList<>(result.getUrls());
                    break;
            }
        }

        OnSendFinalRequest(article, store);
    }

    @Override
    protected void onUploadFail(String imgTypeTag, int reason) {
    }

    protected void OnSendFinalRequest(String preElementId, ArrayList<String> elementIds) {
        setResult(RESULT_OK, new Intent().putExtra(TAG_PHOTO_TARGET, new RegisterPicTarget(preElementId, elementIds)));
        finish();
    }

}
