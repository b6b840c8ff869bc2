/*
 * Gathers compile-time constants: string keys for request parameters, intent extras, share data
 * and cache file names, tags that pick a data source or outcome, int request, result and status
 * codes, and millisecond intervals. As static final primitives and strings, their values are
 * inlined into each class that reads them, so a change needs those classes recompiled. Intervals
 * are int products widened to long, e.g. 60*60*1000*5/60 = 300,000 ms and five days
 * 60*60*1000*24*5 = 432,000,000 ms, under the int limit 2,147,483,647. Values such as "id",
 * "content", 1 and 2 recur across fields, so each means something only within one map or code
 * space.
 */
package com.brirozo.constants;

/** 
 * 全局常量
 *
 */
public class ActionConstants {

    /**
     * ============请求参数 Key===================
     */

    // 文件路径目录
    public final static String PARAMS_PATH_DIR = "path_dir";
    // 服务器请求参数
    public final static String PARAMS_DATA = "data";

    // 键名 配置文件 参数
    public final static String PARAMS_KEY = "key";

    // 统一请求时间戳
    public final static String PARAMS_TIMESTAMP_REQUEST = "time_request";
    // 统一返回时间戳
    public final static String PARAMS_TIMESTAMP_RESPONSE = "time_response";

    // 获取新闻列表时 最小SinceID 参数
    public final static String PARAMS_NEWSGROUP_SINCEID = "sinceid";
    // 获取新闻列表时 最大 MaxID 参数
    public final static String PARAMS_NEWSGROUP_MAXID = "maxid";
    // 获取新闻列表时 分类ID 参数 
    public final static String PARAMS_NEWSGROUP_CATEGORYID = "categoryid";
    // 获取新闻列表时 分类类型 参数
    public final static String PARAMS_NEWSGROUP_CATEGORYTYPE = "categorytype";
    // 获取新闻列表时 系统类型 参数
    public final static String PARAMS_NEWSGROUP_SYSTYPE = "systype";

    /**
     * Unlike the snake_case keys above, the value is camel-case "isMore"; key lookups are
     * case-sensitive, so readers and writers must use this exact spelling.
     */
    public final static String PARAMS_IS_MORE = "isMore";

    /**
     * 屏幕大小参数
     */
    public static final String SCREEN_METRICS = "metrics";
    /**
     * 让客户端知道广播从何而来
     */
    public final static String INTENT_NAME = "intent_name";
    /**
     * INTENT_HOME through INTENT_MY_COMMENT are five pairwise-distinct strings listed under
     * INTENT_NAME, so an equals check on a received value tells them apart.
     */
    public final static String INTENT_HOME = "home";
    public final static String INTENT_PUSH = "push";
    public final static String INTENT_GUIDE = "guide";
    public final static String INTENT_REGISTER = "register";
    public final static String INTENT_MY_COMMENT = "my_comment";
    /**
     * 引导页海报
     */
    public final static String GUIDE_CODE = "guide_code";
    /**
     * 注册时成功后返回的归属地编号code
     */
    public final static String CODE = "code";
    /**
     * 节目收听收看人数
     */
    public final static String PARTINCOUNT = "partin";
    /**
     * 节目评论
     */
    public final static String TYPE = "type";
    /**
     * Camel-case value "newsLink", unlike the snake_case keys elsewhere in this class.
     */
    public final static String NEWS_LINK = "newsLink";
    /**
     * Same string as SHARE_ID below; if both are put into one Bundle or map, the second put
     * overwrites the first.
     */
    public final static String ID = "id";
    public final static String INSTITUTION = "institution";
    public final static String TITLE = "title";
    /**
     * Shares the value "content" with FEEDBACK_CONTENT, so the two cannot hold separate values in
     * the same map.
     */
    public final static String CONTENT = "content";
    public final static String COMMENTID = "commentid";
    public final static String DATE = "date";
    public static final String STATUS = "status";
    public static final String LAST_INDEX = "last_index";
    public final static String EXTENDSREADING = "extendsreading";
    public final static String CUSTOMTYPE = "customtype";
    /**
     * Mixed-case value "parentCommentid" matches neither the constant name nor the snake_case
     * style, so copy the value exactly when matching keys.
     */
    public final static String PARENTCOMMENTID = "parentCommentid";
    public final static String INSTITUTION_ID = "institution_id";
    public final static String INSTITUTION_NAME = "institution_name";
    public final static String INSTITUTION_URL = "institution_url";
    /**
     * Stored under "isArea", which does not follow the "institution_" prefix used by the three
     * keys above.
     */
    public final static String INSTITUTION_AREA = "isArea";
    public final static String PAGENUM = "page_num";
    /**
     * PAPER_CHNTAG and PAPER_ENGTAG hold the distinct short strings "chn" and "eng", compared as
     * exact, case-sensitive values.
     */
    public final static String PAPER_CHNTAG = "chn";
    public final static String PAPER_ENGTAG = "eng";
    /**
     * Zero, so any sum or offset built from it leaves the other operand unchanged.
     */
    public final static int PAPER_PADDING = 0;
    /**
     * Float literal; multiplying an int by it yields a float, e.g. 500 * 1.43f = 715.0f, so a cast
     * or rounding is needed to get an int back.
     */
    public final static float PAPER_HW_SCALE = 1.43f;

