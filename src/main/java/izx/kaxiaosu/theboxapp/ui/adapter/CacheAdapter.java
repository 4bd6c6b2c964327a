/*
 * Lists a series' episodes as checkboxes for choosing which ones to download, and queues each
 * chosen episode. getView draws a row as marked and disabled when its episode is checked or
 * already has a stored record. It also attaches a listener that checks free space, asks through a
 * dialog when not on Wi-Fi, and then calls checked. checked stores the episode and series records
 * when none exist, hands the episode to QDownloadManager through startGetRealUrl, and lets
 * changeNum update the count of stored episodes. addData must run first, because getCount and
 * getView read the list and series it supplies.
 */
package izx.kaxiaosu.theboxapp.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dl7.player.modle.GetSeriesInfoBean;
import com.dl7.player.newdownload.QDownloadManager;
import com.dl7.player.utils.LogUtils;
import com.dl7.player.widgets.MyToast;
import com.lzy.okserver.download.DownloadTV;
import com.lzy.okserver.download.TVInfo;
import com.lzy.okserver.download.db.DownloadTVDao;
import com.lzy.okserver.download.db.TVInfoDao;

import izx.kaxiaosu.theboxapp.R;
import izx.kaxiaosu.theboxapp.core.App;
import izx.kaxiaosu.theboxapp.utils.ConstantUtil;
import izx.kaxiaosu.theboxapp.utils.NetWorkUtil;
import izx.kaxiaosu.theboxapp.utils.StatisticsUtils;
import izx.kaxiaosu.theboxapp.widget.dialog.IsWifiDialog;

import java.util.List;

public class CacheAdapter extends BaseAdapter {
    private static final String TAG = "CacheAdapter";
    private List<GetSeriesInfoBean.EpisodeArrList> itemselect;
    /**
     * Clarity passed to QDownloadManager with each queued episode; it stays "HD" until
     * setClarityType changes it.
     */
    private String clarityType="HD";
    private TextView cache_tvCount;
    private String seriesInfoId;
    private DownloadTV downloadTV;
    private IsWifiDialog mIsWifiDialog;
    private Activity context;
    /**
     * Set by selectAll and never cleared in this class, so after one select-all the per-episode
     * toasts in startGetRealUrl stay silent.
     */
    private boolean isSelectAll=false;

    public CacheAdapter(Activity context) {
        this.context = context;
        // One dialog serves every row; each non-Wi-Fi check replaces its click listener before
        // showing it.
        mIsWifiDialog = new IsWifiDialog(context,R.style.MyDialog);
    }

    public void addData(List<GetSeriesInfoBean.EpisodeArrList> itemselect, TextView cache_tvCount, String seriesInfoId, DownloadTV downloadTV){
        this.cache_tvCount=cache_tvCount;
        this.itemselect=itemselect;
        this.seriesInfoId=seriesInfoId;
        this.downloadTV=downloadTV;
        // Runs right away so the count reflects episodes stored before this list was filled.
        changeNum();
    }

    public void setClarityType(String clarityType) {
        this.clarityType = clarityType;
    }
    @Override
    public int getCount() {
        return itemselect.size();
    }

    @Override
    public Object getItem(int i) {
        return itemselect.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as the id, so an id follows the position rather than the
        // episode.
        return i;
    }


