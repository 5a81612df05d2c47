/*
 * Holds application-wide configuration as static members: version, channel and device identifiers
 * read when the class loads, storage directory paths, SDK settings, broadcast action names and
 * extra keys, and server endpoint strings. Field initializers run in textual order, so the path
 * fields are computed first, each calling FileUtils with the object returned by
 * App.initAnalytics(). The static block at the end then fills the version and device fields.
 * Because of this, the first access to any non-constant member needs App.initAnalytics() to return
 * a usable context. UrlConfig's VERSION_URL reads VERSION_NAME and VERSION_CODE, so it is built
 * only after AppConfig's static block has run.
 */
package app.image;

import com.quavivex.android.yuedunovel.base.App;

import java.io.File;

/**
 * Paths are composed from the storage root: with FileUtils.getStoragePath() returning /sdcard,
 * ROOT_DIR_PATH is /sdcard/changdu/ and DOWNLOAD_PATH is /sdcard/changdu/download/.
 */
public final class AppConfig
{
    // region 常量定义
    /** 安装包版本号 */
    public static final int VERSION_CODE;

    /** 安装包版本名称 */
    public static final String VERSION_NAME;

    /** 渠道编号 */
    public static String CHANNEL_ID;

    /** 设备唯一标识码 */
    public static final String DEVICE_ID;

    /** 设备token */
    public static final String DEVICE_TOKEN;

    /** 调试模式 */
    public static final boolean DEBUG_MODE = false;

    /** 数据库版本号 */
    public static final int DB_VERSION = 1;

    /** 应用在存储区中使用的文件夹名称 */
    public static final String APP_DIR_NAME = "changdu";

    /** 缓存的文件夹名称 */
    public static final String CACHE_DIR_NAME = "cache";

    /** 数据库的文件夹名称 */
    public static final String DATABASES_DIR_NAME = "databases";

    public static final String SECRET_KEY = "YOUR_SECRET_KEY";

    public static final String TEST_PASSWORD = "YOUR_PASSWORD";

    public static final int INITIAL_CODE = 0;
    public static final String DEFAULT_STATE = "1";
    public static final String ZERO_CODE = "000000";
    // endregion

    // region 文件路径
    /** 数据库路径 */
    public static final String DATABASES_PATH = FileUtils.getFilesPath(App.initAnalytics().getApplicationContext(), DATABASES_DIR_NAME);

    /** 根目录路径 */
    public static final String ROOT_DIR_PATH = FileUtils.getStoragePath() + File.separator + APP_DIR_NAME + File.separator;

    /** app工作目录*/
    public static final String APP_PATH = FileUtils.getCachePath(App.initAnalytics());

    /** 缓存路径 */
    public static final String CACHE_PATH = APP_PATH;

    /** 下载文件夹后缀 */
    public static final String DOWNLOAD_DIR_SUFFIX = File.separator + APP_DIR_NAME + File.separator + "download" + File.separator;

    /** 下载目录路径 */
    public static final String DOWNLOAD_PATH = ROOT_DIR_PATH + "download" + File.separator;

    /** 常读的文件夹 */
    public static final String CHANGDU_ROOT_PATH = ROOT_DIR_PATH + File.separator + "changdu" + File.separator;

    public static final String TEMP_PATH = CHANGDU_ROOT_PATH + "temp/";
    // endregion

    // region sdk相关
    public interface SdkConfig
    {
        /** SDK版本 */
        public static final int SDK_VERSION = 11;
        /** SDK build号 */
        public static final int SDK_BUILD = 2005;
        public static final int SDK_CHANNEL = 1;
        /** 应用Key */
        public static final String SDK_KEY = "YOUR_SDK_KEY";

        /** 服务器URL */
        public static final String SDK_SERVER = "http://iread.wo.com.cn";

        /** 第三方appId */
        public static final String SDK_APP_ID = "YOUR_APP_ID";
    }