    /**
     * 意见反馈 联系方式
     */
    public static final String FEEDBACK_CONTACTS = "contact";
    /**
     * 意见反馈 内容
     */
    public static final String FEEDBACK_CONTENT = "content";

    /**
     * 客户端 音频传递常量
     */
    public final static String CUSTOM_CHANNEL_CHANGE = "channel_change";

    public final static String GOVHOME = "govhome";
    /**
     * The value omits the IS_ prefix that the constant name carries.
     */
    public final static String IS_INSTITUTION_LEADING = "institution_leading";
    public final static String LISTEN = "listen";
    public final static String PRAISE_MORE = "praise_more";
    public static final String FIRST_PUBLISH = "first_publish";
    public static final String KEY_WORD = "key_word";
    /**
     * SHARE_TYPE_IMG and SHARE_TYPE_MEDIA are distinct strings, so an equality check selects
     * exactly one of them.
     */
    public static final String SHARE_TYPE_IMG = "share_type_img";
    public static final String SHARE_TYPE_MEDIA = "share_type_media";
    public static final String SHARE_TITLE = "share_title";
    /**
     * 分享描述
     */
    public static final String SHARE_DESC = "SHARE_DESC";
    /**
     * Like SHARE_TITLE, this uses a lower snake_case value, while SHARE_DESC just above stores the
     * upper-case "SHARE_DESC"; match on the value, not the naming pattern.
     */
    public static final String SHARE_IMG_URL = "share_img_url";
    public static final String SHARE_MUSIC_URL = "share_music_url";
    public static final String SHARE_EXTENSON_URL = "share_extenson_url";
    /**
     * Camel-case "shareUrl", unlike the "share_" prefixed keys around it; the exact string matters
     * for lookups.
     */
    public static final String SHARE_URL = "shareUrl";
    // 分享的logo(appicon)
    public static final String SHARE_LOGO = "share_logo";
    // 视频地址
    public static final String VIDEO_URL1 = "video_url";
    /**
     * VIDEO_STATE, VIDEO_POS and VIDEO_TITLE share the "video_" prefix of VIDEO_URL1's value
     * "video_url"; the field name VIDEO_URL1 carries a 1 that its value does not.
     */
    public static final String VIDEO_STATE = "video_state";
    public static final String VIDEO_POS = "video_pos";
    public static final String VIDEO_TITLE = "video_title";
    /**
     * Value "id" equals ID above, so SHARE_ID and ID address the same entry in any shared map.
     */
    public static final String SHARE_ID = "id";

    /**
     *	本地文件缓存
     */
    // 文件名
    public static final String NEWS_DETAIL_FILE_PATH = "news_detail";
    /**
     * Despite the PATH suffix, this value and the one below contain no directory separator, so
     * each is a single name segment rather than a path.
     */
    public static final String NEWS_DETAIL_PRAISE_FILE_PATH = "praise_record";
    public static final String NEWS_DETAIL_SUVERY_FILE_PATH = "suvery_record";

    // 获取列表数据
    public static final String GET_NEWS_LIST_BY_FILE = "news_list_by_file";
    /**
     * Each BY_FILE tag has a BY_WEB counterpart, and all four news strings are distinct, so one
     * string selects both the kind of data and its source.
     */
    public static final String GET_NEWS_DETAIL_BY_FILE = "detail_by_file";
    public static final String GET_NEWS_LIST_BY_WEB = "news_list_by_web";
    public static final String GET_NEWS_DETAIL_BY_WEB = "detail_by_web";

