/*
 * Shows a paged list of series cards and loads its own data from the server. The caller sets the
 * order and category with addData, then calls loadFirst or loadNextPage; both set page and go
 * through initData. initData posts a request when the network is connected and otherwise reads the
 * last saved response. Each successful response updates the shared token, is saved locally and is
 * merged into resultlist by loadBeautyPage, which clears the list only on page 0. When the device
 * is offline and nothing is saved, the empty view replaces the list.
 */
package izx.kaxiaosu.theboxapp.ui.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dl7.player.utils.LogUtils;
import com.dl7.player.widgets.MyToast;
import com.squareup.okhttp.Response;

import izx.kaxiaosu.theboxapp.R;
import izx.kaxiaosu.theboxapp.bean.GetRecommendedPageBean;
import izx.kaxiaosu.theboxapp.bean.GetSeriesListOnNewBean;
import izx.kaxiaosu.theboxapp.core.App;
import izx.kaxiaosu.theboxapp.network.OkHttpHelper;
import izx.kaxiaosu.theboxapp.network.SimpleCallback;
import izx.kaxiaosu.theboxapp.network.api.ApiConstants;
import izx.kaxiaosu.theboxapp.network.okhttpmodule.GlideImage;
import izx.kaxiaosu.theboxapp.ui.activity.star.StarDynamicsListDetailActivity;
import izx.kaxiaosu.theboxapp.utils.ActivityUtils;
import izx.kaxiaosu.theboxapp.utils.ConstantUtil;
import izx.kaxiaosu.theboxapp.utils.ImageUtils;
import izx.kaxiaosu.theboxapp.utils.NetWorkUtil;
import izx.kaxiaosu.theboxapp.utils.SaveLocalObjectUtils;
import izx.kaxiaosu.theboxapp.utils.TimeUtil;
import izx.kaxiaosu.theboxapp.widget.CustomEmptyView;
import izx.kaxiaosu.theboxapp.widget.recyclerview.XRecylcerView;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 韩剧 - 列表    分页请求
 */
public class NewKoreanAdapter extends RecyclerView.Adapter<NewKoreanAdapter.ViewHolder> {

    private Activity mActivity;
    /**
     * Sent as orderType in every request; it is null until addData sets it.
     */
    private String orderType;//排序类型
    private String videoType;//分类
    private List<GetRecommendedPageBean.DataList> resultlist;
    /**
     * Zero-based page index sent as pageIndex. loadFirst resets it to 0 and loadNextPage adds 1
     * before each request; a failed request takes it back.
     */
    private int page=0;  //页码
    /**
     * The list and the empty view swap visibility: initEmptyView hides this list and hideEmptyView
     * shows it again.
     */
    private XRecylcerView overall_XRecylcerView;
    private CustomEmptyView empty_layout;//缺省页，无网络，无数据

