/*
 * Shows a web login or account page in a WebView and turns calls from that page's JavaScript into
 * stored user data and app navigation. initViews configures the WebView, exposes the bridge object
 * as __hjtvm and picks the start URL from the type extra; synCookies records that URL's host as
 * the home host before loading it. The WebViewClient keeps every navigation in this view and
 * records each started URL, and the bridge's user and logout calls act only while that URL is
 * https on the home host. After those calls save or clear six preference keys, getSP copies them
 * into ConstantUtil's static fields and either opens UserDetailActivity or finishes and sends a
 * login broadcast.
 */
package izx.kaxiaosu.theboxapp.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;

import com.dl7.player.utils.LogUtils;

import izx.kaxiaosu.theboxapp.R;
import izx.kaxiaosu.theboxapp.core.App;
import izx.kaxiaosu.theboxapp.core.BaseActivity;
import izx.kaxiaosu.theboxapp.utils.ActivityUtils;
import izx.kaxiaosu.theboxapp.utils.ConstantUtil;
import izx.kaxiaosu.theboxapp.utils.NetWorkUtil;
import izx.kaxiaosu.theboxapp.utils.PerferenceUtil;
import izx.kaxiaosu.theboxapp.widget.dialog.ProgressDialog;

import org.json.JSONObject;

public class LoginActivity extends BaseActivity {

    @Bind(R.id.shopping_wv)
    WebView shopping_wv;
    /**
     * Shown at every page start and dismissed at every page finish.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Taken from intent extras in initViews; mytype decides getSP's next step and followstate is
     * copied into the login broadcast.
     */
    private String mytype;
    private String followstate;
    /**
     * Host of the URL given to synCookies and null until then. Volatile because bridge methods
     * read it off the UI thread.
     */
    private volatile String mHomeHost;
    private volatile String mCurrentUrl;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_shopping;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        mProgressDialog = new ProgressDialog(this, R.style.MyDialog);
        shopping_wv.getSettings().setSupportZoom(false);
        shopping_wv.getSettings().setBuiltInZoomControls(false);
        shopping_wv.getSettings().setJavaScriptEnabled(true);