    /**
     * Broadcast action names and extra keys are kept here so that a sender and a receiver compare
     * against the same string; matching is by exact string value.
     */
    public interface BroadcastActions
    {
        public static final String BUY_SUCCEED_ACTION = "com.quavivex.android.action.BUY_SUCCEED";
        /** 购买失败的广播Action */
        public static final String BUY_FAIL_ACTION = "com.quavivex.android.action.BUY_FAIL";
        /** 购买的书籍id key */
        public static final String BUY_BOOK_KEY = "buy_book";
        /** 是否继续阅读 key */
        public static final String READER_CONTINUE_KEY = "reader_continue";

        public static final String BROADCAST_FROM_KEY = "broadcastFrom";

        public static final String UPDATE_INFO_ACTION = "update_info";

        public static final String REGISTER_ACTION = "register";

        public static final String LOGINED_ACTION = "logined";

        public static final String EBOOK_COMMENT_ACTION = "ebookInfo_Comment";

        public static final String EBOOK_PRAISE_ACTION = "ebookInfo_praise";

        public static final String UPDATE_BOOKSHELF_ACTION = "update_bookshelf";

        public static final String PAY_COMPLETE_ACTION = "pay_complete";

        public static final String YUEBI_CHANGED_ACTION = "yuebi_changed";

        /** 消息中心推送消息 **/
        public static final String NEW_MESSAGE_ACTION = "NEW_MESSAGE";

        public static final String UPLOAD_SCORE_ACTION = "UPLOAD_SCORE";
    }

    /**
     * Endpoints come in three shapes. Some are plain prefixes ending in a path segment. Others are
     * templates with one %s for String.format. COMMENT_SUPPORT_URL uses bracketed [commentId] and
     * [userId] tokens, which String.format does not fill. Most endpoints build on SERVER_BASE_URL,
     * but the first eight repeat its text literally, so changing SERVER_BASE_URL does not change
     * them. VERSION_URL embeds VERSION_NAME under versionCode and VERSION_CODE under versionNum;
     * for example, a 1.2 build numbered 12 gives versionCode=1.2&versionNum=12.
     */
    public interface UrlConfig
    {
        /** 获取阅读列表 */
        public static final String READER_LIST_URL = "http://203.0.113.10:8081/gdcdreader" + "/book/type/readerList/" + 1 + "/";

        /** 获取更新列表 */
        public static final String UPDATE_LIST_URL = "http://203.0.113.10:8081/gdcdreader" + "/book/type/updateList/" + 1 + "/";

        /** 书籍排行列表 */
        public static final String BOOK_RANK_URL = "http://203.0.113.10:8081/gdcdreader" + "/bookRank/";

        /** 获取标签 */
        public static final String TAG_QUERY_URL = "http://203.0.113.10:8081/gdcdreader" + "/bookTag/queryList" + "?start=0&count=8";
        /** 获取标签所属的书籍信息 */
        public static final String TAG_BOOKS_URL = "http://203.0.113.10:8081/gdcdreader" + "/bookTag/tagId/";
        /** 签到 */
        public static final String SIGNIN_URL = "http://203.0.113.10:8081/gdcdreader" + "/score/signin/user/";
        /** 提交积分 */
        public static final String POST_SCORE_URL = "http://203.0.113.10:8081/gdcdreader" + "/score/postscore";
        /** 充值卡充值 */
        public static final String RECHARGE_CARD_URL = "http://203.0.113.10:8081/gdcdreader" + "/score/rechargecard";

        /** 分享 */
        public static final String SHARE_URL = "http://m.bookapp.example/share/";

        /** 线上地址 */
        public static final String SERVER_BASE_URL = "http://203.0.113.10:8081/gdcdreader";

        // 图书相关
        public static final String BOOK_URL = SERVER_BASE_URL + "/book/";
        //图书标签
        public final static String BOOK_TAGS_URL = SERVER_BASE_URL + "/bookTag/%s/tags";

        // 获取书籍评论内容信息
        public final static String COMMENT_LIST_URL = SERVER_BASE_URL + "/book/comment/newList/";

        // 添加书本评论
        public final static String COMMENT_ADD_URL = SERVER_BASE_URL + "/book/comment/add";

