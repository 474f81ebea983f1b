package com.selteza.cook;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.selteza.model.Define;

/**
 * Shows help/help.html from the data folder in a WebView.
 */
public class Help extends Activity {
	private WebView help_textView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.help);

		help_textView=((WebView)findViewById(R.id.help_view));
		WebSettings localWebSettings = help_textView.getSettings();

		localWebSettings.setLightTouchEnabled(true);
		localWebSettings.setAllowFileAccess(true);
		localWebSettings.setLoadsImagesAutomatically(true);
		localWebSettings.setSupportZoom(true);				
		localWebSettings.setLoadWithOverviewMode(true);
		localWebSettings.setAppCacheEnabled(false);
		localWebSettings.setJavaScriptEnabled(true);
		localWebSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
		localWebSettings.setUseWideViewPort(true);
		// Together with the wide viewport and overview mode, this opens the page zoomed out to fit
		// the width.
		help_textView.setInitialScale(1);
		help_textView.setOverScrollMode(WebView.OVER_SCROLL_NEVER);
		localWebSettings.setBuiltInZoomControls(true);

		try
		{
		// szDataPath must end with a separator for this path to work.
		String htmlData = "file://" + Define.szDataPath + "help/help.html";
		help_textView.loadUrl(htmlData);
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
