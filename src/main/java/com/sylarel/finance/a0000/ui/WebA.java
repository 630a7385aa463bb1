package com.sylarel.finance.a0000.ui;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.sylarel.finance.R;

/**
 * A web page under its title; links stay in the page.
 */
public class WebA extends BaseActivity {

    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_URL = "url";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_page);
        ((TextView) findViewById(R.id.web_title)).setText(getIntent().getStringExtra(EXTRA_TITLE));
        WebView page = (WebView) findViewById(R.id.web_page);
        page.setWebViewClient(new WebViewClient());
        page.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }
}
