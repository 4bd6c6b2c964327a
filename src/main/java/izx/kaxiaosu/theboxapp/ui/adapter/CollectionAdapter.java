/*
 * Lists a user's saved series as RecyclerView rows. Each row shows a title, watch progress, a
 * preview image, a play button, and a delete checkbox that is visible only in edit mode. Pressing
 * play works out an episode from one of three sources: the last-watched number stored in
 * preferences, the local drama database, or a series-info request to the server. It then records
 * that number in DramaStateController and in preferences, and opens either a web page or the
 * fullscreen player. The reStr and episodeArrLists fields are shared by binding, the click
 * handlers, playLinkType and the network callback, so playLinkType always uses whatever its caller
 * wrote last.
 */
package izx.kaxiaosu.theboxapp.ui.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dl7.player.db.DramaStateController;
import com.dl7.player.modle.GetSeriesInfoBean;
import com.dl7.player.utils.LogUtils;
import com.dl7.player.widgets.MyToast;
import com.squareup.okhttp.Response;
import com.umeng.analytics.MobclickAgent;

import izx.kaxiaosu.theboxapp.R;
import izx.kaxiaosu.theboxapp.bean.GetRecommendedPageBean;
import izx.kaxiaosu.theboxapp.core.App;
import izx.kaxiaosu.theboxapp.db.DramaController;
import izx.kaxiaosu.theboxapp.network.OkHttpHelper;
import izx.kaxiaosu.theboxapp.network.SimpleCallback;
import izx.kaxiaosu.theboxapp.network.api.ApiConstants;
import izx.kaxiaosu.theboxapp.network.okhttpmodule.GlideImage;
import izx.kaxiaosu.theboxapp.ui.activity.IjkFullscreenActivity;
import izx.kaxiaosu.theboxapp.ui.activity.star.StarDynamicsListDetailActivity;
import izx.kaxiaosu.theboxapp.ui.activity.star.StarWebDetailActivity;
import izx.kaxiaosu.theboxapp.utils.ActivityUtils;
import izx.kaxiaosu.theboxapp.utils.ConstantUtil;
import izx.kaxiaosu.theboxapp.utils.NetWorkUtil;
import izx.kaxiaosu.theboxapp.utils.PerferenceUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CollectionAdapter extends RecyclerView.Adapter<CollectionAdapter.ViewHolder> {

    /**
     * addData replaces this list wholesale. The checked state is kept on each item through
     * setChecked, so a selection survives rebinding and recycling.
     */
    private List<GetSeriesInfoBean.SeriesInfoResult> resultlist;
    private deleteController mdeleteController;
    private OnClickItem onClickItem;
    private List<GetSeriesInfoBean.EpisodeArrList> episodeArrLists;
    private DramaController mDramaController; //剧集数据库管理
    private DramaStateController mDramaStateController;
    private Activity mActivity;
    /**
     * Holds the last-watched episode number as text, read from preferences with the series id as
     * key. Every bind and every click overwrites it. playLinkType parses it with Integer.parseInt,
     * so for "only" and "own" links it must hold digits.
     */
    private String reStr = "";
    /**
     * Edit-mode flag. When it is true, every row shows its delete checkbox.
     */
    private boolean isChecked;

    public CollectionAdapter(Activity mActivity) {
        this.mActivity = mActivity;
        resultlist = new ArrayList<>();
        episodeArrLists = new ArrayList<>();
        mDramaController = new DramaController(mActivity);
        mDramaStateController = new DramaStateController(mActivity);
        episodeArrLists = new ArrayList<>();
    }

    public void setDeleteController(deleteController mdeleteController) {
        this.mdeleteController = mdeleteController;
    }

    /**
     * Redraws all rows so that each row's checkbox visibility follows the new flag.
     */
    public void isChecked(boolean isChecked) {
        this.isChecked = isChecked;
        notifyDataSetChanged();
    }

    /**
     * Replaces the content instead of appending to it. It does not notify the adapter, so the new
     * items appear only after a later notify call.
     */
    public void addData(List<GetSeriesInfoBean.SeriesInfoResult> resultlist) {
        this.resultlist.clear();
        this.resultlist.addAll(resultlist);
    }

    @Override
    public CollectionAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_download, parent, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final GetSeriesInfoBean.SeriesInfoResult result = resultlist.get(position);
        // An empty default means this series has no recorded progress.
        reStr = PerferenceUtil.getInstance(App.getContext()).getString(result.getId(), "");
        holder.download_llCount.setVisibility(View.GONE);
        // setChecked fires any attached listener. A recycled holder still carries the previous
        // item's listener, which would write this item's state into the old item unless it is
        // removed first.
        holder.download_cbIsDelete.setOnCheckedChangeListener(null);
        holder.download_cbIsDelete.setChecked(result.isChecked());
        holder.download_cbIsDelete.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                result.setChecked(isChecked);
            }
        });
        holder.download_tvTitle.setText(result.getTitle());
        // For example, reStr "3" with a count of "20" gives "看至第3集|共20集". With no progress it
        // gives "共20集", and with no count the text is empty.
        if (!TextUtils.isEmpty(result.getCountEpisode())) {
            if (!TextUtils.isEmpty(reStr)) {
                holder.download_tvNum.setText("看至第" + reStr + "集" + "|" + "共" + result.getCountEpisode() + "集");
            } else {
                holder.download_tvNum.setText("共" + result.getCountEpisode() + "集");
            }
        } else {
            holder.download_tvNum.setText("");
        }
        // In normal mode the play label is shown and the checkbox is hidden. In edit mode only the
        // checkbox visibility is changed.
        if (isChecked) {
            holder.download_cbIsDelete.setVisibility(View.VISIBLE);
        } else {
            holder.download_tvPlay.setVisibility(View.VISIBLE);
            holder.download_cbIsDelete.setVisibility(View.GONE);
        }
        holder.download_ivPlayDeleta.setImageResource(R.mipmap.red_0066_2);
        holder.download_ivPlayDeleta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String linktype = "";
                String videoUrlStr = "";

                // Read again at click time, because binding other rows has since overwritten the
                // shared reStr field.
                reStr = PerferenceUtil.getInstance(App.getContext()).getString(result.getId(), "");
                if (!TextUtils.isEmpty(reStr)) {
                    // With a stored number, the URL and link type for that series and episode are
                    // looked up locally, and the full episode list is loaded for the player.
                    videoUrlStr = mDramaController.queryByUrl(reStr, result.getId());
                    linktype = mDramaController.queryByType(reStr, result.getId());
                    episodeArrLists = mDramaController.queryById(result.getId());
                    // Integer.parseInt normalises the stored text, so "05" is stored back as "5".
                    // It throws NumberFormatException on anything that is not digits.
                    mDramaStateController.add(result.getId(), Integer.parseInt(reStr));
                    PerferenceUtil.getInstance(App.getContext()).putString(result.getId(), String.valueOf(Integer.parseInt(reStr)));
                    // An empty link type still records the progress above, but nothing is opened.
                    if (!TextUtils.isEmpty(linktype)) {
                        playLinkType(linktype, videoUrlStr, result);
                    }
                } else {
                    // With no stored progress, a non-empty userId sends the lookup to the server.
                    // Otherwise the local database supplies the episode.
                    if (!TextUtils.isEmpty(ConstantUtil.userId)) {
                        getSeriesInfo(result.getId());
                    } else {
                        // Takes index 0 of three separate local queries, so type, URL and number
                        // all come from the first stored entry. A series with none stored shows a
                        // toast and opens nothing.
                        if (mDramaController.queryByTypeList(result.getId()).isEmpty()) {
                            MyToast.makeText(App.getContext(), "还没有更新出剧集哦～", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        linktype = mDramaController.queryByTypeList(result.getId()).get(0);
                        videoUrlStr = mDramaController.queryByUrlList(result.getId()).get(0);
                        reStr = mDramaController.queryByNum(result.getId()).get(0);
                        episodeArrLists = mDramaController.queryById(result.getId());
                        mDramaStateController.add(result.getId(), Integer.parseInt(reStr));
                        PerferenceUtil.getInstance(App.getContext()).putString(result.getId(), String.valueOf(Integer.parseInt(reStr)));
                        playLinkType(linktype, videoUrlStr, result);
                    }
                }
                LogUtils.i("reStr", reStr);
                LogUtils.i("videoUrlStr", videoUrlStr);
            }
        });

        // With no preview URL the image view keeps whatever a recycled row last showed.
        if (!TextUtils.isEmpty(result.getPreviewImageUrl())) {
            GlideImage.setImage(result.getPreviewImageUrl(), holder.download_ivImageUrl);
        }
        // Tapping the row itself, rather than the play icon, opens the series detail screen with
        // the series id and logs an analytics event.
        holder.download_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle =new Bundle();
                bundle.putString("seriesInfoID", result.getId());
                ActivityUtils.startActivity(mActivity, StarDynamicsListDetailActivity.class, bundle, false);
                MobclickAgent.onEvent(mActivity, ConstantUtil.Statistics_zjzy, ConstantUtil.Statistics_zjzy3);
            }
        });
    }


    @Override
    public int getItemCount() {
        return resultlist.size();
    }

    /**
     * ButterKnife fills these fields from the item_download layout when the holder is constructed.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.download_ivImageUrl)
        ImageView download_ivImageUrl;
        @Bind(R.id.download_ivPlayDeleta)
        ImageView download_ivPlayDeleta;
        @Bind(R.id.download_tvPlay)
        TextView download_tvPlay;
        @Bind(R.id.download_tvNum)
        TextView download_tvNum;
        @Bind(R.id.download_tvTitle)
        TextView download_tvTitle;
        @Bind(R.id.download_cbIsDelete)
        CheckBox download_cbIsDelete;
        @Bind(R.id.download_llCount)
        LinearLayout download_llCount;
        @Bind(R.id.download_ll)
        LinearLayout download_ll;

        public ViewHolder(View contentView) {
            super(contentView);
            ButterKnife.bind(this, contentView);
        }


    }


    /**
     * Opens the web page or the player, depending on the link type.
     **/
    private void playLinkType(String linktype, String videoUrlStr, GetSeriesInfoBean.SeriesInfoResult result) {
        // "web" passes the title, plus the URL only if it is non-empty, to the web activity.
        // "only" and "own" pass the full player bundle. Any other link type opens nothing.
        Bundle bundle = new Bundle();
        if ("web".equals(linktype)) {
            bundle = new Bundle();
            if (!TextUtils.isEmpty(videoUrlStr))
                bundle.putString("starLinkUrl", videoUrlStr);
            bundle.putString("starName", result.getTitle());
            ActivityUtils.startActivity(mActivity, StarWebDetailActivity.class, bundle, false);
        } else if ("only".equals(linktype) || "own".equals(linktype)) {
            bundle.putString("VideoUrl", videoUrlStr);
            bundle.putString("VideoTitle", result.getTitle());
            bundle.putString("LinkType", linktype);
            bundle.putString("VideoImage",result.getPreviewImageUrl());
            bundle.putString("VideoCountNum",result.getCountEpisode());
            bundle.putString("VideoStartDate",result.getStartDate());
            // Parsed from the shared reStr, which each caller sets just before calling.
            bundle.putInt("NumStr", Integer.parseInt(reStr));// 集数
            // Passes the episode list most recently loaded from the database or the server.
            bundle.putSerializable("episodeArrLists", (Serializable) episodeArrLists);//播放集合
            bundle.putString("seriesInfoId", result.getId());
            ActivityUtils.startActivity(mActivity, IjkFullscreenActivity.class, bundle, false);
            MobclickAgent.onEvent(mActivity, ConstantUtil.Statistics_zjzy, ConstantUtil.Statistics_zjzy4);
        }
    }

    public interface OnClickItem {
        void OnClickItem(GetRecommendedPageBean.DataList data);
    }

    public interface deleteController {
        void deleteItem(String id);
    }

    public void setOnClickItem(OnClickItem onClickItem) {
        this.onClickItem = onClickItem;
    }


    /**
     * Returns silently when there is no network. Otherwise it posts the id and the current token,
     * and on success opens the player on the first returned episode.
     */
    private void getSeriesInfo(final String Id) {
        // Being offline gives no toast or other feedback, so the play press simply does nothing.
        if (!NetWorkUtil.isNetWorkConnected(App.getContext())) return;

        Map<String, Object> map = new HashMap<>();
        map.put("id", Id);
        map.put("token", ConstantUtil.tokenStr);
        OkHttpHelper.getInstance().post(ApiConstants.getSeriesInfo, map, new SimpleCallback<GetSeriesInfoBean>(App.getContext()) {
            @Override
            public void onSuccess(Response response, GetSeriesInfoBean listResult) {
                LogUtils.i("devtag", "获取电视剧详情数据-> 获取成功  ");
                // The token is refreshed from every successful response. A response without a
                // token passes an empty string to getToken.
                ConstantUtil.tokenStr = ConstantUtil.getToken(!TextUtils.isEmpty(listResult.getToken()) ? listResult.getToken() : "");

                // A null result is ignored without any message.
                if (listResult.getResult() != null) {
                    // A null or empty episode list shows the same "no episodes yet" toast as the
                    // local path.
                    if (listResult.getResult().getEpisodeArr()==null||listResult.getResult().getEpisodeArr().size() < 1) {
                        MyToast.makeText(App.getContext(), "还没有更新出剧集哦～", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The first episode's number becomes the progress. For example, getNumStr() of
                    // 1 gives "1", which is stored and sent as NumStr 1.
                    reStr = String.valueOf(listResult.getResult().getEpisodeArr().get(0).getNumStr());
                    episodeArrLists = listResult.getResult().getEpisodeArr();
                    mDramaStateController.add(Id, Integer.parseInt(reStr));
                    PerferenceUtil.getInstance(App.getContext()).putString(Id, String.valueOf(Integer.parseInt(reStr)));
                    Bundle bundle = new Bundle();
                    bundle.putString("VideoUrl",listResult.getResult().getEpisodeArr().get(0).getVideoUrl());
                    bundle.putString("VideoTitle", listResult.getResult().getTitle());
                    // The player is launched whatever the link type is, without going through
                    // playLinkType's web branch.
                    bundle.putString("LinkType", listResult.getResult().getEpisodeArr().get(0).getLinkType());
                    bundle.putString("VideoImage",listResult.getResult().getPreviewImageUrl());
                    bundle.putString("VideoStartDate", listResult.getResult().getStartDate());
                    bundle.putString("VideoCountNum",listResult.getResult().getCountEpisode());
                    bundle.putInt("NumStr", Integer.parseInt(reStr));// 集数
                    bundle.putSerializable("episodeArrLists", (Serializable) episodeArrLists);//播放集合
                    bundle.putString("seriesInfoId", Id);
                    ActivityUtils.startActivity(mActivity, IjkFullscreenActivity.class, bundle, false);
                }
            }

            // A failure is only logged, so the user sees no message.
            @Override
            public void onError(Response response, int code, Exception e) {
                LogUtils.i("devtag", "获取电视剧详情数据-> 获取失败  ");
            }
        });
    }


}
