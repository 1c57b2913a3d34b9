/*
 * Gathers the app's fixed strings and codes: a password regex, server URLs built from one base,
 * app ids, and nested groups of type, status and format codes. Every URL starts from SERVER, which
 * is read once from the happykey.server system property when Constant is first initialized. The
 * property must therefore be set before any constant here is touched, and later changes have no
 * effect. Static fields initialize top to bottom, so a field that uses SERVER or BASE_URL by
 * simple name must stay below it or it will not compile. The password regex accepts 6 to 20 ASCII
 * letters or digits: abc123 passes, while abc12 and abc_123 fail.
 */
package com.vs.happykey.constant;

public class Constant {

    /**
     * 正则表达示
     */
    public static final String REGEX_PASSWORD = "^[a-zA-Z0-9]{6,20}$"; // 验证密码

    public static final int USER_ACCOUNT_TABLE_ID = 1;

    /**
     * The one server setting (Java system property happykey.server); every server address below
     * derives from it.
     */
    public static final String SERVER = System.getProperty("happykey.server", "https://api.example");

    /**
     * Ends with a slash so callers append only a file name, as in SERVER + "/images/" + "a.png".
     */
    public static final String IMAGE_BASE_URL = SERVER + "/images/";
    /**
     * Private and without a trailing slash, so each endpoint below starts its path with "/";
     * USER_LOGIN, for example, becomes SERVER + "/cms/android/v1/user/login".
     */
    private static final String BASE_URL = SERVER + "/cms";
    // APK downloads; ends with "/" like IMAGE_BASE_URL
    public static final String FILE_BASE_URL = SERVER + "/files/";
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
    public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    // 【用户】登录
    public static final String USER_LOGIN = BASE_URL + "/android/v1/user/login";
    // 【用户】验证码登录
    public static final String VERIFICATION_CODE_LOGIN = BASE_URL + "/android/v1/user/verificationCodeLogin";
    // 【用户】注册
    public static final String USER_REGISTER = BASE_URL + "/android/v1/user/register";
    // 获取房屋信息列表
    public static final String GET_ROOM_INFO_LIST = BASE_URL + "/android/v1/housing/list";
    /**
     * A different endpoint from USER_UNREGISTER and is_close_account; the three URLs are not
     * interchangeable.
     */
    public static final String USER_LOGOUT = BASE_URL + "/android/v1/user/logout"; // 注销用户的登录

    /**
     * 【获取】用户个人信息
     */
    public static final String GET_USER_INFO_BY_USER_ID = BASE_URL + "/android/v1/user/getUserInfoByUserID";
    /**
     * 【获取】默认房屋信息
     */
    public static final String GET_USER_INFO = BASE_URL + "/android/v1/user/getUserInfoByUserID";
    /**
     * 【获取】用户信息相关的设备信息
     */
    public static final String GET_DEVICE_LIST = BASE_URL + "/android/v1/getAllDevInfoByUserID";
    /**
     * 【更新】用户个人信息
     */
    public static final String UPDATE_USER_INFO = BASE_URL + "/android/v1/user/upUserInfoByUserID";
    /**
     * 【获取】获取登录验证码
     */
    public static final String GET_LOGIN_CODE = BASE_URL + "/android/v1/user/sendVerificationCode";
    /**
     * 【获取】获取房屋的成员列表
     */
    public static final String GET_HOUSE_MEMBER_LIST = BASE_URL + "/android/v1/familyMembers/list";
    /**
     * 【获取】小区列表
     */
    public static final String GET_COMMUNITY_LIST = BASE_URL + "/android/v1/community/list";
    /**
     * 【获取】用户拥有权限的小区列表
     */
    public static final String GET_USER_COMMUNITY_LIST = BASE_URL + "/android/v1/community/getList";
    /**
     * 【获取】楼栋列表
     */
    public static final String GET_BUILD_LIST = BASE_URL + "/android/v1/building/list";
    /**
     * 【获取】单元列表
     */
    public static final String GET_UNIT_LIST = BASE_URL + "/android/v1/unit/list";
    /**
     * 【注册】房间列表
     */
    public static final String GET_ROOM_LIST = BASE_URL + "/android/v1/room/list";
    /**
     * 设备名称
     */
    public static final String GET_DEVICE_NAME = BASE_URL + "/android/v1/devNameByDevSN/get";
    /**
     * 【获取】服务信息
     */
    public static final String GET_SERVICE_INFO = BASE_URL + "/android/v1/serve/get";

