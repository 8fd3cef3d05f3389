/*
 * Shows the page named by the "url" extra in a WebView with JavaScript enabled. WebViewUrlClient
 * receives the WebView's page callbacks, and the close button is wired to WebViewFinishListener.
 */
package com.taldazo.csplus_app.activity;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.taldazo.csplus_app.R;

public class TaldazoWebViewActivity extends BaseActivity {

    private WebView webView;
    private ImageView closeButton;
    private String url;

    private void initViews() {
        webView = (WebView) findViewById(R.id.web_view);
        closeButton = (ImageView) findViewById(R.id.close_button);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewUrlClient(this));
        closeButton.setOnClickListener(new WebViewFinishListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // url must be read before initViews, which loads it.
        url = getIntent().getStringExtra("url");
        setContentView(R.layout.activity_taldazo_web_view);
        initViews();
    }

}
