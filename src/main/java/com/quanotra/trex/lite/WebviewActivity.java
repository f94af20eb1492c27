/*
 * Shows one of the developer's pages in a WebView, chosen by the "variable_enviada" extra:
 * "livewallpaper" is the live wallpapers page. Links open inside the same WebView.
 */
package com.quanotra.trex.lite;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebviewActivity extends Activity {
	String urlmyweb = "http://www.sample-apps.example";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		WebView webView = findViewById(R.id.webview);
		webView.setWebViewClient(new WebViewClient());
		if ("livewallpaper".equals(getIntent().getStringExtra("variable_enviada"))) {
			webView.loadUrl(urlmyweb + "/livewallpapers/");
		}
	}
}
