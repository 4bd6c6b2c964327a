/*
 * Runs the launch sequence. It copies saved user fields from preferences into ConstantUtil, then
 * fetches a config that can set the shop URL, encryption key, update version and token. It then
 * sets ConstantUtil.isCheck from either a cached or a freshly fetched version code, and finally
 * posts a delayed message that opens either the main screen or the guide. Every path, including no
 * network, a failed request and an empty result, reaches toMain, falling back to version code "0"
 * when no code is available. Stored behavior and error records are uploaded only after a config
 * response with a result, and are deleted only when the server answers "true".
 */
package izx.kaxiaosu.theboxapp.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;

import com.dl7.player.db.ErrorStatisticsController;
import com.dl7.player.utils.AESUtil;
import com.dl7.player.utils.FileUtils;
import com.dl7.player.utils.LogUtils;
import com.squareup.okhttp.Response;

import izx.kaxiaosu.theboxapp.R;
import izx.kaxiaosu.theboxapp.bean.IndexUrlBean;
import izx.kaxiaosu.theboxapp.bean.LoginRegResult;
import izx.kaxiaosu.theboxapp.core.App;
import izx.kaxiaosu.theboxapp.core.BaseActivity;
import izx.kaxiaosu.theboxapp.network.OkHttpHelper;
import izx.kaxiaosu.theboxapp.network.SimpleCallback;
import izx.kaxiaosu.theboxapp.network.api.ApiConstants;
import izx.kaxiaosu.theboxapp.utils.ActivityUtils;
import izx.kaxiaosu.theboxapp.utils.ConstantUtil;
import izx.kaxiaosu.theboxapp.utils.NetWorkUtil;
import izx.kaxiaosu.theboxapp.utils.PerferenceUtil;
import izx.kaxiaosu.theboxapp.utils.VersionUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SplashActivity extends BaseActivity {
    /**
     * Fallback shop address, written to ConstantUtil.shopping_url when the config request fails,
     * returns no result, or there is no network.
     */
    private String shopUrlStr = "https://static.shopsite.example/index";
    /**
     * Message codes that mHandler maps to MainActivity and GuideActivity.
     */
    private static final int GO_HOME = 1000;
    private static final int GO_GUIDE = 1001;
    // 延迟1.5秒
    private static final int TIME = 1500;
    private static final String TAG = "SplashActivity";
    /**
     * Version name read from the "splash" preference; it is empty when that preference was never
     * written.
     */
    private String isFirstIn = "";
    /**
     * Value read from the "versionCode" preference; a value of "1" lets a launch skip the version
     * check request.
     */
    private String versionCode = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    /**
     * Restores the user's id, nick and avatar and the xhc_ values from preferences into static
     * ConstantUtil fields, each defaulting to an empty string, before the config request starts.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void initViews(Bundle savedInstanceState) {
        SetTranslanteBar();
        ConstantUtil.userId = PerferenceUtil.getInstance(App.getContext()).getString("userId", "");
        ConstantUtil.userNick = PerferenceUtil.getInstance(App.getContext()).getString("userNick", "");
        ConstantUtil.userAvatar = PerferenceUtil.getInstance(App.getContext()).getString("userAvatar", "");
        ConstantUtil.xhc_hashTimes = PerferenceUtil.getInstance(App.getContext()).getString("xhc_hashTimes", "");
        ConstantUtil.xhc_prefix = PerferenceUtil.getInstance(App.getContext()).getString("xhc_prefix", "");
        ConstantUtil.xhc_token = PerferenceUtil.getInstance(App.getContext()).getString("xhc_token", "");
        LogUtils.i(TAG, ConstantUtil.userId);
        get_Config_IndexUrl();
    }

    /**
     * Only a response with a non-null result goes on to version handling and the statistics
     * uploads. The null-result, error and offline branches all set the fallback URL and call
     * setVersionCode("0"), which turns isCheck on and goes straight to toMain.
     */
    private void get_Config_IndexUrl() {
        if (NetWorkUtil.isNetWorkConnected(App.getContext())) {
            OkHttpHelper.getInstance().post(ApiConstants.get_Config_IndexUrl, null, new SimpleCallback<IndexUrlBean>(App.getContext()) {
                @Override
                public void onSuccess(Response response, IndexUrlBean listResult) {
                    LogUtils.i("xiaosu", "获取商城主页地址 获取成功  ");
                    if (listResult != null && listResult.getResult() != null) {
                        // Each field is applied only when non-empty, so an empty msg leaves
                        // shopping_url as it was instead of using the fallback.
                        if (!TextUtils.isEmpty(listResult.getResult().getMsg()))
                            SplashActivity.this.setShopUrl(listResult.getResult().getMsg());
                        if (!TextUtils.isEmpty(listResult.getResult().getSecurityKey())) {
                            AESUtil.SECURITY_KEY = listResult.getResult().getSecurityKey();//初始化秘钥
                        }
                        if (!TextUtils.isEmpty(listResult.getResult().getUpVersion()))
                            ConstantUtil.UP_VERSION = listResult.getResult().getUpVersion();
                        if (!TextUtils.isEmpty(listResult.getResult().getToken())) {//保存Token
                            ConstantUtil.tokenStr = ConstantUtil.getToken(listResult.getResult().getToken());
                        }

                        // These run after the token is taken from the response, so the version
                        // check and both uploads send whatever ConstantUtil.tokenStr now holds.
                        SplashActivity.this.versionCodeFirst();
                        SplashActivity.this.sendBehaviorDataStatistics();
                        SplashActivity.this.sendErrorDataStatistics();

                    } else {
                        SplashActivity.this.setShopUrl(shopUrlStr);
                        SplashActivity.this.setVersionCode("0");
                    }
                }

                @Override
                public void onError(Response response, int code, Exception e) {
                    LogUtils.i("xiaosu", "获取商城主页地址 获取失败  ");
                    SplashActivity.this.setShopUrl(shopUrlStr);
                    SplashActivity.this.setVersionCode("0");
                }
            });
        } else {
            setShopUrl(shopUrlStr);
            setVersionCode("0");
        }
    }

    private void setShopUrl(String shopUrl) {
        ConstantUtil.shopping_url = shopUrl;
    }

    @Override
    public void initToolBar() {

    }

    /**
     * Uploads all stored behavior records as one string built by List.toString, for example "[a,
     * b]", together with the current token. Nothing is sent when the list is null or empty, or
     * when offline, and the records stay stored until a later upload is accepted.
     */
    private void sendBehaviorDataStatistics() {
        final ErrorStatisticsController mErrorStatisticsController = new ErrorStatisticsController(SplashActivity.this);
        List<String> mBehaviorDataList = mErrorStatisticsController.getAllBehaviorData();
        if (null != mBehaviorDataList && mBehaviorDataList.size() > 0) {
            LogUtils.i("发送数据统计", mBehaviorDataList.toString());
            if (NetWorkUtil.isNetWorkConnected(App.getContext())) {
                Map<String, Object> map;
                map = new HashMap<>();
                map.put("json", mBehaviorDataList.toString());
                map.put("token", ConstantUtil.tokenStr);
                OkHttpHelper.getInstance().post(ApiConstants.data_Statistics, map, new SimpleCallback<LoginRegResult>(App.getContext()) {
                    @Override
                    public void onSuccess(Response response, LoginRegResult listResult) {
                        LogUtils.i("xiaosu", "发送数据统计" + listResult);
                        // The token is replaced from every successful response, and a missing
                        // token is passed to getToken as an empty string.
                        ConstantUtil.tokenStr = ConstantUtil.getToken(!TextUtils.isEmpty(listResult.getToken()) ? listResult.getToken() : "");
                        // Records are deleted only on a literal "true", so any other answer or an
                        // error keeps them for a later launch.
                        if (!TextUtils.isEmpty(listResult.getResult()) && "true".equals(listResult.getResult())) {
                            mErrorStatisticsController.deleteBehaviorData();
                        }
                    }

                    @Override
                    public void onError(Response response, int code, Exception e) {
                        LogUtils.i("xiaosu", "发送数据统计 获取失败  ");
                    }
                });
            }
        }
    }

    /**
     * Follows the same flow as sendBehaviorDataStatistics, but reads and deletes the error records
     * and posts to the error log endpoint.
     */
    private void sendErrorDataStatistics() {
        final ErrorStatisticsController mErrorStatisticsController = new ErrorStatisticsController(SplashActivity.this);
        List<String> mBehaviorDataList = mErrorStatisticsController.getAllErrorData();
        if (null != mBehaviorDataList && mBehaviorDataList.size() > 0) {
            if (NetWorkUtil.isNetWorkConnected(App.getContext())) {
                Map<String, Object> map;
                map = new HashMap<>();
                map.put("json", mBehaviorDataList.toString());
                map.put("token", ConstantUtil.tokenStr);
                OkHttpHelper.getInstance().post(ApiConstants.errorParsingLog, map, new SimpleCallback<LoginRegResult>(App.getContext()) {
                    @Override
                    public void onSuccess(Response response, LoginRegResult listResult) {
                        LogUtils.i("xiaosu", "发送错误统计" + listResult);
                        ConstantUtil.tokenStr = ConstantUtil.getToken(!TextUtils.isEmpty(listResult.getToken()) ? listResult.getToken() : "");
                        if (!TextUtils.isEmpty(listResult.getResult()) && "true".equals(listResult.getResult())) {
                            mErrorStatisticsController.deleteErrorData();
                        }
                    }

                    @Override
                    public void onError(Response response, int code, Exception e) {
                        LogUtils.i("xiaosu", "发送错误统计 获取失败  ");
                    }
                });
            }
        }
    }

    /**
     * Removing queued messages stops a delayed GO_HOME or GO_GUIDE from starting an activity after
     * this one is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null)
            mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * A stored "1" skips the network check: isCheck becomes false and navigation starts at once.
     * Any other stored value, including empty, asks the server again, so a stored "2" leads to a
     * fresh check on every launch.
     */
    private void versionCodeFirst() {
        versionCode = PerferenceUtil.getInstance(App.getContext()).getString("versionCode", "");
        if (!TextUtils.isEmpty(versionCode) && "1".equals(versionCode)) {
            ConstantUtil.isCheck = false;
            SplashActivity.this.toMain();
        } else {
            getVersion_Check();
        }
    }

    private void toMain() {
        isFirstIn = PerferenceUtil.getInstance(App.getContext()).getString("splash", "");
        // GO_HOME is chosen only when a saved version name exists and VersionComparison returns 0
        // against the installed version name. Otherwise the guide is shown.
        if (!TextUtils.isEmpty(isFirstIn) && VersionUtils.getInstance().VersionComparison(isFirstIn, VersionUtils.getInstance().getVersionName(SplashActivity.this)) == 0) {
            // 延迟TIME毫秒，发送handler信息
            mHandler.sendEmptyMessageDelayed(GO_HOME, TIME);

        } else {
            mHandler.sendEmptyMessageDelayed(GO_GUIDE, TIME);
            // Saving the installed version name gives the next launch a value to compare against.
            PerferenceUtil.getInstance(App.getContext()).putString("splash", VersionUtils.getInstance().getVersionName(SplashActivity.this));
            // An empty saved value is the only case that also deletes the QDownload/<package>/tv
            // folder on external storage.
            if (TextUtils.isEmpty(isFirstIn)) {
                FileUtils.deleteDirectory(Environment.getExternalStorageDirectory().getAbsolutePath() + "/QDownload/" + getPackageName() + "/tv");
            }
        }
    }

    /**
     * Sends the installed version name, ConstantUtil.device and the token, and uses the server's
     * result code as the version code. An absent code, a request error or no network all fall back
     * to "0".
     */
    private void getVersion_Check() {
        if (NetWorkUtil.isNetWorkConnected(App.getContext())) {
            Map<String, Object> map;
            map = new HashMap<>();
            map.put("versionNum", VersionUtils.getInstance().getVersionName(SplashActivity.this));
            map.put("device", ConstantUtil.device);
            map.put("token", ConstantUtil.tokenStr);
            OkHttpHelper.getInstance().post(ApiConstants.version_Check, map, new SimpleCallback<IndexUrlBean>(App.getContext()) {
                @Override
                public void onSuccess(Response response, IndexUrlBean listResult) {
                    LogUtils.i("xiaosu", "版本检查 获取成功  ");
                    LogUtils.i("xiaosu", "版本检查" + listResult);
                    // The token is replaced even when the result is null, using an empty string if
                    // no token came back.
                    ConstantUtil.tokenStr = ConstantUtil.getToken(listResult != null && !TextUtils.isEmpty(listResult.getToken()) ? listResult.getToken() : "");
                    if (listResult != null && listResult.getResult() != null && !TextUtils.isEmpty(listResult.getResult().getCode())) {
                        SplashActivity.this.setVersionCode(listResult.getResult().getCode());
                    } else {
                        SplashActivity.this.setVersionCode("0");
                    }
                }

                @Override
                public void onError(Response response, int code, Exception e) {
                    LogUtils.i("xiaosu", "版本检查 获取失败  ");
                    SplashActivity.this.setVersionCode("0");
                }

            });
        } else {
            setVersionCode("0");
        }
    }

    /**
     * Only "1" turns isCheck off; every other code, "0" included, turns it on. The code is saved
     * before toMain runs, so versionCodeFirst reads it on the next launch.
     */
    private void setVersionCode(String code) {
        if ("1".equals(code)) {
            ConstantUtil.isCheck = false;
        } else {
            ConstantUtil.isCheck = true;
        }
        PerferenceUtil.getInstance(App.getContext()).putString("versionCode", code);
        toMain();
    }

    /**
     * Receives the messages posted by toMain after TIME milliseconds and opens the matching
     * activity through ActivityUtils; any other message code is ignored.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GO_HOME:
                    // 跳转
                    ActivityUtils.startMainActivity(SplashActivity.this,
                            MainActivity.class, null, true);
                    break;
                case GO_GUIDE:
                    ActivityUtils.startMainActivity(SplashActivity.this,
                            GuideActivity.class, null, true);
                    break;
                default:
                    break;
            }
        }
    };

}
