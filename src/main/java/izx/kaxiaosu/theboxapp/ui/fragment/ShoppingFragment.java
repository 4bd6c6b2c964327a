/*
 * Shows a web page in a WebView. The URL comes either from a "url" argument, loaded when the views
 * are created, or from ConstantUtil.shopping_url through init(). initData configures the WebView
 * and sets the URL's cookie before loading the page. It keeps link navigation inside the WebView,
 * shows a progress dialog while a page loads, and hands downloads to any app that can view the
 * URL. The WebView follows the fragment's resume, pause and destroy calls, and on destroy it is
 * cleared and released.
 */
package izx.kaxiaosu.theboxapp.ui.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;

import com.umeng.analytics.MobclickAgent;

import izx.kaxiaosu.theboxapp.R;
import izx.kaxiaosu.theboxapp.core.BaseFragment;
import izx.kaxiaosu.theboxapp.utils.ConstantUtil;
import izx.kaxiaosu.theboxapp.utils.NetWorkUtil;
import izx.kaxiaosu.theboxapp.utils.StatisticsUtils;
import izx.kaxiaosu.theboxapp.widget.dialog.ProgressDialog;

/**
 * 购物fragment
 */

public class ShoppingFragment extends BaseFragment {
    private static final String TAG = "ShoppingFragment";
    @Bind(R.id.shopping_wv)
    WebView shopping_wv;
    private WebSettings webSettings;
    private ProgressDialog mProgressDialog;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_shopping;
    }

    @Override
    public void finishCreateView(Bundle state) {
        // A fragment made by newInstance loads its url once its views are bound.
        if (getArguments() != null) {
            initData(getArguments().getString("url"));
        }
    }
    /**
     * Declared as an instance method: it builds and returns a separate fragment that carries url
     * under "url", and leaves the fragment it is called on unchanged.
     */
    public ShoppingFragment newInstance(String url){
        ShoppingFragment mShoppingFragment = new ShoppingFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        mShoppingFragment.setArguments(args);
        return mShoppingFragment;
    }
    /**
     * Uses shopping_wv, so it must be called only after the views are bound.
     */
    public void init(){
        initData(ConstantUtil.shopping_url);
    }


    private void initData(String url) {
        mProgressDialog = new ProgressDialog(getSupportActivity(), R.style.MyDialog);
        webSettings = shopping_wv.getSettings();
        //允许webview执行javascript代码，默认禁用
        webSettings.setJavaScriptEnabled(true);
        //允许webview访问content URL
        webSettings.setAllowContentAccess(true);
        //关闭AppCache
        webSettings.setAppCacheEnabled(false);
        //缩放操作
        webSettings.setBuiltInZoomControls(false); //关闭内置缩放控件
        webSettings.setUseWideViewPort(true);//支持viewport宽度
        webSettings.setLoadWithOverviewMode(true);//调整到适合webview大小
        webSettings.setLayoutAlgorithm(
                WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Sets the cookie and then starts the first load before the WebViewClient below is set.
        synCookies(url);

        if (shopping_wv != null) {
            shopping_wv.setDownloadListener(new MyWebViewDownLoadListener());
            shopping_wv.setWebViewClient(new WebViewClient() {

                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    // Cancels the load on any SSL certificate error, so such pages are not shown.
                    handler.cancel();
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Loading the URL here and returning true keeps link clicks in this WebView
                    // instead of opening another app.
                    view.loadUrl(url);
                    return true;
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    // Skips showing the dialog while the host Activity is finishing, since a
                    // dialog cannot be shown on a closing window.
                    if (!getSupportActivity().isFinishing()) {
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
        }
        // 统计
        MobclickAgent.onEvent(getSupportActivity(), ConstantUtil.Statistics_fxpd,ConstantUtil.Statistics_fxpd1);
        StatisticsUtils.getInstance().setStatistics(ConstantUtil.ChannelCount,ConstantUtil.Statistics_fxpd1,0);
    }

    /**
     * The cookie for url is set before loadUrl so that the request carries it.
     */
    public void synCookies(String url) {
        NetWorkUtil.setCookie(url);
        shopping_wv.loadUrl(url);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (shopping_wv!=null){
            shopping_wv.onResume();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        if (shopping_wv!=null){
            shopping_wv.onPause();

        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (shopping_wv != null) {
            // Turns off JavaScript and clears the view, history and cache before destroy. Setting
            // the field to null afterwards makes the null checks in onResume and onPause skip the
            // destroyed WebView.
            webSettings.setJavaScriptEnabled(false);
            webSettings.setBuiltInZoomControls(true);
            shopping_wv.clearView();
            shopping_wv.removeAllViews();
            shopping_wv.clearHistory();
            shopping_wv.clearCache(true); //清除浏览器缓存
            shopping_wv.destroy();
            shopping_wv = null;
        }


    }


    //webView 的 DownLoadListener，交给外部应用打开下载链接
    private class MyWebViewDownLoadListener implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            // Each download URL is opened with ACTION_VIEW, leaving it to whichever app handles
            // that URI.
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }

}