    // 本地文件获取推荐
    public static final String GET_RECOMMEND_BY_FILE = "get_recommend_by_file";
    // 本地文件保存外网推荐文件
    public static final String SAVE_RECOMMEND_BY_FILE = "save_recommend_by_file";
    // 获取推荐
    public static final String GET_RECOMMEND_BY_WEB = "get_recommend_by_web";

    // ------------------------电子报--------------------------------
    // 本地获取列表
    public final static String GET_PAPER_BY_FILE = "paper_by_file";
    // 获取列表更新
    public final static String GET_PAPER_BY_WEB = "paper_by_web";

    // 本地获取历史期刊
    public final static String GET_PAPER_HISTORY_BY_FILE = "paper_history_file";
    // 获取历史期刊更新
    public final static String GET_PAPER_HISTORY_BY_WEB = "paper_history_web";

    /**头部娱乐页标记*/
    public static final String TAG_ID = "tag_id";
    /**专业栏目 领域标记*/
    public static final String TAG_GET_DOMAINS = "domains";
    /**专业栏目 会议标记*/
    public static final String TAG_GET_TYPES = "types";

    /**
     * 网络异常 标记值
     */
    public static final int SHOW_NETWORK_ERROR = 2000;
    /**
     * 数据为空 标记值
     */
    public static final int SHOW_DATA_EMPTY = 3000;
    /**
     * 提交失败 标记值
     */
    public static final int SHOW_POST_FAIL = 4000;
    /**
     * 未更新标记值
     */
    public static final int NONUPDATE_RESULT_CODE = 5000;
    /**
     * 离线 标记值
     */
    public static final int OFFLINE_RESULT_CODE = 6000;
    /**
     * 没有更多 标记值
     */
    public static final int NONMORE_RESULT_CODE = 7000;

    /**
     * 登陆请求标记
     */
    public static final int LOGIN_REQUEST_CODE = 0x00000000;
    /**
     * 拍照成功 标记值
     */
    public static final int PHOTOHRAPH_REQUEST_CODE = 1;
    /**
     * 裁剪图片 标志值
     */
    public static final int PHOTOZOOM_REQUEST_CODE = 2;
    /**
     * 用户修改头像回调成功 标记值
     */
    public static final int PHOTO_RESULT_CODE = 3;
    /**
     * 注册请求成功 标记值
     */
    public static final int REGISTER_REQUEST_CODE = 4;
    /**
     * 界面更新时间戳 5分钟
     */
    public final static String FIVE_MINUTE = "five_minute";
    /**
     * 界面更新时间戳 10秒钟
     */
    public final static String TEN_SECOND = "ten_second";
    /**
     * 界面更新时间戳 10分钟
     */
    public final static String TEN_MINUTE = "ten_minute";
    /**
     * 界面更新时间戳 半小时
     */
    public final static String HALF_HOUR = "half_hour";
    /**
     * 界面更新时间戳 一小时
     */
    public final static String ONE_HOUR = "one_hour";
    /**
     * 界面更新时间戳 二小时
     */
    public final static String TWO_HOUR = "two_hour";
    /**
     * 界面更新时间戳 五天
     */
    public final static String FIVE_DAY = "five_day";
    /**
     * 界面更新时间戳 六小时
     */
    public final static String SIX_HOUR = "six_hour";
    /**
     * 界面更新时间戳 12小时
     */
    public final static String TWELVE_HOUR = "twelve_hour";
    /**
     * 5分钟
     */
    public final static long INTERVAL_FIVE_MINUTE = 60 * 60 * 1000 * 5 / 60;
    /**
     * 10秒钟
     */
    public final static long INTERVAL_TEN_SECOND = 10 * 1000;
    /**
     * 10分钟
     */
    public final static long INTERVAL_TEN_MINUTE = 10 * 60 * 1000;
    /**
     * 半小时
     */
    public final static long INTERVAL_HALF_HOUR = 60 * 60 * 1000 / 2;
    /**
     * 一小时
     */
    public final static long INTERVAL_ONE_HOUR = 60 * 60 * 1000;
    /**
     * 二小时
     */
    public final static long INTERVAL_TWO_HOUR = 2 * 60 * 60 * 1000;
    /**
     * 五天
     */
    public final static long INTERVAL_FIVE_DAY = 60 * 60 * 1000 * 24 * 5;
    /**
     * 六小时
     */
    public final static long INTERVAL_SIX_HOUR = 6 * 60 * 60 * 1000;
    /**
     * 12小时
     */
    public final static long INTERVAL_TWELVE_HOUR = 12 * 60 * 60 * 1000;