        shopping_wv.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load rather than proceeding.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loads every link in this same WebView and returns true so nothing leaves the
                // app; onPageStarted then records the new URL.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                mCurrentUrl = url;
                // Skips showing the dialog while the activity is finishing.
                if (!isFinishing()) {
                    mProgressDialog.show();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
            }
        });
        // setMixedContentMode exists only from API 21, so older releases keep the WebView's
        // default mixed-content policy.
        if (Build.VERSION.SDK_INT >= 21) {
            shopping_wv.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        shopping_wv.addJavascriptInterface(new DemoJavaScriptInterface(), "__hjtvm");
        // "login" and "userdetail" choose the start URL; any other value or a missing extra loads
        // nothing and leaves mHomeHost null.
        String type = getIntent().getStringExtra("type");
        mytype = getIntent().getStringExtra("mytype");
        followstate = getIntent().getStringExtra("followstate");
        if ("login".equals(type))
            synCookies("https://static.partner-site.example/login");
        else if ("userdetail".equals(type)) {
            synCookies("https://static.partner-site.example/account");
        }

    }
    /**
     * The home host is set before the load starts so the first page's bridge calls can pass
     * isHomePage, and NetWorkUtil.setCookie receives the URL before the WebView requests it.
     */
    public void synCookies(String url) {
        mHomeHost = Uri.parse(url).getHost();
        NetWorkUtil.setCookie(url);
        shopping_wv.loadUrl(url);
    }

    @Override
    public void initToolBar() {
    }

    @Override
    public void onResume() {
        super.onResume();
        if (shopping_wv != null) {
            shopping_wv.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (shopping_wv != null) {
            shopping_wv.onPause();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the WebView's history first and only leaves the screen when there is
        // none.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && shopping_wv.canGoBack()) {
            shopping_wv.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (shopping_wv != null) {
            shopping_wv.getSettings().setJavaScriptEnabled(false);
            shopping_wv.clearView();
            shopping_wv.removeAllViews();
            shopping_wv.clearHistory();
            shopping_wv.clearCache(true);
        }
    }

    /**
     * 读取SP缓存中的用户信息
     */
    private void getSP() {
        // Each key defaults to the empty string, so after a logout every ConstantUtil user field
        // is empty.
        ConstantUtil.userId = PerferenceUtil.getInstance(App.getContext()).getString("userId", "");
        ConstantUtil.userNick = PerferenceUtil.getInstance(App.getContext()).getString("userNick", "");
        ConstantUtil.userAvatar = PerferenceUtil.getInstance(App.getContext()).getString("userAvatar", "");
        ConstantUtil.xhc_hashTimes = PerferenceUtil.getInstance(App.getContext()).getString("xhc_hashTimes", "");
        ConstantUtil.xhc_prefix = PerferenceUtil.getInstance(App.getContext()).getString("xhc_prefix", "");
        ConstantUtil.xhc_token = PerferenceUtil.getInstance(App.getContext()).getString("xhc_token", "");
        // A non-empty mytype opens UserDetailActivity; a null or empty one finishes this screen
        // and sends the broadcast.
        if (!TextUtils.isEmpty(mytype)) {
            ActivityUtils.startActivity(this, UserDetailActivity.class, null, true);
        } else {
            finish();
            registerBoradcastReceiver();
        }
    }

    private boolean isHomePage() {
        String host = mHomeHost;
        String url = mCurrentUrl;
        if (host == null || url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        return "https".equalsIgnoreCase(uri.getScheme()) && host.equalsIgnoreCase(uri.getHost());
    }

    /**
     * Sends an intent with action login, adding a followstate extra only when the stored value is
     * stardelate or namedetail; any other value sends it without the extra.
     */
    public void registerBoradcastReceiver() {
        Intent mIntent = new Intent("login");
        if ("stardelate".equals(followstate)) {
            mIntent.putExtra("followstate", "stardelate");
        } else if("namedetail".equals(followstate))
            mIntent.putExtra("followstate", "namedetail");
        sendBroadcast(mIntent);
    }

    /**
     * Methods here run on a WebView worker thread, not the UI thread.
     */
    final class DemoJavaScriptInterface {
        @JavascriptInterface
        public void __xhc_user(String data) {
            if (!isHomePage()) {
                return;
            }
            LogUtils.i("data", "user data received");
            try {
                // getString throws on a missing key, and the catch logs it. The id, nick and
                // avatar values are read before any write, so a missing id stores nothing, but a
                // missing xhc_prefix leaves the user fields and xhc_hashTimes saved and skips
                // getSP.
                JSONObject jsonObject = new JSONObject(data);
                String userId = jsonObject.getString("id");
                String userNick = jsonObject.getString("nick");
                String userAvatar = jsonObject.getString("avatar");
                PerferenceUtil.getInstance(App.getContext()).putString("userId", userId);
                PerferenceUtil.getInstance(App.getContext()).putString("userNick", userNick);
                PerferenceUtil.getInstance(App.getContext()).putString("userAvatar", userAvatar);
                PerferenceUtil.getInstance(App.getContext()).putString("xhc_hashTimes", jsonObject.getString("xhc_hashTimes"));
                PerferenceUtil.getInstance(App.getContext()).putString("xhc_prefix", jsonObject.getString("xhc_prefix"));
                PerferenceUtil.getInstance(App.getContext()).putString("xhc_token", jsonObject.getString("xhc_token"));
                getSP();
            } catch (Exception e) {
                LogUtils.i("LoginActivity", "有异常了" + e.getMessage());
            }
        }

        @JavascriptInterface
        public void __xhc_logout() {
            if (!isHomePage()) {
                return;
            }
            // Stores empty strings instead of removing the keys.
            PerferenceUtil.getInstance(App.getContext()).putString("userId", "");
            PerferenceUtil.getInstance(App.getContext()).putString("userNick", "");
            PerferenceUtil.getInstance(App.getContext()).putString("userAvatar", "");
            PerferenceUtil.getInstance(App.getContext()).putString("xhc_hashTimes", "");
            PerferenceUtil.getInstance(App.getContext()).putString("xhc_prefix", "");
            PerferenceUtil.getInstance(App.getContext()).putString("xhc_token", "");
            getSP();
            // MainActivity.onNewIntent answers isSuccess 0 by selecting the first page and its
            // radio button.
            Bundle bundle = new Bundle();
            bundle.putInt("isSuccess", 0);
            ActivityUtils.startMainActivity(LoginActivity.this, MainActivity.class, bundle, false);
        }

        @JavascriptInterface
        public void __xhc_back() {
            // Runs without the home-page check, so any loaded page can close the screen.
            finish();
        }
    }
}
