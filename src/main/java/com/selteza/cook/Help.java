/*
 * Displays the help page: a WebView set up for file access, JavaScript, zoom and wide-viewport
 * fitting loads help/help.html from under Define.szDataPath.
 */
package com.selteza.cook;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.selteza.model.Define;

public class Help extends Activity {
	private WebView help_webView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.help);

		help_webView=((WebView)findViewById(R.id.help_view));
		WebSettings webSettings = help_webView.getSettings();

		webSettings.setLightTouchEnabled(true);
		webSettings.setAllowFileAccess(true);
		webSettings.setLoadsImagesAutomatically(true);
		webSettings.setSupportZoom(true);				
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setAppCacheEnabled(false);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
		webSettings.setUseWideViewPort(true);
		// Requests the smallest starting zoom so that, with overview mode and the wide viewport,
		// the page opens zoomed out.
		help_webView.setInitialScale(1);
		help_webView.setOverScrollMode(WebView.OVER_SCROLL_NEVER);
		webSettings.setBuiltInZoomControls(true);

		// A failed load only logs the message; the activity still shows its empty WebView.
		try
		{
		String htmlData = "file://" + Define.szDataPath + "help/help.html";
		help_webView.loadUrl(htmlData);
		}
		catch(Exception e)
		{
			Log.d("error", "error" + e.getMessage());
		}
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}
}