    // 用户成功登陆回调Code,对应修改信息界面
    public static final int USER_GENDER_REQUEST_CODE = 20;
    /**
     * USER_GENDER_REQUEST_CODE through USER_FINDPWD_REQUEST_CODE run consecutively from 20 to 26,
     * and USER_CENTER_EXIT_RESULT_CODE takes 27; a new code here needs an unused number so it
     * cannot match an existing one.
     */
    public static final int USER_LOCAL_REQUEST_CODE = 21;
    public static final int USER_EMAIL_REQUEST_CODE = 22;
    public static final int USER_PHONE_REQUEST_CODE = 23;
    public static final int USER_PASSWORD_REQUEST_CODE = 24;
    public static final int USER_NICKNAME_REQUEST_CODE = 25;
    public static final int USER_FINDPWD_REQUEST_CODE = 26;

    // 用户修改信息，最终回调成功结果
    public static final int USER_CENTER_RESULT_CODE_BACK = 10000;
    /**
     * The four USER_CENTER_RESULT_* strings ("valid", "to_check", "success", "fail") are distinct,
     * so an equals comparison picks exactly one outcome.
     */
    public static final String USER_CENTER_RESULT_VALID = "valid";

    public static final String USER_CENTER_RESULT_TO_CHECK = "to_check";

    /**
     * The value is "success" although the name says SUCCEED; matching must use the value.
     */
    public static final String USER_CENTER_RESULT_SUCCEED = "success";

    public static final String USER_CENTER_RESULT_FAILED = "fail";

    /**
     * The name has no underscore between USER and CENTER, unlike the four fields above, and its
     * value "usercenter_result" differs from all four outcome strings.
     */
    public static final String USERCENTER_RESULT = "usercenter_result";

    /**
     * 27 continues the 20 to 26 run above and is distinct from USER_CENTER_RESULT_CODE_BACK
     * (10000).
     */
    public static final int USER_CENTER_EXIT_RESULT_CODE= 27;

    /**
     * Hex 0x0a is decimal 10, which differs from the other request codes declared here: 0 to 4, 20
     * to 27, 2002 to 2004 and 4001 to 4003.
     */
    public static final int CHANGE_USERINFO_REQUEST_CODE = 0x0a;

    //自动登录失败操作常量
    /**
     * 用户名未注册
     */
    public static final int USER_NOT_EXIST = 1005;
    /**
     * 密码错误
     */
    public static final int LOGIN_PASSWORD_ERROR = 1202;
    /**
     * 邮箱未激活
     */
    public static final int LOGIN_FAILS_EMAIL_NOT_ACTIVATION = 1204;

    /**
     * 评论是否有用
     */
    public static final int AGREE = 1;  // 支持
    /**
     * AGREE and DISAGREE reuse 1 and 2, the same values as PHOTOHRAPH_REQUEST_CODE and
     * PHOTOZOOM_REQUEST_CODE, so these ints mean something only in the context where they are
     * read. The hex codes below decode to 4001 to 4003 and 2002 to 2004, next to but never equal
     * to SHOW_NETWORK_ERROR (2000) and SHOW_POST_FAIL (4000).
     */
    public static final int DISAGREE = 2; // 反对

    /**
     *频道定制管理效果跳转到分类选择界面的其回调
     * 论坛、领导人、收听地区、定制类型、选择区域、专业栏目
     */
    // 论坛 本期话题
    public static final int FORUM_SELECT_REQUEST_CODE = 0x0fa1;
    // 领导人专属
    public static final int LEADING_SELECTED_REQUEST_CODE = 0x07d2;
    // 本地收听
    public static final int LOCAL_SELECTED_REQUEST_CODE = 0x07d3;
    // 新关系链注册成功
    public static final int REG_FINISH_CODE = 0x07d4;
    // 专业栏目 - 领域
    public static final int DOMAINS_SELECT_REQUEST_CODE = 0x0fa2;
    // 专业栏目 - 会议
    public static final int TYPES_SELECT_REQUEST_CODE = 0x0fa3;

}