    @Override
    public View getView(int i, View contentView, ViewGroup viewGroup) {
        final ViewHolder holder;
        // A recycled row carries its holder in the view tag; a new row is inflated and tagged so
        // later calls can reuse it.
        if (contentView != null){
            holder = (ViewHolder) contentView.getTag();
        }else {
            contentView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_cache, null);
            holder=new ViewHolder(contentView);
            contentView.setTag(holder);
        }
        final GetSeriesInfoBean.EpisodeArrList downloadMapBean = (GetSeriesInfoBean.EpisodeArrList) getItem(i);
        // A non-empty result means this episode number already has a stored record under
        // downloadTV's id.
        String downloadListStr = TVInfoDao.getInstance().getByTvNum(downloadTV.getTvID(), String.valueOf(downloadMapBean.getNumStr()));
        // A row bound before to another episode drops that episode's listener first, so this
        // setChecked leaves it alone. Bound again to the same episode, the row keeps its listener,
        // and selectAll's rebind queues the episode through it.
        if (holder.position!=i){
            holder.cache_cbNum.setOnCheckedChangeListener(null);
            holder.position=i;
        }
        holder.cache_cbNum.setChecked(downloadMapBean.ischecked());
        holder.cache_cbNum.setText(String.valueOf(downloadMapBean.getNumStr()));
        // A row stays enabled only when the episode has no record and is not checked; otherwise it
        // is disabled and marked, so the user cannot uncheck it from the list.
        if (TextUtils.isEmpty(downloadListStr)&&!holder.cache_cbNum.isChecked()){
            holder.cache_ivRight.setVisibility(View.GONE);
            holder.cache_cbNum.setEnabled(true);
            holder.cache_cbNum.setBackground(context.getResources().getDrawable(R.drawable.share_news_dynamic_tvbg3));
            holder.cache_cbNum.setTextColor(context.getResources().getColor(R.color.black_80));
        }else {
            holder.cache_ivRight.setVisibility(View.VISIBLE);
            holder.cache_cbNum.setEnabled(false);
            holder.cache_cbNum.setBackground(context.getResources().getDrawable(R.drawable.share_news_dynamic_tvbg2));
            holder.cache_cbNum.setTextColor(context.getResources().getColor(R.color.ff1c60));
        }

