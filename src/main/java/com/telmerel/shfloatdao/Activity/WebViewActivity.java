/*
 * Shows one web page under a title bar, taking the title and the address from the intent extras
 * title and url; only the back button acts, and it closes the page.
 */
package com.telmerel.shfloatdao.Activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.telmerel.shfloatdao.R;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

//网页：服务协议、隐私政策
public class WebViewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        TitleBarView titleBar = (TitleBarView) findViewById(R.id.id_title_bar);
        titleBar.setTitle(getIntent().getStringExtra("title"));
        // Title and menu clicks are accepted and ignored.
        titleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View v) {
                finish();
            }

            @Override
            public void onTitleClick(View v) {
            }

            @Override
            public void onMenuClick(View v) {
            }
        });
        WebView webView = (WebView) findViewById(R.id.id_webview);
        // The WebView keeps its default settings, since none are changed before loading.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
