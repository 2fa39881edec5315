/*
 * Opens a web page inside the app. The caller puts the address under the extra named by URL_KEY.
 * onCreate then sets up a toolbar titled "eBay Fees" with an up arrow and loads that address into
 * the layout's WebView.
 */
package com.belvonix.ebaysellingpriceprofitcalculator.Activites;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.belvonix.ebaysellingpriceprofitcalculator.R;

public class eBayWebViewActivity extends AppCompatActivity {
    /**
     * Callers must build their intent with this key, because onCreate reads the address from no
     * other extra.
     */
    public static final String URL_KEY = "url";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);

        Toolbar toolbar = findViewById(R.id.mWebToolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("eBay Fees");

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        WebView webView = findViewById(R.id.webView);
        // Without a client, redirects would leave the app for the browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra(URL_KEY));
    }
}
