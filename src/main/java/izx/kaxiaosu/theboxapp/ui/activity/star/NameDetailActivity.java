/*
 * Shows one star's profile page: it reads the star id from the launching intent, asks the server
 * for the star's details, fills the header texts and images, and builds a two-tab pager of news
 * and works once. When a user id is present it also fetches the user's followed list to set the
 * follow button. Tapping follow either sends a follow or unfollow request or opens the login
 * screen, and a "login" broadcast carrying followstate "namedetail" replays that request
 * afterwards. isFollow and isStarInfo are shared across these callbacks, and every successful
 * response rewrites the static token in ConstantUtil that the next request sends.
 */
package izx.kaxiaosu.theboxapp.ui.activity.star;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.androidkun.xtablayout.XTabLayout;
import com.dl7.player.modle.GetSeriesInfoBean;
import com.dl7.player.utils.LogUtils;
import com.dl7.player.widgets.MyToast;
import com.squareup.okhttp.Response;
import com.umeng.analytics.MobclickAgent;

import izx.kaxiaosu.theboxapp.R;
import izx.kaxiaosu.theboxapp.bean.LoginRegResult;
import izx.kaxiaosu.theboxapp.bean.StarInfoBean;
import izx.kaxiaosu.theboxapp.bean.StarPageIndexBean;
import izx.kaxiaosu.theboxapp.core.App;
import izx.kaxiaosu.theboxapp.core.BaseActivity;
import izx.kaxiaosu.theboxapp.network.OkHttpHelper;
import izx.kaxiaosu.theboxapp.network.SimpleCallback;
import izx.kaxiaosu.theboxapp.network.api.ApiConstants;
import izx.kaxiaosu.theboxapp.network.okhttpmodule.GlideImage;
import izx.kaxiaosu.theboxapp.ui.activity.LoginActivity;
import izx.kaxiaosu.theboxapp.ui.adapter.tab.TabAdapter;
import izx.kaxiaosu.theboxapp.ui.fragment.videocorechildfragment.NewsDynamicFragment;
import izx.kaxiaosu.theboxapp.ui.fragment.videocorechildfragment.SampleReelsFragment;
import izx.kaxiaosu.theboxapp.utils.ActivityUtils;
import izx.kaxiaosu.theboxapp.utils.ConstantUtil;
import izx.kaxiaosu.theboxapp.utils.NetWorkUtil;
import izx.kaxiaosu.theboxapp.utils.NumberUtil;
import izx.kaxiaosu.theboxapp.utils.StatisticsUtils;
import izx.kaxiaosu.theboxapp.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//明星详情页
public class NameDetailActivity extends BaseActivity {

    /**
     * Filled by NameDetailActivity$$ViewBinder, so these fields must stay non-private and keep
     * types matching the layout views.
     */
    @Bind(R.id.name_detail_ivHead)
     ImageView name_detail_ivHead;
    @Bind(R.id.name_detail_ivBlur)
     ImageView name_detail_ivBlur;
    @Bind(R.id.name_detail_tvFans)
    TextView name_detail_tvFans;
    @Bind(R.id.name_detail_tvQualifying)
     TextView name_detail_tvQualifying;
    @Bind(R.id.name_detail_tvDetail)
    TextView name_detail_tvDetail;
    @Bind(R.id.name_detail_tvFollow)
    TextView name_detail_tvFollow;
    @Bind(R.id.name_detail_tab)
    XTabLayout name_detail_tab;
    @Bind(R.id.name_detail_viewpager)
    ViewPager name_detail_viewpager;

    /**
     * Holds the launching intent's extras in initViews, and is later replaced by the extras built
     * for the detail screen in click.
     */
    private Bundle bundle;
    private String starName="";
    /**
     * Starts as an empty result so a tap on the detail text can read it before the first star info
     * response arrives; each successful getStarInfo replaces it.
     */
    private GetSeriesInfoBean.PageStarResult pageStarResult=new GetSeriesInfoBean.PageStarResult();
    /**
     * Tab titles that initData appends to, which is why initData must run only once per activity.
     */
    private List<String> stringList=new ArrayList<>();
    /**
     * Followed items from the last getFocus_Behavior response, searched for starId.
     */
    private List<GetSeriesInfoBean.PageStarResult> result=new ArrayList<>();

