/*
 * Keeps mutable runtime state in public static fields, alongside fixed strings used in requests
 * and statistics. The mutable fields start as empty strings or false and are assigned by other
 * code; nothing persists them, so they reset when the process restarts. The statistics constants
 * are grouped by a short code, each followed by numbered labels that share its prefix.
 */
package izx.kaxiaosu.theboxapp.utils;

/**
 * 全局常量与登录、配置等运行时数据
 */
public class ConstantUtil {
    /** 每次请求带上的 token，由上一次返回的 token 更新 */
    public static String tokenStr = "";
    /**
     * These stay empty until code assigns them, so readers see "" rather than null before then.
     */
    public static String userId = "";
    public static String userNick = "";
    public static String userAvatar = "";
    public static String xhc_hashTimes = "";
    public static String xhc_prefix = "";
    public static String xhc_token = "";
    /** 商城主页地址 */
    public static String shopping_url = "";
    /** 服务器上的最新版本 */
    public static String UP_VERSION = "";
    /**
     * The only preset non-empty runtime value; it holds the platform name.
     */
    public static String device = "android";
    /** 版本检查的结果不是 "1" 时为 true：不显示商城与下载 */
    public static boolean isCheck = false;
    /**
     * A plain static flag, false until code sets it.
     */
    public static boolean isVideoCoreFragment = false;

    /** 用户行为：追剧、关注 */
    public static final String behavior_Chase = "chase";
    /**
     * Pairs with behavior_Chase; combined with type_create or type_clean, it names an action and
     * whether that action is added or removed.
     */
    public static final String behavior_Focus = "focus";
    /** 行为操作：添加、取消 */
    public static final String type_create = "create";
    public static final String type_clean = "clean";

    /** 首页模块 */
    public static final String Recommend_module = "recommend";
    /**
     * Module keys are lowercase with underscores, e.g. korean_dramas.
     */
    public static final String KoreanDramas_module = "korean_dramas";
    public static final String Star_module = "star";

    /** 数据统计类型 */
    public static final String ChannelCount = "ChannelCount";
    /**
     * Each value equals its constant's name; the Focus/UnFocus pairs cover actions that can be
     * undone.
     */
    public static final String BannerCount = "BannerCount";
    public static final String FocusStar = "FocusStar";
    public static final String UnFocusStar = "UnFocusStar";
    public static final String FocusVideo = "FocusVideo";
    public static final String UnFocusVideo = "UnFocusVideo";
    public static final String SeriesContentCount = "SeriesContentCount";
    public static final String SeriesSourceCount = "SeriesSourceCount";
    public static final String StarBaiKeCount = "StarBaiKeCount";
    public static final String StarHomePageCount = "StarHomePageCount";
    public static final String VideoCacheCount = "VideoCacheCount";
    public static final String VideoPlayCount = "VideoPlayCount";
    /**
     * The only statistics type with neither a Count suffix nor a Focus part.
     */
    public static final String Search = "Search";