    /**
     * 绑定房屋验证
     */
    public static final String REQUEST_BINDING_ROOM = BASE_URL + "/android/v1/housing/verification";
    /**
     * 上传头像图片
     */
    public static final String UPLOAD_HEAD_IMAGE = BASE_URL + "/android/v1/user/upHeadImage";
    /**
     * 【重置】密码
     */
    public static final String RESET_PASSWORD = BASE_URL + "/android/v1/user/resetPassword";
    /**
     * 【检查】手机
     */
    public static final String GET_USER_ID_BY_PHONE = BASE_URL + "/android/v1/user/notLoginStateGetUserIDByPhoneNumAndCheckCode";

    /**
     * 【获取】验证码
     */
    public static final String GET_VERIFICATION_CODE = BASE_URL + "/android/v1/user/sendCheckCode";
    // 【用户】登录 - ui type
    public static final String REGISTER_UI = "1";
    /**
     * Both UI codes are Strings, so compare them with equals. Using == on a string that was parsed
     * or concatenated at runtime can give false even when the text matches.
     */
    public static final String LOGIN_UI = "2";
    // 【设备】查询设备状态
    public static final String QUERY_DEVICE_STATE = BASE_URL + "/app/v1/device/queryState";
    //  【获取】查询社区公告 获取小区公告
    public static final String GET_COMMUNITY_NOTICE_LIST = BASE_URL + "/android/v1/noticeinfo/get";

    /**
     * 【注册】绑定推送的极光ID
     */
    public static final String BIND_USER_ID_AND_JPUSH_ID = BASE_URL + "/android/v1/user/bindingUserIDAndJpullID";

    /**
     * 【注册】用户状态 注销注册
     */
    public static final String USER_UNREGISTER = BASE_URL + "/android/v1/user/unregister";
    /**
     * 【获取】开门记录
     */
    public static final String GET_OPEN_DOOR_RECORD = BASE_URL + "/android/v2/vistlog/getOpenDoorRecordByRoomID";
    /**
     * 【添加】访客进入记录 访客邀请码
     */
    public static final String VISITOR_INVITE = BASE_URL + "/android/v1/vistlog/visitorAppoint";


    /**
     * 【修改】访客进入记录
     */
    public static final String VISITOR_INVITE_R = "android/v1/vistlog/visitorAppoint";
    /**
     * Public and ending in "/", so it pairs with VISITOR_INVITE_R, which has no leading slash.
     * BASE_URL_R + VISITOR_INVITE_R gives the same text as VISITOR_INVITE, namely SERVER +
     * "/cms/android/v1/vistlog/visitorAppoint". Keep the slash on exactly one side, or the path is
     * doubled or run together.
     */
    public static final String BASE_URL_R = SERVER + "/cms/";
    /**
     * 【重置】根据旧密码重置密码
     */
    public static final String RESET_PASSWORD_BY_OLD_PASSWORD = BASE_URL + "/android/v1/user/resetPasswordCheckPass";
    /**
     * 【获取】最新版本
     */
    public static final String GET_NEW_VERSION = BASE_URL + "/dev/v1/version/getNew";
    /**
     * 【获取】访客信息
     */
    public static final String GET_VISITOR_RECORD_LIST = BASE_URL + "/android/v1/vistlog/visitorRecord";

