/*
 * Shows one row per DownloadTV series in a RecyclerView. Each row has the title, the cover image
 * and the episode total against the number of finished cached episodes. Each row also shows either
 * the cache folder size or the number of episodes still downloading; all of this comes from
 * QDownloadManager state queries made on every bind. A single mode flag set through
 * isChecked(boolean) shows or hides the checkboxes on all rows, and checking a box records the
 * item in deleteList, which callers read through getDeleteArr. Tapping a row opens
 * DownloadCompleteListActivity for that series.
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

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dl7.player.newdownload.QDownloadManager;
import com.dl7.player.newdownload.StorageUtil;
import com.dl7.player.newdownload.db.QDLState;
import com.dl7.player.utils.FileUtils;
import com.lzy.okserver.download.DownloadTV;

import izx.kaxiaosu.theboxapp.R;
import izx.kaxiaosu.theboxapp.bean.GetRecommendedPageBean;
import izx.kaxiaosu.theboxapp.network.okhttpmodule.GlideImage;
import izx.kaxiaosu.theboxapp.ui.activity.my.DownloadCompleteListActivity;
import izx.kaxiaosu.theboxapp.utils.ActivityUtils;

import java.util.ArrayList;
import java.util.List;

public class DownloadAdapter extends RecyclerView.Adapter<DownloadAdapter.ViewHolder> {


    private static final String TAG = "DownloadAdapter";
    //数据
    private Activity mActivity;
    private List<DownloadTV> resultlist;

    private OnClickItem onClickItem;
    /**
     * Adapter-wide selection mode, separate from each item's own checked flag: when true every row
     * shows its checkbox.
     */
    private boolean isChecked = false;
    /**
     * Holds the same DownloadTV objects that are in resultlist, added or removed only by the
     * checkbox listener.
     */
    private List<DownloadTV> deleteList ;

    /**
     * Redraws every row so the checkbox visibility in onBindViewHolder picks up the new mode.
     */
    public void isChecked(boolean isChecked) {
        this.isChecked = isChecked;
        notifyDataSetChanged();
    }


    public DownloadAdapter(Activity mActivity) {
        this.mActivity = mActivity;
        deleteList = new ArrayList<>();
        resultlist = new ArrayList<>();
    }

    /**
     * Copies the given items into the adapter's own list, so later changes to the argument are not
     * seen. No notify call is made here, so the caller must refresh the view.
     */
    public void addData(List<DownloadTV> resultlist) {
        this.resultlist.clear();
        this.resultlist.addAll(resultlist);
    }

    public void setOnClickItem(OnClickItem onClickItem) {
        this.onClickItem = onClickItem;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //加载布局
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_download, parent, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // 绑定数据
        final DownloadTV result = resultlist.get(position);

        // 先移除回收前的监听，避免 setChecked 改动上一个条目
        holder.download_cbIsDelete.setOnCheckedChangeListener(null);
        // Restores this item's saved state on a possibly recycled holder; the listener was
        // detached first, so this call cannot add to or remove from deleteList.
        holder.download_cbIsDelete.setChecked(result.isChecked());
        holder.download_ivPlayDeleta.setVisibility(View.GONE);

        holder.download_cbIsDelete.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Stores the choice on the item so a later rebind shows the same state.
                result.setChecked(isChecked);
                if (isChecked){
                    deleteList.add(result);
                }else{
                    deleteList.remove(result);
                }

            }
        });

        holder.download_tvTitle.setText(result.getTitle());


        // Three separate queries by tvID, filtered by finished state, by the literal state 0 and
        // by downloading state; their sizes decide which status views appear below.
        List<QDLState> finishStates = QDownloadManager.getInstance(mActivity).getStatesByTVIDAndState(result.getTvID(), QDLState.STATE_FINISH);

        List<QDLState> unknowStates = QDownloadManager.getInstance(mActivity).getStatesByTVIDAndState(result.getTvID(), 0);

        List<QDLState> downloadingStates = QDownloadManager.getInstance(mActivity).getStatesByTVIDAndState(result.getTvID(), QDLState.STATE_DOWNLOADING);


        // For example, countNum "12" with 5 finished states gives "共12集|缓存5集".
        holder.download_tvNum.setText("共" + result.getCountNum() + "集" + "|缓存" + finishStates.size() + "集");
        // countNum is compared as text with the finished count; for example, "12" and 12 finished
        // hides both the size and the progress views.
        if (result.getCountNum().equals(String.valueOf(finishStates.size()))) {
            holder.download_llCount.setVisibility(View.GONE);
            holder.download_tvPlay.setVisibility(View.GONE);
        } else {
            // For example, 3 rows in state 0 and 3 finished rows show the cache folder's size for
            // this tvID in grey.
            if (unknowStates.size() == finishStates.size()) {
                holder.download_llCount.setVisibility(View.GONE);
                holder.download_tvPlay.setVisibility(View.VISIBLE);
                holder.download_tvPlay.setText(FileUtils.getAutoFileOrFilesSize(StorageUtil.getCachePathByTvInfo(mActivity, result.getTvID()).getAbsolutePath()));
                holder.download_tvPlay.setTextColor(mActivity.getResources().getColor(R.color.grey));
            } else {
                // For example, 2 downloading states show "正在缓存" with the count "2"; with none,
                // both status views stay hidden.
                if (downloadingStates != null && downloadingStates.size() > 0) {
                    holder.download_tvPlay.setVisibility(View.GONE);
                    holder.download_llCount.setVisibility(View.VISIBLE);
                    holder.download_tvState.setText("正在缓存");
                    holder.download_tvCount.setText(String.valueOf(downloadingStates.size()));
                } else {
                    holder.download_llCount.setVisibility(View.GONE);
                    holder.download_tvPlay.setVisibility(View.GONE);
                }
            }
        }


        if (isChecked) {
            holder.download_cbIsDelete.setVisibility(View.VISIBLE);

        } else {
            holder.download_cbIsDelete.setVisibility(View.GONE);
        }

        // Loads the cover only when a URL is present; an empty URL leaves the image view as it is.
        if (!TextUtils.isEmpty(result.getImage())) {
            GlideImage.setImage(result.getImage(), holder.download_ivImageUrl);
        }

        holder.download_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The target activity reads the series id and title under the keys "tv_id" and
                // "Download_title".
                Bundle bundle = new Bundle();
                bundle.putString("tv_id",result.getTvID());
                bundle.putString("Download_title",result.getTitle());
                ActivityUtils.startActivity(mActivity, DownloadCompleteListActivity.class, bundle, false);

            }
        });

    }


    @Override
    public int getItemCount() {
        return resultlist.size();
    }


    /**
     * Fields are filled by ButterKnife.bind in the constructor, so they are set before
     * onBindViewHolder uses them.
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
        @Bind(R.id.download_tvState)
        TextView download_tvState;
        @Bind(R.id.download_tvCount)
        TextView download_tvCount;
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

    public interface OnClickItem {
        void OnClickItem(GetRecommendedPageBean.DataList dataList);
    }

    /**
     * Returns the live list rather than a copy, so changes the caller makes also change what the
     * adapter holds.
     */
    public List<DownloadTV> getDeleteArr(){
        return deleteList;
    }

}