    public NewKoreanAdapter(Activity activity,XRecylcerView overall_XRecylcerView,CustomEmptyView empty_layout){
        mActivity=activity;
        this.overall_XRecylcerView=overall_XRecylcerView;
        this.empty_layout=empty_layout;
        resultlist=new ArrayList<>();

    }
    /**
     * Only stores the two filters; nothing is requested until loadFirst or loadNextPage runs.
     */
    public void addData(String orderType,String videoType){
        this.orderType=orderType;
        this.videoType=videoType;
    }
    @Override
    public NewKoreanAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_korean, parent, false);
        NewKoreanAdapter.ViewHolder vh = new NewKoreanAdapter.ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(NewKoreanAdapter.ViewHolder holder, int position) {
        // Declared final because the click listener below reads its id.
        final GetRecommendedPageBean.DataList resultStr= resultlist.get(position);
        // A recycled row is cleared first, so a field this item lacks shows no other item's text.
        holder.star_dynamics_tvName.setText("");
        holder.star_dynamics_tvCollection.setText("");
        holder.star_dynamics_tvScore.setText("");
        if (resultStr!=null){
            if(!TextUtils.isEmpty(resultStr.getTitle())){
                holder.star_dynamics_tvName.setText(resultStr.getTitle());
            }
            if(!TextUtils.isEmpty(resultStr.getSourceStatus())){
                // Status code picks the label: 1 and 2 are fixed text, 3 shows the episode count,
                // 4 the total count. Any other value, or an empty count, leaves the text empty.
                if ("1".equals(resultStr.getSourceStatus())){
                    holder.star_dynamics_tvCollection.setText("资源暂无");
                }else if("2".equals(resultStr.getSourceStatus())){
                    holder.star_dynamics_tvCollection.setText("未开播");
                }else if("3".equals(resultStr.getSourceStatus())){
                    if(!TextUtils.isEmpty(resultStr.getCountEpisode())){
                        holder.star_dynamics_tvCollection.setText("更新到第"+resultStr.getCountEpisode()+"集");
                    }
                }else if("4".equals(resultStr.getSourceStatus())){
                    if(!TextUtils.isEmpty(resultStr.getCountNum())){
                        holder.star_dynamics_tvCollection.setText(resultStr.getCountNum()+"集全");
                    }
                }
            }
            // An update time of 0 skips the badge check, so the badge keeps the visibility the
            // view already has.
            if(resultStr.getUpdateTime()!=0){
                // Example: 1700000000000 divided by 1000 becomes 1700000000, which is passed as a
                // string to getStrTime, and IsToday on the result decides whether the new-series
                // badge is shown.
                long localTime = resultStr.getUpdateTime()/1000;
                try {
                    boolean isDay = TimeUtil.IsToday(TimeUtil.getStrTime(String.valueOf(localTime)));
                    if (isDay){
                        holder.star_dynamics_ivNew_series.setVisibility(View.VISIBLE);
                    }else {
                        holder.star_dynamics_ivNew_series.setVisibility(View.GONE);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            if(!TextUtils.isEmpty(resultStr.getScore())){
                holder.star_dynamics_tvScore.setText(resultStr.getScore());
            }
            if(!TextUtils.isEmpty(resultStr.getPreviewImageUrl())){
                // With no URL, the image view is left as it is.
                GlideImage.setImageCropRound(mActivity,resultStr.getPreviewImageUrl(),holder.star_dynamics_ivImageUrl);
            }
            // Tapping the row opens StarDynamicsListDetailActivity with the item's id under the
            // key seriesInfoID.
            holder.star_dynamics_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle  = new Bundle();
                    bundle.putString("seriesInfoID",resultStr.getId());
                    ActivityUtils.startActivity(mActivity,StarDynamicsListDetailActivity.class,bundle,false);
                }
            });
            //动态设置View宽高 , 调整 ImageView 的高度
            ImageUtils.viewLayout3_2(mActivity,holder.star_dynamics_ivImageUrl,holder.star_dynamics_cv);
        }

    }

    @Override
    public int getItemCount() {
        return resultlist.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{

        @Bind(R.id.star_dynamics_tvName)
        TextView star_dynamics_tvName;
        @Bind(R.id.star_dynamics_tvCollection)
        TextView star_dynamics_tvCollection;
        @Bind(R.id.star_dynamics_tvScore)
        TextView star_dynamics_tvScore;
        @Bind(R.id.star_dynamics_ivImageUrl)
        ImageView star_dynamics_ivImageUrl;
        @Bind(R.id.star_dynamics_ivNew_series)
        ImageView star_dynamics_ivNew_series;
        @Bind(R.id.star_dynamics_ll)
        LinearLayout star_dynamics_ll;
        @Bind(R.id.star_dynamics_cv)
        CardView star_dynamics_cv;


        public ViewHolder(View contentView) {
            super(contentView);
            ButterKnife.bind(this,contentView);
        }
    }
    /**
     * 加载第一页数据
     */
    public void loadFirst() {
        // Resetting to 0 makes loadBeautyPage replace the list instead of appending to it.
        page = 0;
        initData();
    }

    /**
     * 加载下一页
     */
    public void loadNextPage() {
        // Example: loadFirst followed by two loadNextPage calls sends pageIndex 2 in the last
        // request.
        page++;
        initData();
    }

    private void initData(){
        // When offline, the list is built from the saved response instead of a request, and a
        // toast says the data is cached.
        if (NetWorkUtil.isNetWorkConnected(App.getContext())){
            Map<String,Object> map = new HashMap<>();
            map.put("orderType",orderType);
            map.put("videoType",videoType);
            // pageIndex is zero-based and pageSize is fixed at 30; the token is the current shared
            // one, which each successful response here replaces.
            map.put("pageIndex",page);
            map.put("pageSize",30);
            map.put("token", ConstantUtil.tokenStr);
            OkHttpHelper.getInstance().post(ApiConstants.getSeriesListOnNew, map, new SimpleCallback<GetSeriesListOnNewBean>(App.getContext()) {
                @Override
                public void  onSuccess(Response response,GetSeriesListOnNewBean listResult) {
                    LogUtils.i("appdebug","韩剧 - 新列表 获取成功  ");
                    // A missing or empty token in the response is passed to getToken as an empty
                    // string, and the result becomes the shared token for later requests.
                    ConstantUtil.tokenStr = ConstantUtil.getToken(TextUtils.isEmpty(listResult.getToken()) ? "" : listResult.getToken());
                    // Saved under the same name the offline branch reads, so going offline shows
                    // the last successful response, whichever page it held.
                    SaveLocalObjectUtils.getInstance(mActivity).saveObject("getSeriesListOnNew.dat",listResult);
                    loadBeautyPage(listResult);
                }

                @Override
                public void  onError(Response response, int errorCode, Exception e) {
                    LogUtils.i("appdebug","获取明星排行榜数据 获取失败  ");
                    // The list stays as it is; the failed page is asked for again by the next load.
                    if (page > 0) {
                        page--;
                    }

                }
            });
        }else {
            //离线状态，读取缓存数据用于显示
            MyToast.makeText(App.getContext(),"无网络，当前数据为缓存数据", Toast.LENGTH_SHORT).show();
            // The saved object is cast back to GetSeriesListOnNewBean. With nothing saved, the
            // empty view is shown; otherwise the object is merged like a fresh response, using the
            // current page.
            GetSeriesListOnNewBean listResult= (GetSeriesListOnNewBean) SaveLocalObjectUtils.getInstance(mActivity).getObject("getSeriesListOnNew.dat");
            if (listResult == null) initEmptyView(); else loadBeautyPage(listResult);
        }
    }

    //加载数据
    private void loadBeautyPage(GetSeriesListOnNewBean listResult){
        // For a non-empty result, page 0 replaces the list and later pages append to it; for
        // example, 60 rows plus a 30-item page 2 gives 90 rows.
        if (listResult.getResult()!=null && listResult.getResult().size()>0){
            if (page==0){
                resultlist.clear();
            }
            resultlist.addAll(listResult.getResult());
            notifyDataSetChanged();
        }else {
            // An empty or missing result on page 0 empties the list and shows a toast; on later
            // pages the rows already loaded stay.
            if (page==0){
                MyToast.makeText(App.getContext(),"暂未更新哦~", Toast.LENGTH_SHORT).show();
                resultlist.clear();
            }
            notifyDataSetChanged();
        }

    }
    /*** 显示数据为 空 时*/
    private void initEmptyView() {
        // Shows the empty view in place of the list and passes false to isEmpty;
        // initLimitEmptyView does the same with true.
        empty_layout.setVisibility(View.VISIBLE);
        overall_XRecylcerView.setVisibility(View.GONE);
        empty_layout.isEmpty(false);//给相关定义赋值，数据无为true
    }

    /*** 限制时间*/
    private void initLimitEmptyView() {
        empty_layout.setVisibility(View.VISIBLE);
        overall_XRecylcerView.setVisibility(View.GONE);
        empty_layout.isEmpty(true);//给相关定义赋值，数据无为true
    }
    /*** 显示数据为 非空 时*/
    public void hideEmptyView() {
        // Brings the list back after the empty view has replaced it; no data is reloaded here.
        empty_layout.setVisibility(View.GONE);
        overall_XRecylcerView.setVisibility(View.VISIBLE);
    }
}
