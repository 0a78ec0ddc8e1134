/*
 * Holds the API path constants and builds the base URL that the request paths are joined to.
 * getPath joins getDomain (the PROTOCOL scheme plus the host read from app metadata under the
 * SERVER_PATH key) with the fixed PATH segment. It caches the result in absolutePath on the first
 * call. Many constants hold String.format placeholders (%s or %d) that must be filled before use.
 */
package com.fenbevia.zhongzhi.app;

import android.support.annotation.NonNull;

import com.fenbevia.zhongzhi.util.MetaUtil;

/**
 * Final, with only static members, so it serves purely as a namespace for constants and URL
 * helpers.
 */
public final class Server {

    /**
     * getDomain uses this scheme. It equals PROTOCOL_HTTP, so switching the base URL to HTTPS
     * means changing this value, not PROTOCOL_HTTPS.
     */
    public static final String PROTOCOL = "http://";

    public static final String PROTOCOL_HTTP = "http://";

    public static final String PROTOCOL_HTTPS = "https://";

    /**
     * Not a path itself but the metadata key getHost looks up to find the server host.
     */
    public static final String SERVER_PATH = "SERVER_PATH";

    public static final String SEPARATE = "/";

    public static final String PATH = "staff-app/api";

    /**
     * Fill with String.format, e.g. String.format(API_CHECK_UPDATE, "v1") gives "/ver/v1/check".
     */
    public static final String API_GET_LASTED = "/ver/%s";

    public static final String API_CHECK_UPDATE = "/ver/%s/check";

    public static final String API_INIT_PARAMS = "/init";

    public static final String API_COMMON_PARAMS = "/init/com-param";

    /**
     * 上传文件
     */
    public static final String API_UPLOAD_FILE = "/file";

    public static final String API_UPLOAD_FILE_NO_TOKEN = "/file/anon";

    public static final String API_GET_SIMPLE_USER_INFO = "/user/simple-info/%s";

    /**
     * 发送注册验证码
     */
    public static final String API_FETCH_VALIDATION_CODE = "/reg/vcode";

    /**
     * 获取账号注册状态
     */
    public static final String API_REG_STATUS = "/sms/code";

    public static final String API_BANNER = "/banner/getBanner/%s";

    public static final String API_LOGIN = "/user/login";

    public static final String API_REGISTER = "/user";

    public static final String API_BASIC_INFO = "/user/reg-basic-info/%s";

    public static final String API_LOG_OUG = "/user/logout";

    public static final String API_USER = "/user/info";

    public static final String API_UPLOAD_ICON = "/user/icon";

    /**
     * 邀请分享信息
     */
    public static final String API_FETCH_SHARE_INFO = "";

    /**
     * 我的页面信息
     */
    public static final String API_MINE_TAB_DATA = "/user/info-summary";

    /**
     * 上传日志
     */
    public static final String API_UPLOAD_LOG_LIST = "/log/list";

    public static final String API_TASK_DETAIL = "/task/getTaskDetails/%s";

    public static final String API_DRUG_SALE = "/task/getTaskList/%s";

    public static final String API_TASK_COMPLETE = "/task/completeTask";

    public static final String API_TASK_RECORD = "/task/getRewardList/%s";

    public static final String VERSION1 = "v1";

    public static final String VERSION2 = "v2";

    public static final String VERSION3 = "v3";

    /**
     * Cache filled by getPath. It is public and non-final, so setting it to null makes the next
     * getPath rebuild from the current host.
     */
    public static String absolutePath;

    /**
     * Returns the base URL built once and reused. Later changes to the metadata host are not
     * picked up while absolutePath stays set.
     */
    @NonNull
    public static String getPath() {
        if (absolutePath == null) {
            absolutePath = getDomain().concat(SEPARATE).concat(PATH).concat(SEPARATE);
        }

        return absolutePath;
    }

    @NonNull
    public static String getDomain() {
        // Unlike getPath, this re-reads the host on every call and caches nothing.
        return PROTOCOL.concat(getHost());
    }

