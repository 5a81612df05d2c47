/*
 * Holds app-wide constants: flags, storage paths, version and device identifiers, SDK settings,
 * broadcast action and extra keys, and server endpoint strings. Most path and identity fields are
 * computed once, when the class is first loaded, by calling CacheUtils, AppUtil and DeviceUtils
 * with the App singleton. App.getInstance() must therefore already return a usable application
 * before any non-constant member here is read. VERSION_URL in ApiUrls reads VERSION_NAME and
 * VERSION_CODE, so touching it also triggers the outer class's initialisation and all of those
 * calls.
 */
package app.io;

import java.io.File;

import quavivex.android.yuedunovel.library.base.App;

/**
 * 系统配置信息
 */
public final class AppConfig {
    public static final int VERSION_TYPE = 1;

    /**
     * The true flag is the String "1" while the false flag is the int 0, so the two differ in type
     * as well as value.
     */
    public static final String FLAG_TRUE = "1";
    public static final int FLAG_FALSE = 0;

    /**
     * As a compile-time constant false, branches guarded by it are folded away when the reading
     * code is compiled; changing it needs every reader recompiled.
     */
    public static final boolean DEBUG = false;
    /**
     * android default PIN
     */
    public final static String DEFAULT_PIN = "000000";
    /**
     * default password
     */
    public final static String DEFAULT_PASSWORD = "YOUR_DEFAULT_PASSWORD";

    public static final String APP_NAME = "changdu";
    public static final String SECRET_KEY = "YOUR_SECRET_KEY";
    public static final String DATABASES_DIR_NAME = "databases";
    public static final String CACHE_DIR_NAME = "cache";
    /**
     * A relative fragment with separators at both ends, for example /changdu/download/ where the
     * separator is a slash; it is not joined to any storage root here, unlike DOWNLOAD_DIR.
     */
    public static final String DOWNLOAD_DIR_NAME = File.separator + APP_NAME
            + File.separator + "download" + File.separator;

    /**
     * 初始状态
     */
    private static final int INITIAL_STATE = 0;

    /**
     * Resolved once at load: the app-private external databases directory when storage is mounted
     * and the call yields a directory, otherwise the internal files directory, or an empty string
     * if both give null.
     */
    public static final String DATABASES_PATH = CacheUtils
            .getExternalFilesPath(App.getInstance().getApplicationContext(),
                    DATABASES_DIR_NAME);
    /**
     * Public storage root, with the system root as fallback, plus the app folder and a trailing
     * separator, giving <root>/changdu/; DOWNLOAD_DIR and BOOK_DIR are built on it.
     */
    public static final String DATA_ROOT_DIR = CacheUtils.getStorageDir()
            + File.separator + APP_NAME + File.separator;
    /**
     * The app cache directory, external when available and internal otherwise; CACHE_ROOT_DIR
     * below is the same string.
     */
    public static final String CACHE_DIR = CacheUtils.getCachePath(App
            .getInstance());

    public static final String CACHE_ROOT_DIR = CACHE_DIR;

    /**
     * Read through AppUtil at class load and embedded in ApiUrls.VERSION_URL.
     */
    public static final String VERSION_NAME = AppUtil
            .getVersionName(App.getInstance());
    public static final int VERSION_CODE = AppUtil
            .getVersionCode(App.getInstance());
    /**
     * 渠道号（销售渠道与发布渠道）
     */
    public static final String CHANNEL_ID = "03340000";
    /**
     * The only non-final identifier here, so it can be reassigned after load; it holds the
     * telephony device id, ANDROID_ID when that is blank, or null.
     */
    public static String IMEI = DeviceUtils.getDeviceId(App.getInstance());
    public static final String MAC_ADDRESS = AppUtil.getMacAddress(App
            .getInstance());
    public static final String ANDROID_ID = AppUtil.getAndroidId(App
            .getInstance());
    /**
     * download directory
     */
    public static final String DOWNLOAD_DIR = DATA_ROOT_DIR
            + "download" + File.separator;
    /**
     * 书籍（epub）目录
     */
    public static final String BOOK_DIR = DATA_ROOT_DIR
            + "book" + File.separator;

