/*
 * Holds the endpoint URLs that the app requests, each built by appending a path to HOST. They are
 * plain public static fields, joined once when the class is initialised.
 */
package izx.kaxiaosu.theboxapp.network.api;

public class ApiConstants {

    /**
     * HOST is not final, but every URL below is concatenated during class initialisation, so
     * reassigning HOST later leaves them pointing at the old host.
     */
    public static String HOST = "http://videoapi.example/";


    /**
     * 获取ＡＰＰ需要的配置                                            首页图标接口
     */
    public static String get_Config_IndexUrl = HOST + "get_Config_IndexUrl";

    /**
     * 首页Banner图链接接口
     */
    public static String getBannerList = HOST + "getBannerList";


    /**
     * 获取首页收藏追剧接口                                            视频播放页面剧集列表接口
     */
    public static String getChase_Behavior = HOST + "getChase_Behavior";

    /**
     * 获取首页各个分类数据接口
     */
    public static String getChannel = HOST + "getChannel";

    /**
     * 按板块分页获取数据接口
     */
    public static String getPageByChannel = HOST + "getPageByChannel";

    /**
     * 首页模块跳转及 明星首页的首部作品逻辑
     */
    public static String getSeriesByModule = HOST + "getSeriesByModule";

    /**
     * 视频详情页面
     */
    public static String getSeriesInfo = HOST + "getNewSeriesInfo";
    /**
     * 按itemId获取视频信息接口
     */
    public static String getPageIndex = HOST + "getPageIndex";

    /**
     * 明星首页数据
     * 明星首页
     */
    public static String getStarPage = HOST + "getStarPage";

    /**
     * 明星榜（分页）
     */
    public static String getStarPageIndex = HOST + "getStarPageIndex";

    /**
     * 获取不同标签接口
     */
    public static String getTags = HOST + "getTags";

    /**
     * 获取明星信息
     * 明星头部信息
     */
    public static String getStarInfo = HOST + "getStarInfo";

    /**
     * 获取明星动态接口（使用轮播模式）
     */
    public static String getStarDynamic = HOST + "getStarDynamic";

    /**
     * 获取某明星的作品接口（分页加载）
     */
    public static String getStarWorks = HOST + "getStarWorks";


    /**
     * 热搜词
     */
    public static String getHotWords = HOST + "getHotWords";

    /**
     * 视频搜索接口
     */
    public static String searchPage = HOST + "searchPage";


    /**
     * 视频搜索接口
     */
    public static String searchSeriesPageIndex = HOST + "searchSeriesPageIndex";


    /**
     * The path sent to the server is the string literal, not the field name; some fields above
     * differ, for example getSeriesInfo requests getNewSeriesInfo and addUser_Behavior_Data
     * requests operateUser_Behavior_Data.
     */
    public static String searchStarPageIndex = HOST + "searchStarPageIndex";


    /**
     * 用户添加收藏、追剧接口
     */
    public static String addUser_Behavior_Data = HOST + "operateUser_Behavior_Data";

    /**
     * 用户收藏接口
     */
    public static String getFocus_Behavior = HOST + "getFocus_Behavior";


    public static String searchVideoPageIndex = HOST + "searchVideoPageIndex";


    /**
     * 交易增加收益
     */

    public static String payCount_Plus = HOST + "payCount_Plus";

    /**
     * 数据统计接口
     */
    public static String data_Statistics = HOST + "dataStatistics";


    /**
     * data_Statistics just above sends dataStatistics, without the underscore.
     */
    public static String errorParsingLog = HOST + "errorParsingLog";

    /**
     * The field name and its path differ: the request goes to getVideoUrl_Parsing_Clarity.
     */
    public static String getVideoUrl_Parsing = HOST + "getVideoUrl_Parsing_Clarity";


    /**
     * 查询版本号
     */
    public static String version_Check = HOST + "version_Check";


    public static String getVideoSearchType = HOST + "getVideoSearchType";


    public static String getSeriesListOnNew = HOST + "getSeriesListOnNew";


    /**
     * This is a complete URL on a separate host, not built from HOST, so changing HOST never
     * affects it.
     */
    public static String update_siteparser = "http://update.flvurl.cn/siteparser/rule/custom/example/update.json";

}
