/*
 * Turns a list of banner entries into looping pager pages, each showing an optional title and
 * preview image. setImgs supplies the data and the Activity used for navigation, so it has to run
 * before any page is clicked. On a click, each page records a banner statistic and then dispatches
 * on the entry's link type: types 1, 2, 3, 5 and 6 read a target id or URL from a JSON string,
 * type 4 uses the video URL directly, and each known type opens its own Activity with a Bundle.
 * Any other type only records the statistic.
 */
package izx.kaxiaosu.theboxapp.ui.adapter.rollviewpager;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dl7.player.utils.LogUtils;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;

import izx.kaxiaosu.theboxapp.R;
import izx.kaxiaosu.theboxapp.bean.GetBannerListBean;
import izx.kaxiaosu.theboxapp.network.okhttpmodule.GlideImage;
import izx.kaxiaosu.theboxapp.ui.activity.IjkFullscreenActivity;
import izx.kaxiaosu.theboxapp.ui.activity.star.NameDetailActivity;
import izx.kaxiaosu.theboxapp.ui.activity.star.StarDynamicsListActivity;
import izx.kaxiaosu.theboxapp.ui.activity.star.StarDynamicsListDetailActivity;
import izx.kaxiaosu.theboxapp.ui.activity.star.StarWebDetailActivity;
import izx.kaxiaosu.theboxapp.utils.ActivityUtils;
import izx.kaxiaosu.theboxapp.utils.ConstantUtil;
import izx.kaxiaosu.theboxapp.utils.StatisticsUtils;
import izx.kaxiaosu.theboxapp.widget.dialog.ProgressDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 通用的轮播图适配器
 */

