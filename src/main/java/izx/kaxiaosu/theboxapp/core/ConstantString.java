/*
 * User-facing Chinese message texts shared as constants; interface fields are implicitly public
 * static final, so classes can use them through the interface name or by implementing it.
 */
package izx.kaxiaosu.theboxapp.core;

/**
 *
 * 项目所有常量
 */

public interface ConstantString {
    /**加载数据*/
    String Loading_data="正在加载数据...";
    /**网络错误*/
    String No_NET_WORK="网络错误";
    /**加载失败*/
    String Load_failure="加载失败,请检查网络.";
    /**加载没有数据*/
    String Load_no_data="暂无数据哦！";
    /**
     * Empty-state texts for the collection, cache, update and search lists, alongside the generic
     * Load_no_data.
     */
    String Load_no_data_Collection = "暂无收藏数据哦！";
    String Load_no_data_cache = "暂无缓存数据哦！";
    String Load_no_data_update="暂无更新哦！";
    String Load_search_no_data="无结果！试试别的关键词吧～";
    /**获取失败*/
    String Get_failure=" 获取失败  ";
    /**获取成功*/
    String Get_success=" 获取成功  ";
    /**登陆中*/
    String Login="正在登录...";
    /**保存中*/
    String Save="正在保存...";
    /**授权权限失败*/
    String privilege_grant_failed="授权失败";
    /**头像上传*/
    String Upload_Avatar="正在上传头像...";
    /**海报上传*/
    String Upload_Poster="正在上传海报...";
    /**发布游记*/
    String Publishing_blogs="正在发布游记...";
    /**授权*/
    String To_grant_authorization="正在授权，请稍后...";
    /**上传*/
    String Please_later="正在上传，请稍后...";
    /**无法剪切选择图片*/
    String Unable_to_cut_select_Picture="无法剪切选择图片- -、";
    /**
     * Footer texts for a list that is loading more items or has nothing more to load.
     */
    String listview_loading="正在加载...";
    String nomore_loading="已经加载完了";
    /**修改*/
    String Update="正在修改...";
    /**关注*/
    String Follow="关注成功";
    /**取消关注*/
    String No_Follow="取消关注成功";
    /**追剧*/
    String episode="已追剧";
    /**没有追剧*/
    String No_episode="已取消追剧";
    /**加入缓存*/
    String Addcache="已加入缓存列表";
    /**明星没有详细*/
    String No_details_of_the_star="没有该明星的详细信息哦~~";

}
