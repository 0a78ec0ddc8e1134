/*
 * Fixed string codes that name each screen of the app, one constant per page, with separate codes
 * for the VIP and non-VIP versions of record, detail and added-meal pages. The constants hold no
 * logic; a page is identified only by its string value.
 */
package com.fenbevia.zhongzhi.behaviour;

/**
 * Interface fields are implicitly public, static and final, and these String constants are
 * compile-time constants, so code compiled against them keeps its own copy of each value. Values
 * are case-sensitive and must be matched exactly: several keep capitals, such as
 * food_detail_non_yateDish and change_basic_Information. Also, food_record_detail and
 * food_recorddetail are two different codes that differ only by an underscore.
 */
public interface PageCode {
    String PAGE_MAIN="main";//主页
    String PAGE_START="start";//启动页
    //图像识别结果页
    String PAGE_RECOGNITION_SUCCESS="recognition_success";
    //浏览记录（VIP）
    String PAGE_RECORD_VIP="record_vip";
    //浏览记录（非VIP）
    String PAGE_RECORD_NON_VIP="record_non_vip";
    //记餐（非VIP）
    String PAGE_FOOD_RECORD="food_record";
    // 饮食记录详情
    String PAGE_FOOD_RECORD_DETAIL="food_record_detail";
    // 我的
    String PAGE_MINE="mine";
    // 进行中...
    String PAGE_PIC_DETECTING="pic_detecting";
    //图片拍摄
    String PAGE_PIC_CAPTURE="pic_capture";
    //饮食详情(非VIP)
    String PAGE_FOOD_DETAIL_NON_YATEDISH="food_detail_non_yateDish";
    //饮食详情(VIP)
    String PAGE_FOOD_DETAIL_YATEDISH="food_detail_yateDish";
    //微信授权页
    String PAGE_WECHAT_AUTHORIZE="wechat_authorize";
    //输入手机号
    String PAGE_ENTER_PHONE="enter_phone";
    //验证手机号
    String PAGE_VERIFICATION_CODE="verification_code";
    //通过扫码激活VIP
    String PAGE_SCAN_CODE_TO_ACTIVATE="scan_code_to_activate";
    //激活VIP
    String PAGE_ACTIVATE_TO_VIP="activate_to_vip";
    //VIP介绍
    String PAGE_VIP_INTRODUCTION="vip_introduction";
    //设置
    String PAGE_SETTING="setting";
    //分享页
    String PAGE_SHARE_FOOD_PIC="share_food_pic";
    //快速记餐
    String PAGE_CALCULATE_RECORD="calculate_record";
    //添加餐品(检索)
    String PAGE_ADD_MEAL_DETAIL="add_meal_detail";
    // 饮食记录(vip)
    String PAGE_FOOD_RECORDDETAIL="food_recorddetail";
    //添加餐品(其他食物非VIP)
    String PAGE_OTHER_FOOD_SEARCH="other_food_search";
    //识别食物详情（非vip）
    String PAGE_RECOGNITION_FOOD_DETAIL_NON_VIP="recognition_food_detail_non_vip";
    //拍一拍(非vip)
    String PAGE_SHOOT_FOOD_DETAIL_NON_VIP="shoot_food_detail_non_vip";
    // 早餐详情
    String PAGE_BREAKFAST_DETAIL="breakfast_detail";
    //午餐详情
    String PAGE_LUNCH_DETAIL="lunch_detail";
    //晚餐详情
    String PAGE_DINNER_DETAIL="dinner_detail";
    //修改基本信息
    String PAGE_CHANGE_BASIC_INFORMATION="change_basic_Information";
    //添加餐类型 餐类型(非VIP)
    String PAGE_ADDED_FOOD_DETAIL_NON_YATEDISH="added_food_detail_non_yateDish";
    //添加餐类型 餐类型(VIP)
    String PAGE_ADDED_FOOD_DETAIL_YATEDISH="added_food_detail_yateDish";
    //账号管理
    String PAGE_ACCOUNT_MANAGEMENT="account_management";

}