public class LoopRollViewPagerAdapter extends LoopPagerAdapter {
    private String TAG = "LoopRollViewPagerAdapter";
    /**
     * Starts as an empty list, so getRealCount returns 0 and no page is built before setImgs is
     * called.
     */
    private List<GetBannerListBean.GetBannerList> list = new ArrayList<>();
    private Activity mActivity;
    private ProgressDialog mProgressDialog;
    public LoopRollViewPagerAdapter(RollPagerView viewPager) {
        super(viewPager);
    }
    /**
     * Keeps the caller's list reference as given, so the caller must not pass null, because
     * getRealCount calls size on it.
     */
    public void setImgs(Activity mActivity,List<GetBannerListBean.GetBannerList> list) {
        this.list = list;
        this.mActivity = mActivity;
        this.mProgressDialog = new ProgressDialog(mActivity, R.style.MyDialog);
        // Tells the pager that the data changed, so it asks getView again for the new entries.
        notifyDataSetChanged();
    }
    @Override
    public View getView(ViewGroup container, final int position) {
        LogUtils.e("---",position+"");
        // Indexes the list directly, so position must lie between 0 and getRealCount minus 1.
        final GetBannerListBean.GetBannerList mGetBannerList =list.get(position);
        // Inflates with attachToRoot false and returns the view, leaving the pager to add it to
        // the container.
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_loop,container,false);
        ImageView item_loop_ivImage = (ImageView) view.findViewById(R.id.item_loop_ivImage);
        TextView item_loop_ivTitle = (TextView)view.findViewById(R.id.item_loop_ivTitle);
        // 有标题时显示标题
        if(!TextUtils.isEmpty(mGetBannerList.getTitle())) {
            item_loop_ivTitle.setText(mGetBannerList.getTitle());
        }
        // 设置图片
        if(!TextUtils.isEmpty(mGetBannerList.getPreviewImgUrl())) {
            // With no preview URL, no image request is made and the ImageView keeps its layout
            // default.
            GlideImage.setImage(mGetBannerList.getPreviewImgUrl(),item_loop_ivImage);
        }
        // 点击监听
        final String LinkType = mGetBannerList.getLinkType();
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Runs before the link-type dispatch, so every click is counted, even for an
                // unknown or null link type.
                StatisticsUtils.getInstance().setStatistics(ConstantUtil.BannerCount, mGetBannerList.getId(), 0);
                // Defaults to an empty string so the Bundle extras for the title and data source
                // are never null.
                String ModuleName = "";
                if(!TextUtils.isEmpty(mGetBannerList.getModuleName())) {
                    ModuleName = mGetBannerList.getModuleName();
                }
                String VideoTitle = "";
                if(!TextUtils.isEmpty(mGetBannerList.getVideoTitle())) {
                    VideoTitle =mGetBannerList.getVideoTitle();
                }
                // Comparing the literal to LinkType means a null LinkType matches no branch and
                // the click only records the statistic.
                if("1".equals(LinkType)) {
                    //1=跳转到分集列表详情页
                    try{
                        // The link content is itself a JSON string whose "LinkContent" key holds
                        // the target, e.g. {"LinkContent":"42"} puts seriesInfoID "42" in the
                        // Bundle. Bad JSON or a missing key throws inside the try, gets logged,
                        // and no Activity opens.
                        JSONObject obj_content = new JSONObject(mGetBannerList.getLinkContent());
                        String  StrLinkContent= obj_content.getString("LinkContent");

                        Bundle bundle = new Bundle();
                        bundle.putString("seriesInfoID", StrLinkContent);
                        ActivityUtils.startActivity(mActivity,StarDynamicsListDetailActivity.class, bundle, false);

                    }catch (Exception e){
                        LogUtils.i(TAG, "有异常了"+e.getMessage());
                    }

                } else if("2".equals(LinkType)){
                    // 2=跳转到明星详情页面（明星id）
                    try{
                        JSONObject  obj_content = new JSONObject(mGetBannerList.getLinkContent());
                        String      StrLinkContent= obj_content.getString("LinkContent");
                        Bundle bundle = new Bundle();
                        bundle.putString("starId", StrLinkContent);
                        ActivityUtils.startActivity(mActivity,NameDetailActivity.class, bundle, false);

                    }catch (Exception e){
                        LogUtils.i(TAG, "有异常了"+e.getMessage());
                    }

                } else if("3".equals(LinkType)){
                    // 3=跳转到WebView加载的页面（H5地址，模块名作为标题）
                    try{
                        JSONObject  obj_content = new JSONObject(mGetBannerList.getLinkContent());
                        String StrLinkContent = obj_content.getString("LinkContent");
                        Bundle bundle = new Bundle();
                        // ModuleName goes in as the page title ("starName"), and the parsed
                        // LinkContent value is the URL to load.
                        bundle.putString("starName", ModuleName);
                        bundle.putString("starLinkUrl", StrLinkContent);
                        ActivityUtils.startActivity(mActivity,StarWebDetailActivity.class, bundle, false);

                    }catch (Exception e){
                        LogUtils.i(TAG, "有异常了"+e.getMessage());
                    }

                } else if("4".equals(LinkType)){
                    //4=跳转到相应视频的播放页
                    String result = mGetBannerList.getVideoUrl();
                    Bundle bundle = new Bundle();
                    bundle.putString("playtype", "Series");
                    bundle.putString("VideoUrl", result);
                    bundle.putString("VideoTitle", VideoTitle);
                    ActivityUtils.startActivity(mActivity, IjkFullscreenActivity.class, bundle,false);

                } else if("5".equals(LinkType)){
                    //5=相应id是一个系列的id
                    try{
                        JSONObject  obj_content = new JSONObject(mGetBannerList.getLinkContent());
                        String  StrLinkContent= obj_content.getString("LinkContent");
                        Bundle bundle = new Bundle();
                        // Types 5 and 6 open the same list Activity. Only the "type" extra
                        // differs, "Series" here and "SeriesByModule" below, so the id is read as
                        // a series id or a module id.
                        bundle.putString("type", "Series");
                        bundle.putString("id", StrLinkContent);
                        bundle.putString("dataSource",ModuleName);
                        ActivityUtils.startActivity(mActivity,StarDynamicsListActivity.class, bundle, false);

                    }catch (Exception e){
                        LogUtils.i(TAG, "有异常了"+e.getMessage());
                    }

                } else if("6".equals(LinkType)){
                  //6=代表的相应id是一个模块的id
                    try{
                        JSONObject  obj_content = new JSONObject(mGetBannerList.getLinkContent());
                        String StrLinkContent= obj_content.getString("LinkContent");
                        Bundle bundle = new Bundle();
                        bundle.putString("type", "SeriesByModule");
                        bundle.putString("id", StrLinkContent);
                        bundle.putString("dataSource",ModuleName);
                        ActivityUtils.startActivity(mActivity,StarDynamicsListActivity.class, bundle, false);

                    }catch (Exception e){
                        LogUtils.i(TAG, "有异常了"+e.getMessage());
                    }

                }
            }
        });
        return view;
    }

    @Override
    protected int getRealCount() {
        // Returns the number of real banners, not the looped page count, so the looping adapter
        // can map its pages back onto list indices.
        return list.size();
    }



}