    /**
     * application file root directory
     */
    public static final String ROOT_DIR = DATA_ROOT_DIR + File.separator
            + APP_NAME + File.separator;
    /**
     * 临时文件目录
     */
    public static final String TEMP_DIR = ROOT_DIR + "temp/";

    /**
     * Fixed SDK parameters; readers inline these compile-time constants, so a change needs those
     * readers recompiled.
     */
    public interface SdkConfig {
        public static final int CLIENT_TYPE = 11;// 客户端产品代号（悦读=11)
        public static final int APP_ID = 2005;// 注册手机账号时候的APPID
        public static final int LOGIN_MODE = 1;
        public static final String ENCRYPT_KEY = "YOUR_ENCRYPT_KEY";
        public static final String SERVER_URL = "http://iread.wo.com.cn";
        public static final String MERCHANT_ID = "YOUR_MERCHANT_ID";
    }

    /**
     * Intent actions and extra or flag keys shared by broadcast senders and receivers; matching is
     * by exact string, so both sides must use the same constant.
     */
    public interface BroadcastActions {
        String BUY_SUCCEED_ACTION = "com.quavivex.android.action.BUY_SUCCEED";
        String BUY_FAIL_ACTION = "com.quavivex.android.action.BUY_FAIL";
        /**
         * 购买的书实体对象
         */
        String BUY_BOOK_EXTRA = "buy_book";
        /**
         * 续读在线/短信支持
         */
        String READER_CONTINUE = "reader_continue";
        /**
         * 从哪里发跳转广播
         */
        String BROADCAST_FROM = "broadcastFrom";
        /**
         * 从主页发的普通跳转广播
         */
        String UPDATE_INFO = "update_info";
        /**
         * 从主页发的跳转到支付广播
         */
        String UPDATE_VIP_INFO = "update_Vipinfo";
        /**
         * 登录广播 目前只有注册后跳转
         */
        String REGISTER = "register";
        /**
         * 登录广播成功
         */
        String LOGINED = "logined";
        /**
         * 评论完成后的广播
         */
        String EBOOK_COMMENT = "ebookInfo_Comment";

        /**
         * 书籍评分后的广播
         */
        String EBOOK_PRAISE = "ebookInfo_praise";

        /**
         * 书架改变广播
         */
        String UPDATE_BOOKSHELF = "update_bookshelf";
        /**
         * 购买成功
         */
        String PAY_COMPLETE = "pay_complete";

        /**
         * 乐币有变化
         */
        String YUEBI_CHANGED = "yuebi_changed";

        /**
         * 新消息推送
         */
        String NEW_MESSAGE = "NEW_MESSAGE";

        /**
         * Unlike most keys here, these two use their own upper-case names as their values.
         */
        String UPLOAD_SCORE = "UPLOAD_SCORE";

        String SHOW_SCORE = "SHOW_SCORE";

    }

    /**
     * Entries containing %s expect String.format with one argument, such as a book or user id;
     * SUPPORT_COMMENT_URL instead carries [commentId] and [userId] tokens that must be replaced as
     * text; entries ending in a slash expect an id appended.
     */
    public interface ApiUrls {
        /**
         * This group hard-codes the same host and port as BASE_URL rather than building on it, so
         * changing BASE_URL does not move them.
         */
        String REWARD_URL ="http://203.0.113.10:8081/gdcdreader/pay/leCoin/reward";
        String REWARD_LIST_URL = "http://203.0.113.10:8081/gdcdreader/book/type/rewardList/1";
        String READER_LIST_URL = "http://203.0.113.10:8081/gdcdreader/book/type/readerList/1/";
        String UPDATE_LIST_URL = "http://203.0.113.10:8081/gdcdreader/book/type/updateList/1/";
        String BOOK_RANK_URL = "http://203.0.113.10:8081/gdcdreader/bookRank/";
        /**
         * Paging is fixed in the query string: 8 tags starting at offset 0.
         */
        String TAG_LIST_URL = "http://203.0.113.10:8081/gdcdreader/bookTag/queryList?start=0&count=8";
        String TAG_BOOK_URL = "http://203.0.113.10:8081/gdcdreader/bookTag/tagId/";
        String SIGNIN_URL = "http://203.0.113.10:8081/gdcdreader/score/signin/user/";
        String POST_SCORE_URL = "http://203.0.113.10:8081/gdcdreader/score/postscore";