    /** 友盟统计：发现频道 */
    public static final String Statistics_fxpd = "fxpd";
    /**
     * The only label in the fxpd group; labels carry their group's prefix plus a number.
     */
    public static final String Statistics_fxpd1 = "发现频道";
    /** 友盟统计：个人信息 */
    public static final String Statistics_grxx = "grxx";
    public static final String Statistics_grxx1 = "编辑资料";
    public static final String Statistics_grxx2 = "关于我们";
    public static final String Statistics_grxx3 = "侵权投诉";
    /** 友盟统计：缓存主页 */
    public static final String Statistics_hczy = "hczy";
    public static final String Statistics_hczy1 = "缓存主页";
    public static final String Statistics_hczy2 = "去看剧";
    public static final String Statistics_hczy3 = "缓存列表";
    public static final String Statistics_hczy4 = "添加剧集";
    public static final String Statistics_hczy5 = "查看缓存";
    public static final String Statistics_hczy6 = "全部缓存";
    /** 友盟统计：韩剧频道 */
    public static final String Statistics_hjpd = "hjpd";
    public static final String Statistics_hjpd1 = "韩剧频道";
    public static final String Statistics_hjpd2 = "韩剧轮播图";
    public static final String Statistics_hjpd3 = "韩剧详情";
    public static final String Statistics_hjpd4 = "韩剧更多";
    /** 友盟统计：韩剧主页（剧集详情） */
    public static final String Statistics_hjzy = "hjzy";
    /**
     * Same text as Statistics_sszy4 and Statistics_zjzy3; label text repeats across groups, so
     * only the group code tells such events apart.
     */
    public static final String Statistics_hjzy1 = "剧集详情";
    public static final String Statistics_hjzy2 = "追剧";
    public static final String Statistics_hjzy3 = "剧集简介";
    public static final String Statistics_hjzy4 = "演员";
    public static final String Statistics_hjzy5 = "播放剧集";
    public static final String Statistics_hjzy6 = "剧集列表";
    public static final String Statistics_hjzy7 = "缓存剧集";
    public static final String Statistics_hjzy8 = "网页播放";
    /** 友盟统计：明星榜主页 */
    public static final String Statistics_mxbzy = "mxbzy";
    /**
     * Same text as Statistics_mxpd6, but in a different group.
     */
    public static final String Statistics_mxbzy1 = "明星榜";
    public static final String Statistics_mxbzy2 = "关注明星";
    public static final String Statistics_mxbzy3 = "明星主页";
    /** 友盟统计：明星频道 */
    public static final String Statistics_mxpd = "mxpd";
    public static final String Statistics_mxpd1 = "明星频道";
    public static final String Statistics_mxpd2 = "明星轮播图";
    public static final String Statistics_mxpd3 = "明星更多";
    public static final String Statistics_mxpd4 = "明星视频";
    public static final String Statistics_mxpd5 = "明星头像";
    public static final String Statistics_mxpd6 = "明星榜";
    /** 友盟统计：明星主页 */
    public static final String Statistics_mxzy = "mxzy";
    public static final String Statistics_mxzy1 = "关注";
    public static final String Statistics_mxzy2 = "百科";
    public static final String Statistics_mxzy3 = "最新动态";
    public static final String Statistics_mxzy4 = "最热动态";
    public static final String Statistics_mxzy5 = "作品";
    public static final String Statistics_mxzy6 = "视频";
    public static final String Statistics_mxzy7 = "动态播放";
    public static final String Statistics_mxzy8 = "作品详情";
    /**
     * Same text as Statistics_sszy6.
     */
    public static final String Statistics_mxzy9 = "视频播放";
    /** 友盟统计：美妆频道 */
    public static final String Statistics_mzpd = "mzpd";
    /**
     * The only label in the mzpd group; its numbering starts at 10, not 1.
     */
    public static final String Statistics_mzpd10 = "播放视频";
    /** 友盟统计：搜索主页 */
    public static final String Statistics_sszy = "sszy";
    public static final String Statistics_sszy1 = "搜索";
    public static final String Statistics_sszy2 = "明星";
    public static final String Statistics_sszy3 = "更多明星";
    public static final String Statistics_sszy4 = "剧集详情";
    public static final String Statistics_sszy5 = "更多韩剧";
    public static final String Statistics_sszy6 = "视频播放";
    public static final String Statistics_sszy7 = "更多视频";
    /**
     * Distinct from Statistics_sszy1, which is the search label without the button.
     */
    public static final String Statistics_sszy8 = "搜索按钮";
    public static final String Statistics_sszy9 = "历史搜索";
    /** 友盟统计：推荐频道 */
    public static final String Statistics_tjpd = "tjpd";
    public static final String Statistics_tjpd1 = "推荐频道";
    public static final String Statistics_tjpd2 = "推荐轮播图";
    public static final String Statistics_tjpd3 = "推荐视频";
    public static final String Statistics_tjpd4 = "推荐更多";
    public static final String Statistics_tjpd5 = "更多列表";
    public static final String Statistics_tjpd6 = "推荐剧集";
    /** 友盟统计：追剧主页 */
    public static final String Statistics_zjzy = "zjzy";
    public static final String Statistics_zjzy1 = "追剧主页";
    public static final String Statistics_zjzy2 = "去追剧";
    public static final String Statistics_zjzy3 = "剧集详情";
    public static final String Statistics_zjzy4 = "继续播放";

    /**
     * 返回数据中的 token，原样作为下次请求的 token
     */
    public static String getToken(String token) {
        // Returns its argument unchanged, so null stays null; tokenStr is not touched, so callers
        // assign it themselves.
        return token;
    }
}
