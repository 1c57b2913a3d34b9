/*
 * Opens the URL passed in the webUrl extra inside a WebView with JavaScript and DOM storage
 * enabled, and file access and zoom controls disabled. Links the page follows are loaded in the
 * same WebView by the inner client, and any SSL certificate error cancels the load.
 */
package com.vs.happykey.ui.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vs.happykey.R;
import com.vs.happykey.activity.BaseActivity;

public class WebActivity extends BaseActivity {

    @BindView(R.id.web_view_added_service)
    WebView webViewAddedService;

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_added_service);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        String webUrl =  intent.getStringExtra("webUrl");
        // The page starts loading here, before the settings and clients below are applied; the
        // load at the end of onCreate repeats it with them in place.
        webViewAddedService.loadUrl(webUrl);

        WebSettings wvcSettings = webViewAddedService.getSettings();
        wvcSettings.setJavaScriptEnabled(true);

        wvcSettings.setJavaScriptEnabled(true);
// 设置不可访问文件
        wvcSettings.setAllowFileAccess(false);
// 设置支持缩放
        wvcSettings.setBuiltInZoomControls(true);
        // This later call overrides the one above, so built-in zoom controls end up disabled.
        wvcSettings.setBuiltInZoomControls(false);
        wvcSettings.setDomStorageEnabled(true);
        wvcSettings.setDefaultTextEncodingName("gb2312");
        wvcSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        // Likewise only this mode takes effect: compatibility mode, in which the WebView decides
        // per resource whether insecure content loads on a secure page.
        wvcSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        WebChromeClient wvcc = new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        };
        webViewAddedService.setWebChromeClient(wvcc);
        webViewClient wvc = new webViewClient();
        webViewAddedService.setWebViewClient(wvc);
        webViewAddedService.loadUrl(webUrl);
    }



    private class webViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);

        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {

            // 证书校验失败时停止加载

            handler.cancel();
        }



    }


}