    private String starId;
    /**
     * Whether the current user follows this star; it picks unfollow versus follow in
     * addUser_Behavior_Data and is flipped after each successful toggle. It stays false until
     * getFocus_Behavior finds starId.
     */
    private boolean isFollow=false;
    /**
     * Set true after a follow toggle so the getStarInfo refresh that follows updates the header
     * without building the tabs again.
     */
    private boolean isStarInfo=false;
    /**
     * Position of the works tab, selected once the pager is built.
     */
    private int index=0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_name_detail;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Listens for the "login" action for the whole activity lifetime; onDestroy unregisters
        // it.
        registerReceiver(mBroadcastReceiver, new IntentFilter("login"));
         bundle = getIntent().getExtras();
        if (bundle!=null){
            // starId is read only when the intent carries extras; otherwise it stays null and
            // getStarInfo below still sends that null id.
            starId=getIntent().getStringExtra("starId");
            if (!TextUtils.isEmpty(ConstantUtil.userId)){//如果已登录获取用户关注行为
                getFocus_Behavior();//获取用户关注行为
            }else {
                // Without a user id the button shows the follow state at once; a logged-in user's
                // button waits for getFocus_Behavior's response.
                name_detail_tvFollow.setText("+关注");
                name_detail_tvFollow.setBackgroundDrawable(getResources().getDrawable(R.drawable.share_ff1c60_tvbg));
            }

        }
        getStarInfo(starId);//明星详情
        // Records a star-page visit for this starId whether or not the star info request succeeds.
        StatisticsUtils.getInstance().setStatistics(ConstantUtil.StarHomePageCount,starId,0);
    }

    @Override
    public void initToolBar() {

    }
    /**
     * 广播监听登录，登录后继续关注操作
     */
    public BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String followstateStr = intent.getStringExtra("followstate");
            // LoginActivity was opened from click with followstate "namedetail"; other login
            // broadcasts are ignored here. The replay uses the current isFollow, which is false
            // unless a followed list had already matched starId.
            if ("namedetail".equals(followstateStr)){//登陆后
                addUser_Behavior_Data(starId,isFollow);

            }
        }
    };
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulling the field after unregistering means the receiver is released at most once.
        if (mBroadcastReceiver != null) {
            unregisterReceiver(mBroadcastReceiver);
            mBroadcastReceiver = null;
        }
    }
    /**
     * 明星详情
     * id 明星Id
     */
    private void getStarInfo(String id) {
        // Offline, no request is made and the toolbar gets an empty title, leaving the header and
        // tabs empty.
        if (NetWorkUtil.isNetWorkConnected(App.getContext())) {
            Map<String, Object> map = new HashMap<>();
            map.put("id",id);
            map.put("token", ConstantUtil.tokenStr);
            OkHttpHelper.getInstance().post(ApiConstants.getStarInfo, map, new SimpleCallback<StarInfoBean>(App.getContext()) {
                @Override
                public void onSuccess(Response response, StarInfoBean listResult) {
                    LogUtils.i("xiaosu", "获取明星详情-> 获取成功  ");
                    // A missing or empty token in the response is passed to getToken as an empty
                    // string.
                    ConstantUtil.tokenStr = ConstantUtil.getToken(!TextUtils.isEmpty(listResult.getToken()) ? listResult.getToken() : "");
                    if (listResult.getResult() != null) {
                        pageStarResult=listResult.getResult();
                        if (!TextUtils.isEmpty(pageStarResult.getName())){
                            starName=pageStarResult.getName();
                            // The toolbar title and the starName handed to the tab fragments both
                            // come from this response, so initData must run after it.
                            setUpCommonBackTooblBar(0, pageStarResult.getName());//标题
                        }
                        if (!TextUtils.isEmpty(pageStarResult.getFansCount())){
                            // getFansCount must hold a decimal integer; Integer.parseInt throws
                            // NumberFormatException otherwise, inside this callback.
                            name_detail_tvFans.setText("粉丝："+ NumberUtil.converString(Integer.parseInt(pageStarResult.getFansCount())));//粉丝

                        }
                        if (!TextUtils.isEmpty(pageStarResult.getRank())){
                            name_detail_tvQualifying.setText("排名：第"+pageStarResult.getRank()+"名");//排名
                        }
                        if (!TextUtils.isEmpty(pageStarResult.getPreviewImageUrl())){//图片
                            // The same preview image fills both the cropped head view and the
                            // blurred backdrop.
                            GlideImage.setImageCrop(NameDetailActivity.this,pageStarResult.getPreviewImageUrl(),name_detail_ivHead);
                            GlideImage.setImageBlur(NameDetailActivity.this,pageStarResult.getPreviewImageUrl(),name_detail_ivBlur);
                        }

                        // Only the first successful response builds the tabs; refreshes after a
                        // follow toggle set isStarInfo first.
                        if (!isStarInfo){
                            initData();
                        }

                    }
                }
                @Override
                public void onError(Response response, int code, Exception e) {
                    LogUtils.i("xiaosu", "获取明星详情-> 获取失败  ");
                }
            });
        } else {

            setUpCommonBackTooblBar(0, "");
        }
    }
    private void initData(){
        // With these two titles the loop adds tabs 0 and 1, pairing news with NewsDynamicFragment
        // and works with SampleReelsFragment, and sets index to 1.
        stringList.add("明星动态");
        stringList.add("作品集");
        List<Fragment> fragments=new ArrayList<>();
        for (int i=0;i<stringList.size();i++){
            name_detail_tab.addTab(name_detail_tab.newTab().setText(stringList.get(i)));
            if ("明星动态".equals(stringList.get(i))){//明星动态
                fragments.add(NewsDynamicFragment.newInstance(starName));
            }else if ("作品集".equals(stringList.get(i))){//作品集
                fragments.add(SampleReelsFragment.newInstance(starName));
                index=i;
            }
        }
        TabAdapter tabAdapter=new TabAdapter(getSupportFragmentManager(),fragments,stringList);
        name_detail_viewpager.setAdapter(tabAdapter);
        name_detail_tab.setupWithViewPager(name_detail_viewpager);//将TabLayout和viewpager绑定在一起

        //以下方法在添加XTabLayout.Tab之后调用
        name_detail_tab.setTabsFromPagerAdapter(tabAdapter);
        name_detail_tab.setTabMode(XTabLayout.MODE_FIXED);//设置tab模式
       // With index 1 from the loop, the works tab opens first instead of the news tab.
       name_detail_tab.getTabAt(index).select();//默认选中作品集

    }

    /**
     * 获取用户关注行为
     */
    private void getFocus_Behavior() {
        if (NetWorkUtil.isNetWorkConnected(App.getContext())) {
            Map<String, Object> map = new HashMap<>();
            map.put("userId", ConstantUtil.userId);
            map.put("token", ConstantUtil.tokenStr);
            OkHttpHelper.getInstance().post(ApiConstants.getFocus_Behavior, map, new SimpleCallback<StarPageIndexBean>(App.getContext()) {
                @Override
                public void onSuccess(Response response, StarPageIndexBean listResult) {
                    LogUtils.i("xiaosu", "获取用户关注行为-> 获取成功  ");
                    ConstantUtil.tokenStr = ConstantUtil.getToken(!TextUtils.isEmpty(listResult.getToken())?listResult.getToken() : "");
                    // A null or empty list leaves isFollow unchanged and only resets the button to
                    // the follow state.
                    if (listResult.getResult()!=null&&listResult.getResult().size()>0){//判断是否关注
                        result=listResult.getResult();
                        // Treated as followed when starId is one of the list's ids, matched whole.
                        if (StringUtils.ListContainsId(result, starId)){
                            isFollow=true;
                            name_detail_tvFollow.setText("已关注");
                            name_detail_tvFollow.setBackgroundDrawable(getResources().getDrawable(R.drawable.share_gray_tvbg));
                        }else {
                            isFollow=false;
                            name_detail_tvFollow.setText("+关注");
                            name_detail_tvFollow.setBackgroundDrawable(getResources().getDrawable(R.drawable.share_ff1c60_tvbg));

                        }
                    }else {
                        name_detail_tvFollow.setText("+关注");
                        name_detail_tvFollow.setBackgroundDrawable(getResources().getDrawable(R.drawable.share_ff1c60_tvbg));
                    }

                }
                @Override
                public void onError(Response response, int code, Exception e) {
                    LogUtils.i("xiaosu", "获取用户关注行为-> 获取失败  ");
                }
            });
        }
    }
    @OnClick({R.id.name_detail_tvDetail,R.id.name_detail_tvFollow})
    public void click(View view) {
        // Both bound views route here, and the view id decides the action.
        switch (view.getId()) {
            case R.id.name_detail_tvFollow://关注、取消关注
                if (NetWorkUtil.isNetWorkConnected(App.getContext())) {
                    LogUtils.i("xiaosu",isFollow+"");
                    // A logged-in user toggles at once; otherwise LoginActivity gets followstate
                    // "namedetail", which mBroadcastReceiver matches in a later "login" broadcast.
                    if (!TextUtils.isEmpty(ConstantUtil.userId)){//如果已登录
                        addUser_Behavior_Data(starId,isFollow);

                    }else {
                        Bundle bundle = new Bundle();
                        bundle.putString("type", "login");
                        bundle.putString("followstate", "namedetail");
                        ActivityUtils.startActivity(NameDetailActivity.this, LoginActivity.class,bundle,false);
                    }
                    // The analytics event fires on every tap while online, whether the user was
                    // logged in or sent to log in.
                    MobclickAgent.onEvent(NameDetailActivity.this, ConstantUtil.Statistics_mxzy, ConstantUtil.Statistics_mxzy1);
                }
                break;
            case R.id.name_detail_tvDetail://详情
                if (NetWorkUtil.isNetWorkConnected(App.getContext())) {
                    // This overwrites the bundle field, and starLinkUrl is left out when the
                    // loaded result has no link.
                    bundle = new Bundle();
                    bundle.putString("starName", pageStarResult.getName());
                    if (!TextUtils.isEmpty(pageStarResult.getLinkUrl())){
                        bundle.putString("starLinkUrl", pageStarResult.getLinkUrl());
                    }
                    ActivityUtils.startActivity(NameDetailActivity.this, StarWebDetailActivity.class, bundle, false);
                    MobclickAgent.onEvent(NameDetailActivity.this, ConstantUtil.Statistics_mxzy, ConstantUtil.Statistics_mxzy2);
                    StatisticsUtils.getInstance().setStatistics(ConstantUtil.StarBaiKeCount,starId,0);
                }
                break;
        }
    }
    /**
     * 添加用户行为（关注或取消关注明星）
     */
    private void addUser_Behavior_Data(String Id, boolean isFollows) {
        if (NetWorkUtil.isNetWorkConnected(App.getContext())) {
            Map<String, Object> map = new HashMap<>();
            map.put("userId", ConstantUtil.userId);
            map.put("itemId",Id);
            map.put("behavior",ConstantUtil.behavior_Focus);
            // isFollows true sends type_clean to remove the follow; false sends type_create to add
            // one.
            if (isFollows){
                map.put("type",ConstantUtil.type_clean);
            }else {
                map.put("type",ConstantUtil.type_create);
            }
            map.put("token", ConstantUtil.tokenStr);
            OkHttpHelper.getInstance().post(ApiConstants.addUser_Behavior_Data, map, new SimpleCallback<LoginRegResult>(App.getContext()) {
                @Override
                public void onSuccess(Response response, LoginRegResult listResult) {
                    LogUtils.i("xiaosu", "添加用户行为-> 获取成功  ");
                    ConstantUtil.tokenStr = ConstantUtil.getToken(!TextUtils.isEmpty(listResult.getToken())?listResult.getToken() : "");
                    // A non-empty result other than "true" does nothing; an empty result shows the
                    // message from getError().
                    if (!TextUtils.isEmpty(listResult.getResult())){
                        if ("true".equals(listResult.getResult())){
                            // The branch uses isFollows as captured at request time: with isFollow
                            // true the request carries type_clean, and on "true" the button
                            // returns to "+关注" and isFollow becomes false.
                            if (isFollows) {
                                name_detail_tvFollow.setText("+关注");
                                name_detail_tvFollow.setBackgroundDrawable(getResources().getDrawable(R.drawable.share_ff1c60_tvbg));
                                MyToast.makeText(App.getContext(), "取消关注成功", Toast.LENGTH_SHORT).show();
                                StatisticsUtils.getInstance().setStatistics(ConstantUtil.UnFocusStar,Id,0);
                            }else {
                                name_detail_tvFollow.setText("已关注");
                                name_detail_tvFollow.setBackgroundDrawable(getResources().getDrawable(R.drawable.share_gray_tvbg));
                                MyToast.makeText(App.getContext(), "关注成功", Toast.LENGTH_SHORT).show();
                                StatisticsUtils.getInstance().setStatistics(ConstantUtil.FocusStar,Id,0);

                            }
                            isFollow=!isFollow;
                            isStarInfo=true;
                            // Reloads star info so the fans and rank texts are read again, without
                            // rebuilding tabs because isStarInfo is now true.
                            getStarInfo(starId);//明星详情
                        }
                    }  else {
                        MyToast.makeText(App.getContext(), listResult.getError().getMsg(), Toast.LENGTH_SHORT).show();
                    }

                }
                @Override
                public void onError(Response response, int code, Exception e) {
                    LogUtils.i("xiaosu", "添加用户行为-> 获取失败  ");
                }
            });
        }
    }
}