    /**
     * 【设置】清除凭证（注销账号）
     */
    public static final String is_close_account = BASE_URL + "/web/v2/user/isCloseAccount";
    /**
     * 【获取】获取推送消息列表
     */
    public static final String GET_NEW_MESSAGE_LIST = BASE_URL + "/app/v1/msg/pagingList";
    /**
     * 【设置】设置已读消息
     */
    public static final String SET_MESSAGE_HAS_BEEN_READ = BASE_URL + "/app/v1/msg/setupHasBeenRead";
    /**
     * 【获取】关注状态
     */
    public static final String CARE_STATUS = BASE_URL + "/android/v1/familyMembers/careAbout";
    /**
     * 【获取】获取关注状态列表 获取关注状态
     */
    public static final String GET_HOME_REMIND_LIST = BASE_URL + "/android/v1/familyMembers/remind";
    /**
     * 【设置】取消关注状态
     */
    public static final String CANCEL_CARE_STATUS = BASE_URL + "/android/v1/familyMembers/cancelCareAbout";
    /**
     * 【设置】授权关注
     */
    public static final String AUTHORIZATION_CARE_ABOUT = BASE_URL + "/android/v1/familyMembers/authCareAbout";
    /**
     * 【设置】取消授权关注
     */
    public static final String CANCEL_AUTHORIZATION_CARE_ABOUT = BASE_URL + "/android/v1/familyMembers/cancelAuthCareAbout";
    /**
     * 【设置】添加家庭成员
     */
    public static final String ADD_FAMILY_MEMBER = BASE_URL + "/android/v1/familyMembers/add";
    /**
     * 【设置】禁用家庭成员
     */
    public static final String DISABLE_FAMILY_MEMBER = BASE_URL + "/android/v1/familyMembers/disable";
    /**
     * 【设置】重新启用家庭成员
     */
    public static final String ENABLED_FAMILY_MEMBER = BASE_URL + "/android/v1/familyMembers/enable";
    /**
     * 【设置】移除家庭成员
     */
    public static final String REMOVE_FAMILY_MEMBER = BASE_URL + "/android/v1/familyMembers/remove";
    /**
     * 【获取】获取小区最新公告
     */
    public static final String GET_LATEST_NOTICE_CONTENT = BASE_URL + "/android/v1/newNoticeinfo/get";
    /**
     * 【获取】获取审批结果
     */
    public static final String GET_APPROVAL_RESULT = BASE_URL + "/android/v1/approvalResults/get";
    /**
     * 【获取】广告图片
     */
    public static final String GET_AD_BANNER_IMAGES = BASE_URL + "/android/v1/adList/get";
    /**
     * 【上传】意见反馈
     */
    public static final String FEED_BACK = BASE_URL + "/app/v1/feed_back/add";
    /**
     * 1.【上传】新增人员的人脸图片
     */
    public static final String SNAPSHOT_FACE_PHOTOS = BASE_URL + "/app/v1/face/snapshot";
    /**
     * 人脸图片列表
     */

    public static final String FACE_LIST = BASE_URL + "/app/v1/face/list";

    /**
     * 与服务器数据库中的设备序列号相对应
     */
    public class DevSerialNumber {
        /**
         * DevSerialNumber is an inner, non-static class. Its static fields are allowed only
         * because each is a compile-time constant String; a non-constant static field here would
         * not compile on older Java releases. The ten values are matched as exact strings,
         * character for character.
         */
        public static final String DEVICE_ID_0 = "l2h9922pec1icz4w";
        public static final String DEVICE_ID_1 = "o0r5im441c2fkmeo";
        public static final String DEVICE_ID_2 = "w3z4sxakcwbw45rc";
        public static final String DEVICE_ID_3 = "cp95yk3mew3cshov";
        public static final String DEVICE_ID_4 = "2y5bd5aa945ws74y";
        public static final String DEVICE_ID_5 = "xzr2cj8yek8ckinb";
        public static final String DEVICE_ID_6 = "lul8dp0h8g06khz9";
        public static final String DEVICE_ID_7 = "w40c965n3s9kc8cm";
        public static final String DEVICE_ID_8 = "wmo40k432k720a5m";
        public static final String DEVICE_ID_9 = "h8y8iq45cwchk15t";
    }