    public static String getHost() {
        // The application instance from AppManager serves as the context for the metadata lookup.
        // getDomain's concat needs a non-null result here, since String.concat(null) throws
        // NullPointerException.
        return MetaUtil.getString(AppManager.getInstance(), SERVER_PATH);
    }

    //----------------------------------------------------------------------------------------------

    /**
     * 获取首页里的疾病列表
     */
    public static final String API_MAIN_PAGE_DISEASE_LIST = "/inquiry/home/disease";

    /**
     * 获取首页推荐药物
     */
    public static final String API_MAIN_PAGE_DRUG_LIST = "/inquiry/home/drug";

    /**
     * 搜索相关
     */
    public static final String API_SEARCH_SUGGEST_DRUG = "";

    /**
     * 建议问题接口
     */
    public static final String API_DISEASE_SYMPTOM = "/disease/questions";

    /**
     * 资讯药物接口
     */
    public static final String API_DRUG_CONSULT = "/inquiry/drug-qa";

    /**
     * 资讯疾病接口
     */
    public static final String API_ADD_DISEASE = "/inquiry/drug-dis";

    /**
     * 保存患者信息接口
     */
    public static final String API_ADD_PATIENT_INFO = "/inquiry/pat";

    /**
     * 提交就诊问卷
     */
    @Deprecated
    public static final String API_ADD_PATIENT_MORE_INFO = "/inquiry/med-his";

    /**
     * 查询问诊单状态
     */
    public static final String API_CHAT_STATUS = "/inquiry/%s";

    /**
     * 保存聊天信息
     */
    public static final String API_SAVE_CHAT_SEND_MSG = "/msg/doctor-msg";

    /**
     * 药物分页列表
     */
    public static final String API_MAIN_PAGE_PAGE_DRUG_LIST = "/drug/page";

    public static final String DISEASE_LIST = "/disease/list";

    public static final String DISEASE_TYPE_LIST = "/disease/departments";

    public static final String DRUG_TYPE_LIST = "/drug/types";

    public static final String API_SEARCH_DRUG_BY_TYPE = "/drug/drugstore/list/bytype";

    public static final String API_ADD_DISEASE_ORDER = "/inquiry/dis-qa";

    public static final String API_SEARCH = "/drug/drugstore/search";

    public static final String API_SEARCH_DRUG_DISEASE = "/drug/drugstore/search-disease-drug";

    public static final String API_SEARCH_PHARMACY = "/ds/search";

    public static final String API_CONSULT_LIST = "/inquiry";

    /**
     * OTC写真单
     */
    public static final String API_OTC_DRUG_CONSULT = "/inquiry/drug-order";

    /**
     * 医生信息
     */
    public static final String API_DOCTOR_INFO = "/doctor/simple/%s";

    /**
     * 新建订单
     */
    public static final String API_NEW_ORDER = "/order/drug/%s";

    /**
     * 获取处方笺列表
     */
    public static final String API_MY_ORDER = "/order";

    /**
     * 处方笺详情
     */
    public static final String API_ORDER_DETAIL = "/order/%s";

    /**
     * 支付处方笺
     */
    public static final String API_ORDER_PAY = "/pay/drug-order/%s";

    /**
     * 未通过任务详情
     */
    public static final String API_FAIL_REVIEW_DETAIL = "/task/getNotPassTaskDetails";

    /**
     * 购物车列表
     */
    public static final String API_CART_LIST = "/drug/shopping-cart";

    /**
     * 购物车添加药品
     */
    public static final String API_CART_ADD = "/drug/shopping-cart/%s";

    /**
     * 删除购物车药品
     */
    public static final String API_CART_DELETE = "/drug/shopping-cart/%s";

    /**
     * 修改购物车药品数量
     */
    public static final String API_CART_MODIFY = "/drug/shopping-cart/%s/%d";

    public static final String API_PAY_FINISH = "/pay/drug-order/offline/%s";

}
