/*
 * Describes one failed review of a submission: commit and review times, the rejection reason and
 * receipt image strings. When built from JSON it also holds the task status and main task id.
 */
package com.fenbevia.zhongzhi.concrete.base.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FailReviewDetail {
    private long commitTime;

    private long reviewTime;

    private String reason;

    private List<String> images;

    private String status;

    private String mainTaskId;

    /**
     * This constructor sets neither status nor mainTaskId, so both getters return null for objects
     * built here.
     */
    public FailReviewDetail(long commitTime, long reviewTime, String reason, List<String> images) {
        this.commitTime = commitTime;
        this.reviewTime = reviewTime;
        this.reason = reason;
        this.images = images;
    }

    public FailReviewDetail(JSONObject object) {
        commitTime = object.optLong("createTime", 0);
        reviewTime = object.optLong("modifyTime", 0);
        reason = object.optString("notPassReason", "");
        status = object.optString("shelfSalesTaskStatus", "");
        mainTaskId = object.optString("shelfSalesTaskId", "");
        // A missing receipt array yields an empty, non-null image list; each entry goes through
        // optString, so a non-string entry is stored as its string form.
        JSONArray imgArray = object.optJSONArray("receipt");
        int imgLen = imgArray == null ? 0 : imgArray.length();
        images = new ArrayList<>(imgLen);
        for (int i = 0; i < imgLen; i++) {
            images.add(imgArray.optString(i));
        }
    }

    public long getCommitTime() {
        return commitTime;
    }

    public long getReviewTime() {
        return reviewTime;
    }

    public String getReason() {
        return reason;
    }

    public List<String> getImages() {
        return images;
    }

    public String getStatus() {
        return status;
    }

    public String getMainTaskId() {
        return mainTaskId;
    }
}
