/*
 * Shows a star's detail web page in a WebView, using the starName and starLinkUrl extras from the
 * intent. init configures the WebView and loads the URL; with an empty URL it shows a toast and
 * finishes instead. A WebViewClient keeps link navigation inside this view, shows the progress
 * dialog when each page starts, dismisses it when the page finishes and cancels loads that hit
 * certificate errors. The lifecycle overrides pause and resume the WebView, and onDestroy tears it
 * down and sets the field to null.
 */
package izx.kaxiaosu.theboxapp.ui.activity.star;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import butterknife.Bind;

import com.dl7.player.widgets.MyToast;

import izx.kaxiaosu.theboxapp.R;
import izx.kaxiaosu.theboxapp.core.App;
import izx.kaxiaosu.theboxapp.core.BaseActivity;
import izx.kaxiaosu.theboxapp.widget.dialog.ProgressDialog;

/**
 * 明星详细信息
 */
public class StarWebDetailActivity extends BaseActivity{

    @Bind(R.id.star_web_detail_wv)
    WebView star_web_detail_wv;

    private Bundle bundle;
    /**
     * starName becomes the toolbar title. Bundle.getString sets it to null when the extra is
     * missing.
     */
    private String starName = "";// 明星名字
    private String starLinkUrl = "";// 明星详情地址
    /**
     * The dialog is created in init before any page loads, so onPageStarted always has one to
     * show.
     */
    private ProgressDialog mProgressDialog;
    private WebSettings webSettings;

    /**
     * 用于加载布局文件。
     *
     * @return 返回R.layout.x
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_star_web_detail;
    }

    /**
     * 用于初始化成员变量。
     *
     * @param savedInstanceState
     */
    @Override
    public void initViews(Bundle savedInstanceState) {
        init();
    }

    private void init(){
        mProgressDialog = new ProgressDialog(StarWebDetailActivity.this, R.style.MyDialog);
        bundle = getIntent().getExtras();
        if(bundle != null){
            starName = bundle.getString("starName");
            starLinkUrl = bundle.getString("starLinkUrl");
        }

        // TextUtils.isEmpty treats both null and "" as empty, so a missing URL extra leads to the
        // toast and finish.
        if(!TextUtils.isEmpty(starLinkUrl)){
            // If the WebView was not bound, nothing loads and the activity stays open with no
            // content.
            if(star_web_detail_wv != null){
                webSettings = star_web_detail_wv.getSettings();
                webSettings.setJavaScriptEnabled(true);
                webSettings.setBlockNetworkImage(false);
                webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                webSettings.setSupportMultipleWindows(false);
                // 缩放操作
                webSettings.setSupportZoom(true); // 支持缩放，默认为true。是下面那个的前提。
                webSettings.setBuiltInZoomControls(false); // 不使用内置的缩放控件
                // 其他优化操作
                webSettings.setDefaultTextEncodingName("utf-8");
                // With LOAD_NO_CACHE every page is fetched from the network, not from the cache.
                webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
                star_web_detail_wv.setLayerType(View.LAYER_TYPE_HARDWARE, null);// 开启硬件加速
                webSettings.setLoadWithOverviewMode(true);
                webSettings.setDomStorageEnabled(true);
                // The mixed-content setting only exists from API 21 onward. It lets an HTTPS page
                // load HTTP resources.
                if (Build.VERSION.SDK_INT >= 21) {
                    webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
                }
                webSettings.setUseWideViewPort(true);
                star_web_detail_wv.setWebViewClient(new WebViewClient() {
                    /**
                     * 证书校验失败时停止加载
                     * @param view
                     * @param handler
                     * @param error
                     */
                    @Override
                    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                        // Cancelling the handler stops any page whose certificate check failed.
                        handler.cancel();
                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        // Each clicked URL loads in this same WebView, and returning true tells
                        // the WebView the load is already handled.
                        view.loadUrl(url);
                        return true;
                    }

                    @Override
                    public void onPageStarted(WebView view, String url, Bitmap favicon) {
                        super.onPageStarted(view, url, favicon);
                        // The dialog is not shown once the activity is finishing.
                        if(!StarWebDetailActivity.this.isFinishing()){
                            mProgressDialog.show();
                        }
                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        if (mProgressDialog != null ) {
                            mProgressDialog.dismiss();
                        }
                    }
                });
                // The page load starts only after the client is set, so the first page also gets
                // the dialog and the certificate handling.
                star_web_detail_wv.loadUrl(starLinkUrl);
            }
        }else{
            MyToast.makeText(App.getContext(), "没有该明星的详细信息哦~~", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * 用于初始化Toolbar
     */
    @Override
    public void initToolBar() {
        // The toolbar title is the star name from the extras.
        setUpCommonBackTooblBar(0, starName);
    }

    /**
     *  按键事件
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        // Back goes back a page while the WebView has history. Any other key except volume up and
        // volume down finishes the activity. For example, Back on the first page finds no history
        // and finishes. Volume keys keep result true and do nothing else.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && star_web_detail_wv.canGoBack()) {
            // 返回键退回
            star_web_detail_wv.goBack();
        } else if (keyCode != KeyEvent.KEYCODE_VOLUME_DOWN && keyCode != KeyEvent.KEYCODE_VOLUME_UP) {
            // 退出Activity
            finish();
            // Once finishing, the return value comes from the superclass handler.
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (star_web_detail_wv != null) {
            star_web_detail_wv.onResume();
            try {
                // The same onResume is looked up by name and called through reflection; any
                // exception is only printed.
                star_web_detail_wv.getClass().getMethod("onResume")
                        .invoke(star_web_detail_wv, (Object[]) null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (star_web_detail_wv != null) {
            star_web_detail_wv.onPause();
            try {
                // Same as in onResume: onPause is called again through reflection and exceptions
                // are only printed.
                star_web_detail_wv.getClass().getMethod("onPause")
                        .invoke(star_web_detail_wv, (Object[]) null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (star_web_detail_wv != null) {
            if (webSettings != null) {
                webSettings.setBuiltInZoomControls(true);
            }
            // The WebView is cleared, loses its children, history and cache (disk files too,
            // because of true) and is destroyed. The field is then set to null so later null
            // checks skip it.
            star_web_detail_wv.clearView();
            star_web_detail_wv.removeAllViews();
            star_web_detail_wv.clearHistory();
            star_web_detail_wv.clearCache(true);
            star_web_detail_wv.destroy();
            star_web_detail_wv = null;
        }
    }
}