        // A new listener is attached on every bind and captures this row's bean and holder. When
        // the space check fails, only a toast shows and the bean's flag is left as it was.
        holder.cache_cbNum.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (!NetWorkUtil.isAvaiableSpace(100)){
                    MyToast.makeText(App.getContext(),"当前剩余空间不够，请清理空间", Toast.LENGTH_SHORT).show();
                }else {
                    if (!NetWorkUtil.isWifi(context)){
                        mIsWifiDialog.getWindow().setGravity(Gravity.CENTER);
                        mIsWifiDialog.setExamClickListener(new IsWifiDialog.ExamClickListenerInterface() {
                            @Override
                            public void Cancel() {
                                mIsWifiDialog.dismiss();
                            }

                            // Continue replays the change with the isChecked value captured when
                            // the box was toggled; Cancel only closes the dialog.
                            @Override
                            public void Continue() {
                                mIsWifiDialog.dismiss();
                                checked(downloadMapBean, isChecked, (CheckBox) compoundButton,holder);
                            }
                        });
                        mIsWifiDialog.show();
                    }else {
                        checked(downloadMapBean, isChecked, (CheckBox) compoundButton,holder);
                    }
                }
            }
        });
        return contentView;
    }

    private void checked(GetSeriesInfoBean.EpisodeArrList downloadMapBean, boolean isChecked, CheckBox compoundButton,ViewHolder holder) {
        // The bean's flag follows the passed value, but the branch below reads the checkbox's
        // state at this moment.
        downloadMapBean.setIschecked(isChecked);
        if (compoundButton.isChecked()){
            holder.cache_ivRight.setVisibility(View.VISIBLE);
            holder.cache_cbNum.setEnabled(false);
            holder.cache_cbNum.setBackground(context.getResources().getDrawable(R.drawable.share_news_dynamic_tvbg2));
            holder.cache_cbNum.setTextColor(context.getResources().getColor(R.color.ff1c60));
            TVInfo mTVInfo = new TVInfo(seriesInfoId, String.valueOf(downloadMapBean.getNumStr()), String.valueOf(downloadMapBean.getVideoUrl()));
            String downloadListStr = TVInfoDao.getInstance().getByTvNum(downloadTV.getTvID(), String.valueOf(downloadMapBean.getNumStr()));
            // A record is inserted only when none exists for this episode number, so checking the
            // same episode again adds no second row. The task is queued either way, and addTask
            // reports repeats.
            if (TextUtils.isEmpty(downloadListStr)){
                TVInfoDao.getInstance().addTable(mTVInfo);
                DownloadTVDao.getInstance().replace(downloadTV);
            }
            LogUtils.i(TAG, "onCheckedChanged: 开始队列下载" );
            startGetRealUrl(mTVInfo,downloadMapBean.getLinkType());
            // Runs after the insert above so that a newly stored episode is counted.
            changeNum();
        }else {
            holder.cache_ivRight.setVisibility(View.GONE);
            holder.cache_cbNum.setEnabled(true);
            holder.cache_cbNum.setBackground(context.getResources().getDrawable(R.drawable.share_news_dynamic_tvbg3));
            holder.cache_cbNum.setTextColor(context.getResources().getColor(R.color.black_80));
        }
    }

    private void startGetRealUrl(TVInfo mTVInfo, String linkType) {
        // Clarity and link type are set on the shared manager instance right before addTask, one
        // episode at a time.
        QDownloadManager.getInstance(context).setClarityType(clarityType,linkType);
        int result = QDownloadManager.getInstance(context).addTask(mTVInfo);
        if (result == QDownloadManager.RESULT_ADDTASK_FAIL_REPEATTASK) {
            if (!isSelectAll){
                MyToast.makeText(App.getContext(),"请勿重复下载", Toast.LENGTH_SHORT).show();
            }
        } else if (result == QDownloadManager.RESULT_ADDTASK_SUCCESS) {
            // tv_table_num goes through Integer.parseInt, so a non-numeric episode number throws
            // NumberFormatException here. Any result other than these two passes with no toast.
            StatisticsUtils.getInstance().setStatistics(ConstantUtil.VideoCacheCount,mTVInfo.getTv_table_id(),Integer.parseInt(mTVInfo.getTv_table_num()));
            if (!isSelectAll){
                MyToast.makeText(App.getContext(),"成功加入缓存队列", Toast.LENGTH_SHORT).show();
            }
        }
    }

    static class ViewHolder{
        @Bind(R.id.cache_cbNum)
        CheckBox cache_cbNum;
        @Bind(R.id.cache_ivRight)
        ImageView cache_ivRight;
        /**
         * Starts at -1 so the first bind always takes getView's branch that drops the old
         * listener.
         */
        int position=-1;
        public ViewHolder(View view) {
            ButterKnife.bind(this,view);
        }
    }

    /**
     * Sets every bean's flag, shows one toast, and rebinds; during the rebind, checked rows go
     * through their listeners, where isSelectAll silences the per-episode toasts. A null or empty
     * list does nothing.
     */
    public void selectAll(boolean is_select){
        if (itemselect!=null&&itemselect.size()>0){
            isSelectAll=true;
            for (GetSeriesInfoBean.EpisodeArrList downloadMapBean : itemselect) {
                downloadMapBean.setIschecked(is_select);
            }
            MyToast.makeText(App.getContext(),"成功加入缓存队列", Toast.LENGTH_SHORT).show();
            notifyDataSetChanged();
        }
    }
    // 修改缓存数量
    public void changeNum() {
        // Counts the TVInfoDao rows whose tv_table_id equals seriesInfoId. With three stored
        // episodes the counter is visible and shows "3"; with none it is hidden. Does nothing
        // until addData has supplied the counter view.
        if (cache_tvCount!=null){
            if (TVInfoDao.getInstance().get("tv_table_id=? ", new String[]{seriesInfoId})!=null){
                if (TVInfoDao.getInstance().get("tv_table_id=? ", new String[]{seriesInfoId}).size()>0){
                    cache_tvCount.setVisibility(View.VISIBLE);
                }else {
                    cache_tvCount.setVisibility(View.GONE);
                }
            }else {
                cache_tvCount.setVisibility(View.GONE);
            }

            cache_tvCount.setText(String.valueOf(TVInfoDao.getInstance().get("tv_table_id=? ", new String[]{seriesInfoId}).size()));
        }
    }
}
