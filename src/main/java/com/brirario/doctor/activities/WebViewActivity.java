package com.brirario.doctor.activities;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brirario.doctor.R;
import com.brirario.doctor.base.BaseActionbarActivity;

/**
 * Shows the page of the "url" extra under the "title" extra (see WebViewUtils.load).
 */
public class WebViewActivity extends BaseActionbarActivity {

    @Override
    public String getTitleText() {
        return getIntent().getStringExtra("title");
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    public void initView() {
        WebView webView = (WebView) findViewById(R.id.web_view);
        // links open inside this view instead of an outside browser
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
