/*
 * Holds app-wide constants: string tags, request and result codes, size limits, regular
 * expressions, and the names of values read through MetaUtil during start-up. Every member is a
 * compile-time constant except DEBUG_MODE_CODE, which ConfigApp overwrites at launch, and the
 * non-final pattern array.
 */
package com.fenbevia.zhongzhi.app;

public final class Constant {
    // 分页第一页的参数
    public static final int FIRST_PAGE = 0;
    /**
     * Zero-valued constants for each numeric type; INVALID_INT below is -1.
     */
    public static final int NONE_INT = 0;
    public static final float NONE_FLOAT = 0.0F;
    public static final double NONE_DOUBLE = 0.0D;
    public static final long NONE_LONG = 0L;
    public static final int INVALID_INT = -1;
    public static final String NONE = "";
    public static final int FOOD_DEFAULT_COUNT = 1;
    // 性别，M男F女
    public static final String TAG_MALE = "M";
    public static final String TAG_FEMALE = "F";
    /**
     * Numeric gender codes paired with the M and F tags above: 1 for male, 0 for female.
     */
    public static final int CODE_MALE = 1;
    public static final int CODE_FEMALE = 0;
    public static final String QR_CODE_WX = "WX_QR_CODE";
    public static final String QR_CODE_ALI = "ALI_QR_CODE";

    // 平台代码
    public static final String TAG_PLATFORM = "platform";

    public static final String ANDROID_REQUEST_PREFIX = "A";

    /**
     * Names of the values ConfigApp.initShare reads for the WeChat app ID and secret.
     */
    public static final String WE_CHAT_APP_ID_KEY = "WE_CHAT_APP_ID";
    public static final String WE_CHAT_SECRET_KEY = "WE_CHAT_APP_SECRET";
    /** 运行模式配置 */
    /** 开发模式**/
    public static final int DEV_MODE = 1;
    /** 测试模式**/
    public static final int TEST_MODE = 2;
    /** 发布模式**/
    public static final int RELEASE_MODE = 3;

    /** 调试模式 */
    public static int DEBUG_MODE_CODE = 0;
    /**
     * Name of the value ConfigApp reads into DEBUG_MODE_CODE; it is compared with the mode codes
     * above, and only RELEASE_MODE turns debug logging off.
     */
    public static final String DEBUG_MODEL_KEY = "DEBUG_MODEL";

    public static final String TEMP_SUFFIX = ".tmp";

    public static final String TAG_INTENT = "intent";
    public static final String TAG_BUNDLE = "bundle";

    /**
     * Meal type names; each value is spelled exactly like its constant name.
     */
    public static final String LUNCH = "LUNCH";
    public static final String DINNER = "DINNER";
    public static final String SNACK = "SNACK";
    public static final String BREAKFAST = "BREAKFAST";

    public static final int PAGE_COUNT = 15;
    public static final int CROP_CODE = 1011;
    public static final int MAX_DETECT_FILE_LENGTH = 20;
    public static final int MAX_SHARE_FILE_LENGTH = 5;
    public static final int DEFAULT_CROP_WH = 512;
    public static final int FOOD_CROP_WH = 1080;

    public static final int EATEN_PERCENT_DEFAULT = 100;
    public static final int PIC_CAPTURE_MAX_SIZE_KB = 100;
    public static final int MAX_COUNT_OF_SELECTED_IMG = 4;
    // 从拍摄返回
    public static final int FROM_CAM = 100;
    // 从相册返回
    public static final int FROM_ALBUM = 101;
    // 从速查搜索返回
    public static final int FROM_SEARCH = 1;
    // 从历史记录返回
    public static final int FROM_HISTORY = 2;
    /**
     * Continues the 1, 2 sequence of FROM_SEARCH and FROM_HISTORY and differs from FROM_CAM (100)
     * and FROM_ALBUM (101).
     */
    public static final int FROM_BAIDU = 3;

    //图片签名参数
    public static final String IMG_FETCH_TAG = "image_fetch_tag";

    //运动强度等级
    public static final int SPORT_LEVEL_0 = 0;
    public static final int SPORT_LEVEL_1 = 1;
    public static final int SPORT_LEVEL_2 = 2;
    public static final int SPORT_LEVEL_3 = 3;
    public static final int SPORT_LEVEL_4 = 4;

    /**
     * Tag strings; in this block each value is the lower-case form of the name after TAG_, except
     * TAG_PSW, which is password, and TAG_URL, which is upper case.
     */
    public static final String TAG_UUID = "uuid";
    public static final String TAG_CODE = "code";
    public static final String TAG_NAME = "name";
    public static final String TAG_HINT = "hint";
    public static final String TAG_SUGGEST = "suggest";
    public static final String TAG_TOPIC = "topic";
    public static final String TAG_PHONE = "phone";
    public static final String TAG_PSW = "password";
    public static final String TAG_AVATAR = "avatar";
    public static final String TAG_GENDER = "gender";
    public static final String TAG_DATA = "data";
    public static final String TAG_TIME = "time";
    public static final String TAG_TYPE = "type";
    public static final String TAG_POSITION = "position";
    public static final String TAG_CURRENT = "current";
    public static final String TAG_POSITION_FURTHER = "position_further";
    public static final String TAG_DATE = "date";
    public static final String TAG_COUNT = "count";
    public static final String TAG_STATUS = "status";
    public static final String TAG_QUANTITY = "quantity";
    public static final String TAG_AMOUNT = "amount";
    public static final String TAG_PAY = "pay";
    public static final String TAG_CHAT_ID = "chat_id";
    public static final String TAG_TITLE = "title";
    public static final String TAG_SUB_TITLE = "sub_title";
    public static final String TAG_DESC = "desc";
    public static final String TAG_CONTENT = "content";
    public static final String TAG_ID = "id";
    public static final String TAG_HEIGHT = "height";
    public static final String TAG_WEIGHT = "weight";
    public static final String TAG_BIRTHDAY = "birthday";
    public static final String TAG_LEVEL = "level";
    public static final String TAG_CALORIC = "caloric";
    public static final String TAG_PATH = "path";
    public static final String TAG_RESULT = "result";
    public static final String TAG_URL = "URL";
    public static final String TAG_YEAR = "year";
    public static final String TAG_MONTH = "month";
    public static final String TAG_WEEK = "week";
    public static final String TAG_DRUG = "drug";
    public static final String TAG_DISEASE = "disease";
    public static final String TAG_NUMBER = "number";