        /**
         * These point at a second host, separate from BASE_URL, as do BOOK_COMMENTS_URL and
         * RECHARGE_RECORDS_URL.
         */
        String RECHARGE_URL = "http://m.reader.example:81/m/rechange.php";
        String SHARE_URL = "http://m.reader.example/share/";
        String SHUCHENG_URL = "http://m.reader.example:81/shucheng/index.php";

        /**
         * 服务器地址
         */
        String BASE_URL = "http://203.0.113.10:8081/gdcdreader";

        /**
         * 检查更新接口
         */
        String VERSION_URL = BASE_URL
                + "/client/getVersion?clientName=changdu&versionCode="
                + AppConfig.VERSION_NAME + "&versionNum="
                + AppConfig.VERSION_CODE;

        /**
         * 书籍接口
         */
        String BOOK_URL = BASE_URL + "/book/";
        /**
         * 标签列表
         */
        String TAG_FORMAT_URL = BASE_URL + "/bookTag/%s/tags";

        /**
         * 获取书籍评论列表
         */
        String COMMENT_LIST_URL = BASE_URL + "/book/comment/newList/";

        /**
         * 获取书籍评论列表
         */
        String BOOK_COMMENTS_URL = "http://m.reader.example:81/shucheng/index.php?c=user&a=getBookInfoComments";
        /**
         * 添加评论
         */
        String ADD_COMMENT_URL = BASE_URL + "/book/comment/add";

        /**
         * 标签相关书籍
         */
        String TAG_RELATED_BOOKS_URL = BASE_URL
                + "/bookTag/relactionBooks";

        /**
         * 已收费章节列表
         */
        String CHARGED_CATALOGUES_URL = BASE_URL
                + "/book/%s/cataloguesCharged";

        /**
         * 已收费章节总数
         */
        String CHARGED_CATALOGUES_TOTAL_URL = BASE_URL
                + "/book/%s/cataloguesChargedTotal";

        /**
         * 支持评论
         */
        String SUPPORT_COMMENT_URL = BASE_URL
                + "/book/comment/[commentId]/user/[userId]/support";

        /**
         * 评论详情接口
         */
        String COMMENT_DETAIL_URL = BASE_URL
                + "/book/comment/detail/";

        /**
         * 回复评论接口
         */
        String REPLY_COMMENT_URL = BASE_URL + "/book/comment/reply";

        /**
         * 我的评论
         */
        String MY_COMMENTS_URL = BASE_URL + "/book/comment/mycomments/";

        /**
         * 充值订单
         */
        String RECHARGE_ORDER_URL = BASE_URL
                + "/pay/recharge/order/";

        /**
         * 第三方登陆
         */
        String THIRD_LOGIN_URL = BASE_URL + "/user/third";

        /**
         * 充值记录
         */
        String RECHARGE_RECORDS_URL = "http://m.reader.example:81/shucheng/index.php?c=recharge&a=rechargeRecords";

        /**
         * 购买过的书籍列表接口
         */
        String ORDERED_BOOKS_URL = BASE_URL
                + "/order/user/%s/orderedBooks";

        /**
         * 订阅“新”书接口
         */
        String NEW_ORDERED_BOOKS_URL = BASE_URL
                + "/order/user/%s/newOrderedBooks";

        /**
         * 乐币查询接口
         */
        String LECOIN_QUERY_URL = BASE_URL + "/pay/leCoin/query/";

        /**
         * 修改同步密码接口
         */
        String FIND_PWD_URL = BASE_URL	+ "/user/findPwd";

        /**
         * 乐币批量购买接口
         */
        String BUY_CHAPTERS_URL = BASE_URL + "/pay/leCoin/buyChapters";

        /**
         * 章节目录批量购买
         */
        String CATALOGUE_BUY_URL = BASE_URL + "/book/%s/catalogueListBuy";

        /**
         * 乐币购买章节接口
         */
        String BUY_URL = BASE_URL + "/pay/leCoin/buy";
    }

}
