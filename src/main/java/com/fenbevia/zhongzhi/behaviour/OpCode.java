/*
 * String operation codes passed to the onEvent methods of the behaviour base classes and written
 * into each logged event line. Each constant's value, not its name, is what reaches the log file,
 * so changing a value changes recorded data while renaming a constant does not.
 */
package com.fenbevia.zhongzhi.behaviour;

public interface OpCode {

	/**
	 * BehaviourDialogFragment logs this value from onDetach.
	 */
	String OPERATION_BACK = "back";//返回
	/**
	 * BehaviourFragment logs this value from onDetach.
	 */
	String OPERATION_CLOSE = "close";//关闭（用于fragment）
	/**
	 * Codes without a goto_ prefix name an action or outcome on the current page; the goto_ codes
	 * further down name moves to another page.
	 */
	String OPERATION_RETURN_TODAY = "return_today";//返回今天
	/**
	 * Save has a request code plus separate success and failure codes, so one save attempt may
	 * appear as two log lines.
	 */
	String OPERATION_SAVE = "save";//保存
	String OPERATION_SAVE_SUCCESS = "save_success";//保存成功
	String OPERATION_SAVE_FAILED = "save_failed";//保存失败
	String OPERATION_SIGN_OUT_SUCCESS = "sign_out_success";//退出账号成功
	String OPERATION_SHARE_FAILED = "share_failed";//分享失败
	String OPERATION_SIGN_OUT_FAILED = "sign_out_failed";//退出账号失败
	String OPERATION_DELETE = "delete";//删除
	String OPERATION_VERIFICATION_SUCCESS = "verification_success";//验证码正确,验证成功
	String OPERATION_VERIFICATION_FALIED = "verification_falied";//验证码错误,验证失败
	String OPERATION_UPLOAD_FAIL = "upload_fail";//上传失败
	String OPERATION_UOLOAD_AGAIN = "uoload_again";//重新上传
	String OPERATION_DRAW_TO_RIGHT = "draw_to_right";//划到最右边
	String OPERATION_DRAW_TO_LEFT = "draw_to_left";//划到最左边
	String OPERATION_CLICK_SEARCH = "click_search";//点击搜索
	String OPERATION_CAPTURE_AGAIN = "capture_again";//再次拍摄
	String OPERATION_DETECT_SUCCESS = "detect_success";//识别成功
	String OPERATION_DETECT_FAIL = "detect_fail";//识别失败
	String OPRATION_SIGN_OUT = "sign_out";//退出
	String OPERATION_EVALUATE_FINISH = "evaluate_finish";//返回更多的时候
	String OPERATION_CLICK_BUY_CUTLERY = "click_buy_cutlery";//点击购买餐具
	String OPERATION_CLICK_NOT_WANT_DEFINE = "click_not_want_define";//点击不想要确定
	String OPERATION_CLICK_NO_WANT_CENCEL = "click_no_want_cencel";//点击不想要取消
	/**
	 * The number and ruler codes each come as an opposite pair, one per swipe direction.
	 */
	String OPERATION_MOVE_NUMBER_UP = "move_number_up";//上滑数字
	String OPERATION_MOVE_NUMBER_DOWN = "move_number_down";//下滑数字
	String OPERATION_MOVE_RULER_LEFT = "move_ruler_left";//左滑标尺
	String OPERATION_MOVE_RULER_RIGHT = "move_ruler_right";//右滑标尺
	/**
	 * Each change code below names one field, so the log shows which field was edited.
	 */
	String OPERATION_BIRTHDAY_CHANGE = "birthday_change";//生日域更改
	String OPERATION_HEIGHT_CHANGE = "height_change";//身高域更改
	String OPERATION_CURRENT_WEIGHT_CHANGE = "current_weight_change";//当前体重域更改
	String OPERATION_TARGET_WEIGHT_CHANGE = "target_weight_change";//目标体重域更改
	String OPERATION_GENDER_CHANGE = "gender_change";//性别更改
	/**
	 * The codes from here to the change-name pair cover start-up, login, binding and
	 * authorization, mostly as success and failure pairs.
	 */
	String OPERATION_START = "start";//启动
	String OPERATION_PHONE_LOGIN = "phone_login";//手机号登录
	String OPERATION_AUTHORIZE_SUCCESS_TO_RECORD = "authorize_success_to_record";//授权成功去记录页
	String OPERATION_AUTHORIZE_FALIED_TO_LOGIN = "authorize_falied_to_login";//授权失败返回重新登录
	String OPERATION_WECHAT_LOGIN = "wechat_login";//微信登录
	String OPERATION_ENTER_PHONE_SUCCESS = "enter_phone_success";//输入手机号成功
	String OPERATION_ENTER_PHONE_FAILED = "enter_phone_falied";//输入手机号失败
	String OPERATION_BIND_WECHAT_SUCCESS = "bind_wechat_success";//绑定微信成功
	String OPERATION_BIND_WECHAT_FAILED = "bind_wechat_failed";//绑定微信失败
	String OPERATION_BIND_PHONE_NUMBER_SUCEESS = "bind_phone_number_suceess";//绑定手机号成功
	String OPERATION_BIND_PHONE_NUMBER_FAILED = "bind_phone_number_failed";//绑定手机号失败
	String OPERATION_WECHAT_AUTHORIZE_SUCCESS = "wechat_authorize_success";//微信授权成功
	String OPERATION_WECHAT_AUTHORIZE_FAILED = "wechat_authorize_failed";//微信授权失败
	String OPERATION_CHANGE_NAME_SUCCESS = "change_name_success";//更改昵称成功
	String OPERATION_CHANGE_NAME_FAILED = "change_name_failed";//更改昵称失败
	/**
	 * Picture acquisition has separate album, camera and download outcomes, each with a success
	 * and a failure code.
	 */
	String OPERATION_ALBUM_SUCCESS = "album_success";//从相册中取图成功
	String OPERATION_ALBUM_FAILED = "album_failed";//从相册中取图失败
	String OPERATION_PHOTOGRAPH_SUCCESS = "photograph_success";//拍摄成功
	String OPERATION_PHOTOGRAPH_FAILED = "photograph_failed";//拍摄失败
	String OPERATION_DOWNLOAD_PICTUERS_SUCCESS = "download_pictuers_success";//下载图片成功
	String OPERATION_DOWNLOAD_PICTUERS_FAILED = "download_pictuers_failed";//下载图片失败
	String OPERATION_ERROR = "error";//提示
	/**
	 * Manual activation has three outcomes, success, cancel and failure, while automatic
	 * activation has only success and failure.
	 */
	String OPERATION_MANUAL_ACTIVATE_VIP_SUCCESS = "manual_activate_vip_success";//手动激活会员成功
	String OPERATION_MANUAL_ACTIVATE_VIP_CANCEL = "manual_activate_vip_cancel";//手动激活会员取消
	String OPERATION_MANUAL_ACTIVATE_VIP_FALIED = "manual_activate_vip_falied";//手动激活会员失败
	String OPERATION_AUTO_ACTIVATE_VIP_SUCCESS = "auto_activate_vip_success";//自动激活会员成功
	String OPERATION_AUTO_ACTIVATE_VIP_FALIED = "auto_activate_vip_falied";//自动激活会员失败
	/**
	 * This constant has no OPERATION_ prefix, unlike its neighbours; callers must use this exact
	 * name.
	 */
	String GOTO_SET_VIP = "goto_set_vip";//前往设置会员
	/**
	 * From here most codes begin with goto_, and several come in VIP and non-VIP variants for the
	 * same destination.
	 */
	String OPERATION_GOTO_PHOTOGRAPH = "goto_photograph";//前往拍照(记录)
	String OPERATION_GOTO_MY = "goto_my";//前往我的
	String OPERATION_GOTO_RECORD = "goto_record";//前往记录
	String OPERATION_GOTO_ACCOUNT_MANAGEMENT = "goto_account_management";//前往账号管理
	String OPERATION_GOTO_MORE_ELEMENTS = "goto_more_elements";//前往更多要素
	String OPERATION_GOTO_GET_ACTIVIATE_VIP_CARD = "goto_get_activate_vip_card";//前往领取激活会员卡
	String OPERATION_GOTO_SHARE = "goto_share";//前往分享
	/**
	 * Logged values are case-sensitive strings, and this value keeps its uppercase I.
	 */
	String OPERATION_GOTO_CHANGE_BASIC_INFORMATION = "goto_change_basic_Information";//前往更改基本信息
	String OPERATION_GOTO_ACTIVATE_VIP = "goto_activate_vip";//前往激活会员
	String OPERATION_GOTO_UPGRADE_BY_BANNER = "goto_upgrade_by_banner";//前往banner更新
	String OPERATION_GOTO_SETTING = "goto_setting";//前往设置
	String OPERATION_GOTO_WRITE_BASIC_INFORMATION = "goto_write_basic_Information";//完善基本信息
	String OPERATION_GOTO_CALCULATE_RECORD = "goto_calculate_record";//前往计算记录
	String OPERATION_GOTO_PIC_CAPTURE = "goto_pic_capture";//前往拍摄图片
	String OPERATION_GOTO_RECOGNITION_FOOD_DETAIL = "goto_recognition_food_detail";//识别食物详情
	String OPERATION_GOTO_BREAKFAST_DETAIL = "goto_breakfast_detail";//早餐详情
	String OPERATION_GOTO_LUNCH_DETAIL = "goto_lunch_detail";//午餐详情
	String OPERATION_GOTO_DINNER_DETAIL = "goto_dinner_detail";//晚餐详情
	String OPERATION_GOTO_SHOOT_FOOD_DETAIL_NON_VIP = "goto_shoot_food_detail_non_vip";//非VIP前往拍照食物详情
	String OPERATION_GOTO_SHOOT_FOOD_DETAIL_VIP = "goto_shoot_food_detail_vip";//VIP前往拍照食物详情
	String OPERATION_GOTO_ADDED_FOOD_DETAIL_VIP = "goto_added_food_detail_vip";//VIP前往已添加食物
	String OPERATION_GOTO_ADD_MEAL_DETAIL = "goto_add_meal_detail";//前往添加餐的详情
	String OPERATION_GOTO_OTHER_FOOD_SEARCH = "goto_other_food_search";//前往其他食物搜索
	String OPERATION_GOTO_SHARE_RECOGNITION_FOOD_DETAIL_NON_VIP = "goto_share_recognition_food_detail_non_vip";//非VIP前往分享识别到的食物详情
	String OPERATION_GOTO_SHARE_CALCULATE_RECORD = "goto_share_calculate_record";//前往分享计算记录
	/**
	 * Several share codes separate Yate dishes from other food; the yateDish values keep an
	 * uppercase D.
	 */
	String OPERATION_GOTO_SHARE_ADDED_FOOD_DETAIL_NON_YATEDISH = "goto_share_added_food_detail_non_yateDish";//分享已添加食物(非Yate菜)
	String OPERATION_GOTO_SHOOT_FOOD_RECORD = "goto_shoot_food_record";//拍照食物记录
	/**
	 * The upgrade codes record which non-VIP detail page led to the upgrade screen.
	 */
	String OPERATION_GOTO_UPGRADE_BY_RECOGNITION_FOOD_DETAIL_NON_VIP = "goto_upgrade_by_recognition_food_detail_non_vip";//非VIP识别食物详情页前往升级会员
	String OPERATION_GOTO_UPGRADE_BY_SHOOT_FOOD_DETAIL_NON_VIP = "goto_upgrade_by_shoot_food_detail_non_vip";//非VIP拍照食物详情页前往升级会员
	String OPERATION_GOTO_ACTIVATE_VIP_BY_UPGRADE = "goto_activate_vip_by_upgrade";//升级界面前往激活会员
	/**
	 * The buy and cancel codes record the outcome of the activate-VIP-card offer.
	 */
	String OPERATION_GET_ACTIVATE_VIP_CARD_BUY = "get_activate_vip_card_buy";//购买领取激活会员
	String OPERATION_GET_ACTIVATE_VIP_CARD_CANCEL = "get_activate_vip_card_cancel";//取消领取激活会员
	String OPERATION_GOTO_MORE_ELEMENTS_NON_VIP = "goto_more_elements_non_vip";//非VIP前往更多要素
	/**
	 * Share channel codes, one per destination, distinct from the goto_share navigation code.
	 */
	String OPERATION_WECHAT_FRIENDS_SHARE = "wechat_friends_share";//微信好友分享
	String OPERATION_WECHAT_MOMENTS_SHARE = "wechat_moments_share";//微信朋友圈分享
	String OPERATION_GOTO_RECORD_NON_VIP = "goto_record_non_vip";//非VIP前往记录界面
	String OPERATION_GOTO_SHARE_FOOD_DETAIL_YATEDISH = "goto_share_food_detail_yateDish";//前往分享食物(Yate菜)
	String OPERATION_GOTO_SHARE_SHOOT_FOOD_DETAIL_NON_VIP = "goto_share_shoot_food_detail_non_vip";//非VIP前往分享食物(非Yate菜)
	String OPERATION_GOTO_SHARE__FOOD_DETAIL_NON_YATEDISH = "goto_share__food_detail_non_yateDish";//分享食物(非Yate菜)
	String OPERATION_GOTO_CURVE = "goto_curve";//前往曲线
	String OPERATION_GOTO_SHARE_SHOOT_FOOD_DETAIL_VIP = "goto_share_shoot_food_detail_vip";//VIP分享食物(Yate菜)
	/**
	 * A new code needs a value no other constant uses, or its events cannot be told apart in the
	 * log.
	 */
	String OPERATION_GOTO_PHOTOGRAPH_VIP = "goto_photograph_vip";//VIP前往拍摄图片记录

}
