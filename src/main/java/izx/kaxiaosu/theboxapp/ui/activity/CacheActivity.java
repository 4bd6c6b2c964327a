/*
 * Shows a TV series so the user can pick episodes to cache locally, choose a clarity for them, or
 * open the episodes already cached. The series id comes from the launch extras in initViews, and
 * every onResume posts a request for the series. A successful reply sets the title and builds a
 * CacheAdapter with the episode list and a DownloadTV record for the grid. The click method
 * handles select-all, opening the cached list and the clarity popup. The clarity picked in the
 * popup is kept in clarityType and passed to the adapter when the popup closes, and each new
 * adapter is given it too.
 */
package izx.kaxiaosu.theboxapp.ui.activity;

import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.dl7.player.modle.GetSeriesInfoBean;
import com.dl7.player.utils.LogUtils;
import com.dl7.player.widgets.MyToast;
import com.lzy.okserver.download.DownloadTV;
import com.lzy.okserver.download.db.TVInfoDao;
import com.umeng.analytics.MobclickAgent;

import izx.kaxiaosu.theboxapp.R;
import izx.kaxiaosu.theboxapp.core.App;
import izx.kaxiaosu.theboxapp.core.BaseActivity;
import izx.kaxiaosu.theboxapp.network.OkHttpHelper;
import izx.kaxiaosu.theboxapp.network.SimpleCallback;
import izx.kaxiaosu.theboxapp.network.api.ApiConstants;
import izx.kaxiaosu.theboxapp.ui.activity.my.DownloadCompleteListActivity;
import izx.kaxiaosu.theboxapp.ui.adapter.CacheAdapter;
import izx.kaxiaosu.theboxapp.utils.ActivityUtils;
import izx.kaxiaosu.theboxapp.utils.ConstantUtil;
import izx.kaxiaosu.theboxapp.utils.NetWorkUtil;
import izx.kaxiaosu.theboxapp.utils.VersionUtils;
import izx.kaxiaosu.theboxapp.widget.dialog.IsWifiDialog;
import izx.kaxiaosu.theboxapp.widget.progressbar.NumberProgressBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CacheActivity extends BaseActivity {
    public final String TAG = "CacheActivity";
    @Bind(R.id.cache_progress_bar)
    NumberProgressBar cache_progress_bar;
    @Bind(R.id.cache_tvCache_size)
    TextView cache_tvCache_size;
    @Bind(R.id.cache_rvList)
    GridView cache_rvList;
    @Bind(R.id.cache_ll)
    LinearLayout cache_ll;
    @Bind(R.id.cache_tvView_cache_video)
    TextView cache_tvView_cache_video;
    @Bind(R.id.cache_tvCount)
    TextView cache_tvCount;//集数
    @Bind(R.id.cache_llClarity)
    LinearLayout cache_llClarity;//清晰度
    @Bind(R.id.cache_tvClarity)
    TextView cache_tvClarity;//清晰度类型
    /**
     * Stays null when the activity is started without extras, and that null is then sent as the
     * request id and used in the cache lookup.
     */
    private String seriesInfoId;
    private Bundle bundle;
    private IsWifiDialog mIsWifiDialog;
    private CacheAdapter cacheAdapter;
    /**
     * Replaced as a whole on each successful fetch, but only when the reply has at least one
     * episode.
     */
    private List<GetSeriesInfoBean.EpisodeArrList> episodeArrLists = new ArrayList<>();//电视剧集列表
    DownloadTV downloadTV ;
    private String SeriesInfoTitle;
    private String SeriesInfoImage;
    /**
     * Keeps its previous value, starting as "", when the reply's episode count is empty.
     */
    private String countNum = "";//电视剧总集数
    /**
     * Popup content view, inflated once and reused each time the clarity popup opens.
     */
    private View view;
    /**
     * Set to null by dismiss() after closing; a popup closed by an outside touch skips dismiss(),
     * so this stays set until the next initClarityView replaces it.
     */
    private PopupWindow pw = null;
    /**
     * Takes one of "SD", "HD" or "SuperHD"; it starts at "HD" until the user picks in the popup.
     */
    private String clarityType = "HD";

    @Override
    public int getLayoutId() {
        return R.layout.activity_cache;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetches again on every resume, for example after returning from the cached list, so the
        // adapter is rebuilt with fresh data and the current clarityType.
        getSeriesInfo(seriesInfoId);
    }

    @Override
    public void initToolBar() {
        // This toolbar hook fills the storage progress bar and size text; the title is set later,
        // once the series reply arrives.
        VersionUtils.getInstance().getCacheSize(this,cache_progress_bar,cache_tvCache_size);
    }

    private void initData() {
        // Created once, then reused by each select-all that needs the Wi-Fi warning.
        mIsWifiDialog = new IsWifiDialog(this,R.style.MyDialog);

        bundle = getIntent().getExtras();
        if(bundle!=null){
            seriesInfoId = bundle.getString("seriesInfoId");
        }
    }

    private void getSeriesInfo(String Id){
        // When offline nothing is requested, so the grid keeps whatever it last showed.
        if (NetWorkUtil.isNetWorkConnected(App.getContext())){
            Map<String, Object> map = new HashMap<>();
            map.put("id", Id);
            map.put("token",ConstantUtil.tokenStr);
            OkHttpHelper.getInstance().post(ApiConstants.getSeriesInfo,
                    map,new SimpleCallback<GetSeriesInfoBean>(App.getContext()) {
                        @Override
                        public void onSuccess(com.squareup.okhttp.Response response, GetSeriesInfoBean listResult) {
                            LogUtils.i(TAG,"缓存电视剧-> "+"获取成功  ");
                            // Saves the token from the reply for later requests; an empty string
                            // is passed when the reply has none.
                            ConstantUtil.tokenStr = ConstantUtil.getToken(!TextUtils.isEmpty(listResult.getToken())?listResult.getToken():"");
                            // A reply without a result leaves the screen unchanged.
                            if(listResult.getResult()!=null){
                                SeriesInfoTitle = listResult.getResult().getTitle();
                                if (!TextUtils.isEmpty(listResult.getResult().getCountEpisode())){
                                    countNum = listResult.getResult().getCountEpisode();
                                }
                                setUpCommonBackTooblBar(0,SeriesInfoTitle);
                                SeriesInfoImage = listResult.getResult().getPreviewImageUrl();
                                // With a null or empty episode list no adapter is installed, so
                                // cacheAdapter may stay null; the click handlers check for that.
                                if(listResult.getResult().getEpisodeArr()!=null && listResult.getResult().getEpisodeArr().size()>0){
                                    episodeArrLists = listResult.getResult().getEpisodeArr();
                                    downloadTV = new DownloadTV(seriesInfoId,SeriesInfoTitle,SeriesInfoImage,countNum);
                                    cacheAdapter = new CacheAdapter(CacheActivity.this);
                                    cacheAdapter.addData(episodeArrLists,cache_tvCount,seriesInfoId,downloadTV);
                                    // Passes on a clarity chosen before this fetch so it carries
                                    // over into the new adapter.
                                    cacheAdapter.setClarityType(clarityType);
                                    cache_rvList.setAdapter(cacheAdapter);
                                }
                            }
                        }
                        @Override
                        public void onError(com.squareup.okhttp.Response response, int errorCode, Exception e) {
                            // Failures are only logged; the user sees no message.
                            LogUtils.i(TAG,"缓存电视剧-> "+"获取失败  ");
                        }
                    });
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @OnClick({ R.id.cache_tvCache_all, R.id.cache_rlView_cache_video ,R.id.cache_llClarity})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.cache_tvCache_all:
                // When the free-space check fails, a toast is shown and no episodes are selected.
                if (!NetWorkUtil.isAvaiableSpace(100)) {
                    MyToast.makeText(App.getContext(),"当前剩余空间不够，请清理空间",Toast.LENGTH_SHORT).show();
                }else{
                    // Off Wi-Fi, selection waits until the user presses Continue; the listener is
                    // set again on each click, replacing the previous one.
                    if (!NetWorkUtil.isWifi(this)){
                        mIsWifiDialog.getWindow().setGravity(Gravity.CENTER);//显示在中间
                        mIsWifiDialog.setExamClickListener(new IsWifiDialog.ExamClickListenerInterface() {
                            @Override
                            public void Cancel() {
                                mIsWifiDialog.dismiss();
                            }

                            @Override
                            public void Continue() {
                                mIsWifiDialog.dismiss();
                                if (cacheAdapter!=null){
                                    cacheAdapter.selectAll(true);
                                }
                            }
                        });
                        mIsWifiDialog.show();
                    }else{
                        if (cacheAdapter!=null){
                            cacheAdapter.selectAll(true);
                        }
                    }
                }
                // Recorded on every press, even when selection was blocked by space or the dialog
                // was cancelled.
                MobclickAgent.onEvent(this, ConstantUtil.Statistics_hczy,ConstantUtil.Statistics_hczy6);
                break;
            case R.id.cache_rlView_cache_video:
                // Looks up cached rows for this series id; a null or empty result means nothing is
                // cached yet, so only the toast is shown. The lookup runs a second time when the
                // first result is not null.
                if (TVInfoDao.getInstance().get("tv_table_id=? ",new String[]{seriesInfoId})==null
                        || TVInfoDao.getInstance().get("tv_table_id=? ",new String[]{seriesInfoId}).size()<1){
                    MyToast.makeText(App.getContext(),"还未缓存该剧集",Toast.LENGTH_SHORT).show();
                }else{
                    // Passes the series id, the title and the string "CacheActivity" under
                    // detail_type to the cached-episode list.
                    Bundle bundle = new Bundle();
                    bundle.putString("tv_id",seriesInfoId);
                    bundle.putString("Download_title",SeriesInfoTitle);
                    bundle.putString("detail_type","CacheActivity");
                    ActivityUtils.startActivity(CacheActivity.this,DownloadCompleteListActivity.class,bundle,false);
                    // Logged only when navigation actually happens.
                    MobclickAgent.onEvent(this, ConstantUtil.Statistics_hczy,ConstantUtil.Statistics_hczy5);
                }
                break;
            case R.id.cache_llClarity:
                initClarityView();
                break;
        }
    }

    private void initClarityView() {
        if (view == null) {
            view = getLayoutInflater().inflate(R.layout.clarity_view, null);
        }
        // Detaches the reused view from the parent of a previous popup, since a view that still
        // has a parent cannot be set as new popup content.
        ViewGroup vg = (ViewGroup) view.getParent();
        if (vg != null) {
            vg.removeAllViews();
        }
        final RadioButton clarity_sd = (RadioButton) view
                .findViewById(R.id.clarity_sd);
        final RadioButton clarity_hd = (RadioButton) view
                .findViewById(R.id.clarity_hd);
        final RadioButton clarity_super = (RadioButton) view
                .findViewById(R.id.clarity_super);

        // A tap on the content outside the buttons closes the popup and still passes the current
        // clarity to the adapter.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dismiss();
            }
        });
        clarity_sd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Each button stores its clarity code and copies its label into cache_tvClarity
                // before closing the popup.
                clarityType = "SD";
                cache_tvClarity.setText(clarity_sd.getText().toString());
                dismiss();
            }
        });

        clarity_hd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                clarityType = "HD";
                cache_tvClarity.setText(clarity_hd.getText().toString());
                dismiss();
            }
        });

        clarity_super.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                clarityType = "SuperHD";
                cache_tvClarity.setText(clarity_super.getText().toString());
                dismiss();
            }
        });
        // Full width, as tall as cache_ll and focusable; setting a background drawable lets
        // outside touches close it without calling dismiss().
        pw = new PopupWindow(view,RelativeLayout.LayoutParams.FILL_PARENT,cache_ll.getHeight(),true);
        pw.setBackgroundDrawable(new BitmapDrawable());
        // Opens directly below the clarity row.
        pw.showAsDropDown(cache_llClarity, 0, 0);

    }

    /**
     * Pushes clarityType to the adapter whenever it exists, then closes and forgets the popup if
     * it is still showing.
     */
    private void dismiss() {
        if(cacheAdapter!=null){
            cacheAdapter.setClarityType(clarityType);
        }
        if (pw != null && pw.isShowing()) {
            pw.dismiss();
            pw = null;
        }
    }
}
