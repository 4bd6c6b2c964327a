/*
 * Application subclass that prepares the site-parsing Module at startup and keeps its script
 * package up to date. onCreate stores the instance in the static mContext first, because updateSPP
 * reads preferences and checks the network through getContext(). initParseModule copies the
 * bundled script.spp asset into the cache directory and switches to a downloaded copy under
 * QDownload when one exists. It then initialises the Module and calls updateSPP. updateSPP asks
 * the server for the current hash and download URL, downloads a new package when needed, and after
 * an MD5 check stores the hash and runs initParseModule again on the new file.
 */
package izx.kaxiaosu.theboxapp.core;

import android.app.Application;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import cn.tordarel.siteparser.Module;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.dl7.player.utils.LogUtils;
import com.dl7.player.utils.PerferenceUtil;
import com.facebook.stetho.Stetho;
import com.lzy.okgo.OkGo;
import com.squareup.okhttp.Response;
import com.umeng.analytics.MobclickAgent;

import izx.kaxiaosu.theboxapp.network.FileCallback;
import izx.kaxiaosu.theboxapp.network.OkHttpHelper;
import izx.kaxiaosu.theboxapp.network.SimpleCallback;
import izx.kaxiaosu.theboxapp.network.api.ApiConstants;
import izx.kaxiaosu.theboxapp.utils.NetWorkUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

import org.json.JSONException;
import org.json.JSONObject;

public class App extends Application {
    /**
     * Created in the constructor, so getParseModule never returns null; initialised in
     * initParseModule and released in onTerminate.
     */
    private Module parseModule;
    private String key="YOUR_SITEPARSER_KEY";
    private static final String TAG = "Appss";
    public App()
    {
        parseModule = new Module();
    }
    /**
     * Set in onCreate and cleared in onTerminate; getContext returns null outside that span.
     */
    private static App mContext;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        initParseModule();
        OkGo.init(this);

        Stetho.initialize(Stetho.newInitializerBuilder(this)
                .enableDumpapp(Stetho.defaultDumperPluginsProvider(this))
                .enableWebKitInspector(Stetho.defaultInspectorModulesProvider(this))
                .build());

        // 普通场景
        MobclickAgent.setScenarioType(mContext, MobclickAgent.EScenarioType.E_UM_NORMAL);
        // The registration outcome is only logged, in either callback; a failed registration does
        // not stop startup.
        initCloudChannel(this);

    }