        //读过这本书的人还读过什么
        public final static String RELATED_BOOKS_URL = SERVER_BASE_URL + "/bookTag/relactionBooks";

        //按累计扣费查询书本的章节信息
        public final static String CHARGED_CATALOGUES_URL = SERVER_BASE_URL + "/book/%s/cataloguesCharged";

        //获取章节被购买的时候的累计扣费金额
        public final static String CHARGED_TOTAL_URL = SERVER_BASE_URL + "/book/%s/cataloguesChargedTotal";

        // 添加评论是否有帮助
        public static final String COMMENT_SUPPORT_URL = SERVER_BASE_URL + "/book/comment/[commentId]/user/[userId]/support";

        // 根据评论分类id获取评论内容
        public static final String COMMENT_DETAIL_URL = SERVER_BASE_URL + "/book/comment/detail/";

        // 点评回复
        public static final String COMMENT_REPLY_URL = SERVER_BASE_URL + "/book/comment/reply";

        // 获取我的点评列表
        public static final String MY_COMMENTS_URL = SERVER_BASE_URL + "/book/comment/mycomments/";

        // 获取充值订单信息
        public static final String RECHARGE_ORDER_URL = SERVER_BASE_URL + "/pay/recharge/order/";

        // 第三方账号登录
        public static final String THIRD_LOGIN_URL = SERVER_BASE_URL + "/user/third";

        // 获取支付结果的标示
        public static final String RECHARGE_QUERY_URL = SERVER_BASE_URL + "/pay/recharge/query/";

        // 获取已购按钮的数据
        public static final String ORDERED_BOOKS_URL = SERVER_BASE_URL + "/order/user/%s/orderedBooks";
        /**
         * Takes the user id in its %s, like ORDERED_BOOKS_URL, and differs from it only in the
         * final path segment.
         */
        public static final String NEW_ORDERED_BOOKS_URL = SERVER_BASE_URL + "/order/user/%s/newOrderedBooks";

        //查询阅币余额
        public static final String LECOIN_QUERY_URL = SERVER_BASE_URL + "/pay/leCoin/query/";

        //找回密码
        public static final String FIND_PWD_URL = SERVER_BASE_URL + "/user/findPwd";
        //购买章节
        public static final String BUY_CHAPTERS_URL = SERVER_BASE_URL + "/pay/leCoin/buyChapters";

        // 批量购买章节接口
        public final static String CATALOGUE_BUY_URL = SERVER_BASE_URL + "/book/%s/catalogueListBuy";

        // 阅币购买
        public final static String LECOIN_BUY_URL = SERVER_BASE_URL + "/pay/leCoin/buy";
        // 打赏
        public final static String REWARD_URL = SERVER_BASE_URL + "/pay/leCoin/reward";

        //获取打赏排行榜
        public final static String REWARD_LIST_URL = SERVER_BASE_URL + "/book/type/rewardList/1";

        // 版本更新
        public static final String VERSION_URL = SERVER_BASE_URL + "/client/getVersion?" + "clientName=" + "changdu" + "&versionCode=" + VERSION_NAME + "&versionNum=" + VERSION_CODE;
    }

    private static final int UNUSED_INDEX = 0;

    private AppConfig()
    {
    }

    // endregion

    static
    {
        // Runs after every field initializer above. VERSION_NAME, VERSION_CODE, DEVICE_ID and
        // DEVICE_TOKEN are blank finals, so each must be assigned exactly once here. CHANNEL_ID is
        // not final and can be reassigned later.
        VERSION_NAME = PackageInfoUtils.getVersionName(App.initAnalytics());
        VERSION_CODE = PackageInfoUtils.getVersionCode(App.initAnalytics());
        CHANNEL_ID = IndexClickListener.getChannelId(App.initAnalytics());
        DEVICE_ID = IndexClickListener.getDeviceId(App.initAnalytics());
        DEVICE_TOKEN = IndexClickListener.getDeviceToken(App.initAnalytics());
    }
}
