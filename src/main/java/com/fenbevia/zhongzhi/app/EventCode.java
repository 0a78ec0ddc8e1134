package com.fenbevia.zhongzhi.app;

/**
 * 网络访问状态码
 **/
public final class EventCode {

    /**
     * 一般错误码
     **/
    public static final int DEFAULT_ERROR = -1;

    /**
     * 成功状态码
     */
    public static final int CODE_SUCCESS = 200;

    /**
     * session过期
     */
    public static final int SESSION_FAIL = 401;

    /**
     * 解析失败
     */
    public static final int CODE_FAIL_PARSE = -409700;
    /**
     * 手动暂停下载
     */
    public static final int PAUSE_DOWNLOAD = -409700;
    /**
     * md5校验失败
     */
    public static final int CODE_FAIL_MD5_CHECKING = -409800;

    /**
     * 同步copy失败
     */
    public static final int FAIL_COPY = -409600;

    /**
     * IM图片上传失败
     */
    public static final int UPLOAD_IMAGE_FAIL = -958743;

    /**验证码有误(注册，修改密码)**/
    public static final int ERROR_VERIFICATION_CODE = 20001;
    /**验证码过期(注册，修改密码)**/
    public static final int EXPIRED_VERIFICATION_CODE = 20004;
    /**账号密码错误(登录)**/
    public static final int USER_ERROR_PASSWORD = 20012;
    /**账号不存在(登录)**/
    public static final int USER_NOT_EXIST = 20016;
}
