/*
 * Keeps per-user weekly counters in a SharedPreferences file named after the user tag, read and
 * written through the BasePreference helpers.
 */
package com.fenbevia.zhongzhi.preference;

import android.content.Context;

import java.util.Locale;

/**
 * 数量配置信息
 */

@SuppressWarnings({"unchecked", "unused"})
public class AmountCfg extends BasePreference {
    /** 周目标完成次数 */
    private final String WEEKLY_SUMMARY_COUNT = "weekly_summary_count";
    /**录取意向数量(本周)*/
    private final String ADMITTED_CONSULT_COUNT = "admitted_consult_count ";

    public AmountCfg(Context context, String userTag) {
        super(context);
        // A userTag of "42" selects the file "amount_42", so each user's counts stay apart.
        preferences = context.getSharedPreferences(String.format(Locale.CHINA, "amount_%s", userTag), Context.MODE_PRIVATE);
    }

    /** 增加周目标计划完成次数 */
    public void addWeeklySummaryCount() {
        // Reads, then writes the value plus one: a stored 2 becomes 3, and a missing value counts
        // from 0 to 1.
        editInt(WEEKLY_SUMMARY_COUNT, getWeeklySummaryCount() + 1);
    }

    /** 获取周目标计划完成次数 */
    public int getWeeklySummaryCount() {
        return getInt(WEEKLY_SUMMARY_COUNT, 0);
    }

    /** 清空周目标计划完成次数 */
    public void clearWeeklySummaryCount() {
        // Writes 0 rather than removing the key, so later reads see 0 either way.
        editInt(WEEKLY_SUMMARY_COUNT, 0);
    }

    /** 获取录取意向数量(本周) */
    public int getAdmittedConsultCount() {
        return getInt(ADMITTED_CONSULT_COUNT, 0);
    }
    /** 设置录取意向数量(本周) */
    public void setAdmittedConsultCount(int c) {
        editInt(ADMITTED_CONSULT_COUNT, c);
    }
}