/**
 * 获取全局上下文*/
    public static App getContext(){
        return mContext;
    }

    /**
     * 初始化阿里云推送
     * */
    private void initCloudChannel(final Context applicationContext) {
        PushServiceFactory.init(applicationContext);
        final CloudPushService pushService = PushServiceFactory.getCloudPushService();
        pushService.register(applicationContext, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                LogUtils.d("Push", "init cloudchannel success"+pushService.getDeviceId());

            }
            @Override
            public void onFailed(String errorCode, String errorMessage) {
                LogUtils.d("Push", "init cloudchannel failed -- errorcode:" + errorCode + " -- errorMessage:" + errorMessage);
            }
        });
    }

    private void initParseModule()  {
        // The cached copy is overwritten on every call, including the second call made after a
        // download.
        String packagePath = getCacheDir()+"/script.spp";
        try
        {
            InputStream is = getResources().getAssets().open("script.spp");
            FileOutputStream fos = new FileOutputStream(new File(packagePath));
            byte[] buffer = new byte[1024];
            int len;
            while ((len = is.read(buffer)) != -1)
            {
                fos.write(buffer,0,len);
            }
            is.close();
            fos.close();
        } catch (IOException e) {
            // A failed copy is only printed; the Module is still initialised below with whichever
            // path is chosen.
            e.printStackTrace();
        }
        /** 本地有新下载的包时优先使用 */
        File file = new File(getDownloadDir()+File.separator+"script.spp");
        // A package left in QDownload by updateSPP takes precedence over the asset copy.
        if (file.exists()){
            packagePath = file.getAbsolutePath();
            LogUtils.i(TAG,packagePath);
        }
        parseModule.setLogLevel(Module.PSL_DEBUG);
        parseModule.init(packagePath,key,getApplicationContext());
        // Runs on every initialisation, including the one triggered after a verified download; by
        // then the stored hash equals the server's and the file exists, so that second check finds
        // nothing to download unless the server hash has changed again.
        updateSPP();
    }

    public Module getParseModule() {
        return parseModule;
    }

    private String getDownloadDir() {
        return getFilesDir().getAbsolutePath()+File.separator+"QDownload";
    }

    @Override
    public void onTerminate() {
        mContext = null;
        if(parseModule != null)
        {
            parseModule.uninit();
        }
        super.onTerminate();
    }

    /** 文件内容的MD5（大写十六进制），读不到时为空串 */
    private static String fileHash(File file) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            InputStream is = new FileInputStream(file);
            byte[] buffer = new byte[1024];
            int len;
            while ((len = is.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            is.close();
            // BigInteger with signum 1 treats the digest as unsigned, and %032X left-pads it with
            // zeros to 32 upper-case digits; a digest whose first byte is 0x0A would otherwise
            // print as 31 digits and never match the server hash.
            return String.format("%032X", new BigInteger(1, digest.digest()));
        } catch (Exception e) {
            // Any failure, including a missing file, makes the check in inProgress fail against
            // the non-empty server hash, so the downloaded package is deleted.
            return "";
        }
    }

    private void updateSPP() {
        final String downloadDir = getDownloadDir();
        // Treated as the hash of the bundled package: it is written as the stored hash on first
        // run and compared with the server hash when deciding whether a missing download matters.
        final String bundledHash = "14043780A04516DFF12353E207266D54";
        // Read before the first-run write below, so on a first run this local stays empty even
        // after the preference is set; onSuccess re-reads the preference for the real comparison.
        String ssp_hash = PerferenceUtil.getInstance(getContext()).getString("ssp_hash", "");
        if (TextUtils.isEmpty(ssp_hash)){
            /** 没有存储的hash时写入初始值 */
            PerferenceUtil.getInstance(getContext()).putString("ssp_hash",bundledHash);
        }
        /** 有网络时才检查更新 */
        if (NetWorkUtil.isNetWorkConnected(getContext())){
            OkHttpHelper.getInstance().get(ApiConstants.update_siteparser, new SimpleCallback<String>(getContext()) {
                @Override
                public void onSuccess(Response response, String listResult) {
                    LogUtils.i(TAG, "成功");
                    try {
                        JSONObject jsonObject = new JSONObject(listResult);
                        // getString throws JSONException when hash or url is absent; the catch
                        // below only prints it, so no download happens.
                        final String hash = jsonObject.getString("hash");
                        LogUtils.i("@@@-1", hash);
                        LogUtils.i("@@@-2", ssp_hash);

                        String hashStr = PerferenceUtil.getInstance(App.getContext()).getString("ssp_hash", "");
                        /** 只有存储的hash值和服务器的不相等才进行文件下载 */
                        boolean missing = !new File(downloadDir, "script.spp").exists() && !bundledHash.equals(hash);
                        // An empty server hash never starts a download, whatever the other checks
                        // say.
                        if ((!hashStr.equals(hash) || missing) && !TextUtils.isEmpty(hash)){
                            OkHttpHelper.getInstance().get(jsonObject.getString("url"), new FileCallback<File>(downloadDir, "script.spp") {
                                @Override
                            public void inProgress(String progress, String download,String total) {
                                LogUtils.i(TAG, "进度：" + progress);
                                // Verification runs only when the callback reports exactly "100%";
                                // the preference changes only after the file's MD5 matches, so a
                                // bad download leaves the old stored hash and is fetched again on
                                // the next start.
                                if (progress.equals("100%")){
                                    //下载完成且包的MD5与服务器的hash一致之后才修改本地的hash值，否则删掉下载的包
                                    File script = new File(downloadDir, "script.spp");
                                    if (hash.equalsIgnoreCase(fileHash(script))) {
                                        PerferenceUtil.getInstance(App.getContext()).putString("ssp_hash", hash);
                                        // Re-initialises the Module, which now picks up the
                                        // verified file in QDownload.
                                        initParseModule();
                                    } else {
                                        script.delete();
                                    }
                                }
                            }
                        });
                            LogUtils.i("@@@", "wwwww");
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                @Override
                public void onError(Response response, int code, Exception e) {
                    // Errors are only logged; the Module keeps the package chosen in
                    // initParseModule.
                    LogUtils.i(TAG, "失败");
                }
            });
        }

    }
}