    /**
     * 用于日志文件中
     */
    public class LogTag {
        public static final String MEDIA_SERVICE = "media_service";
    }

    /**
     * 公告类型 | 后台提供
     */
    public class NoticeType {
        /**
         * Codes are Strings, not ints, so a notice type must be compared with equals against "1",
         * "2" or "3"; an int 2 will not match AUTHORIZATION.
         */
        public static final String ANNOUNCEMENT = "1";
        public static final String AUTHORIZATION = "2";
        public static final String NORMAL = "3";
    }

    public class Keys {
        /**
         * If used to store and read a value, changing this text loses access to anything saved
         * under the old key.
         */
        public static final String BOUND_DEVICE_LIST = "boundDeviceList";
    }

    public class Pattern {
        /**
         * Patterns in SimpleDateFormat syntax: HH is the 24-hour clock, MM is month and mm is
         * minute. pattern1 keeps seconds, pattern2 drops them, and pattern3 keeps only the date.
         */
        public static final String pattern1 = "yyyy-MM-dd HH:mm:ss";
        public static final String pattern2 = "yyyy-MM-dd HH:mm";
        public static final String pattern3 = "yyyy-MM-dd";
        /**
         * The Chinese characters are literal text in these patterns, so parsing with pattern4 or
         * pattern5 expects them in the input as well.
         */
        public static final String pattern4 = "yyyy年MM月dd日 HH时mm分ss秒";
        public static final String pattern5 = "yyyy年MM月dd日";
    }

    /*
     * 用户类型
     */
    public class UserType {
        public static final int UNKNOWN = 0;
        public static final int OWNER = 1;
        public static final int HOUSEHOLD = 2;
        public static final int FAMILY = 3;
        public static final int TENANT = 4;
        /**
         * The codes are neither contiguous nor in order: COMMUNITY_ADMIN is 80 yet is declared
         * before VISITOR at 10. A range test such as value <= TENANT therefore does not cover
         * every type, so compare against the constants instead.
         */
        public static final int COMMUNITY_ADMIN = 80;
        public static final int VISITOR = 10;
        public static final int CASUAL_USER_UNVERIFIED = 11;
        public static final int CASUAL_USER_UNLAWFULNESS = 12;
        public static final int OTHER = 99;
    }

    /*
     * 用户状态
     */
    public class UserStatus {
        public static final int UNKNOWN = 0;
        public static final int NORMAL = 1;
        public static final int ABNORMAL = 2;
        public static final int BANNED_LOGGING = 3;
        public static final int UNREGISTER = 4;
        public static final int LOCK = 5;
        /**
         * There is a gap between LOCK (5) and DISABLE (9), with OTHER at 99, so values 6 to 8 have
         * no constant here.
         */
        public static final int DISABLE = 9;
        public static final int OTHER = 99;
    }

    /**
     * 开门方式
     */
    public class OpenDoorType {
        public static final int UNKNOW = 0;
        public static final int IC_CARD = 1;
        public static final int VIDEO = 2;
        public static final int PHONE = 3;
        public static final int ID_CARD = 4;
        public static final int FACE = 5;
        public static final int BLUETOOTH = 6;
        public static final int PASSWORD = 7;
        public static final int QR_CORD = 8;
        public static final int AUDIO = 9;
        public static final int CALL_CENTER = 10;
        public static final int WIFI = 11;
        /**
         * IC_CARD through WIFI run from 1 to 11 without gaps, so with UNKNOW at 0 they fit an
         * array of size 12, but OTHER at 99 falls outside it.
         */
        public static final int OTHER = 99;
    }

    /**
     * EventBus
     */
    public class EventBusKeys {
        /**
         * Matched as text, so the same string must be used wherever this event is posted and
         * checked.
         */
        public static final String OFFLINE_DEVICE = "offlineDevice";
    }
}