    /**
     * Holds the literal four-letter text null, not a null reference.
     */
    public static final String TAG_NULL = "null";
    public static final String TAG_ALL = "all";
    public static final String TAG_START = "start";
    public static final String TAG_DETAIL = "detail";
    public static final String TAG_END = "end";
    public static final String TAG_INQUIRY_ID = "inquiry_id";
    public static final String TAG_NEXT_ACTION = "next_action";
    public static final String TAG_FEE = "fee";
    public static final String TAG_MAX = "max";
    public static final String TAG_MIN = "min";
    // 后台查看全图标签
    public static final String TAG_LEFT = "left";
    public static final String TAG_RIGHT = "right";
    public static final String TAG_PERMISSION = "permission";
    //http协议头
    public static final String HTTP_PREFIX = "http://";
    public static final String HTTPS_PREFIX = "https://";
    public static final String DEFAULT_CHARSET_NAME = "UTF-8";
    public static final String FILE_PREFIX = "file://";
    public static final String DRAWABLE_PREFIX = "drawable://";
    /**
     * Matches an anchor tag with case-insensitive tag and href names; group 1 is the href value
     * without quotes and group 2 the link text, matched lazily so each closing tag ends its own
     * match. For <A HREF='x.html'>go</a>, group 1 is x.html and group 2 is go.
     */
    public static final String HTML_HREF_PATTERN = "<(?i:a)\\s+(?i:href)\\s*=\\s*[\"']*([^>\"']+)[\"']*>(.*?)</(?i:a)>";
    public static final String SIMPLE_URL_PATTERN = "(?:(?:https?|ftp|file)://|www\\.|ftp\\.)[-a-zA-Z0-9+&@#/%=~_|$?!:,.]*[a-zA-Z0-9+&@#/%=~_|$]";
    public static final String ALIAS_TYPE_UUID = "UUID";
    public static final String ACTION_EXIT = "finish_all_activity_mmb";
    /**
     * 图片浏览页tag
     */
    public static final String VIEW_IMAGE_TAG = "view_image_tag";
    public static final int VIEW_IMAGE_CODE = 199;
    /**
     * 日志
     */
    public static final String LOG_TAG_SQL = "SQL";
    /**
     * 日志文件大小上限 默认50K
     */
    public static final long MAX_LOG_LENGTH = 50000;
    public static final int UPLOAD_CODE = 1010;

    public static final float SCROLL_THRESHOLD = 0.85F;

    // 推送和统计需要的Key
    public static final String XIAO_MI_APP_ID_KEY = "XIAO_MI_APP_ID";
    /**
     * Names of push and analytics values read through MetaUtil: ConfigApp uses the Xiaomi and
     * Meizu ones for push registration and UMENG_MESSAGE_KEY for analytics, while
     * AppManager.getChannel reads UMENG_CHANNEL.
     */
    public static final String XIAO_ME_APP_KEY_KEY = "XIAO_MI_APP_KEY";
    public static final String MEIZU_APP_ID_KEY = "MEIZU_APP_ID";
    public static final String MEIZU_APP_KEY_KEY = "MEIZU_APP_KEY";
    public static final String UMENG_MESSAGE_KEY = "UMENG_MESSAGE_KEY";
    public static final String UMENG_META_DATA = "UMENG_CHANNEL";
    /**
     * 三段震动
     */
    public static long[] pattern = {100, 400, 100, 400};
    /**手机号正则**/
    public static final String PHONE_PATTERN = "^1[0-9][0-9]{9}$";
    /**邮箱正则**/
    public static final String EMAIL_PATTERN = "[a-zA-Z0-9._%+-]+@[a-zA-Z0-9.-]+\\.[a-zA-Z]{2,6}";
    /**隐藏手机号正则**/
    public static final String HIDE_PHONE = "(\\d{3})\\d{4}(\\d{4})";
    /**绑定微信，手机解绑判断*/
    public static final int STATE_PHONE_BOND = 1;
    public static final int STATE_WX_BOND = 2;
    /**
     * Numerically 3 equals STATE_PHONE_BOND | STATE_WX_BOND.
     */
    public static final int STATE_BOTH_BOND = 3;
    /**
     * Anchored, so the whole string must be 6 to 20 ASCII letters or digits; abc123 passes, while
     * abc-123 and the five-character abc12 fail.
     */
    public static final String PSW_PATTERN = "^[a-zA-Z0-9]{6,20}$";//忽略大小写数字和字母
}
