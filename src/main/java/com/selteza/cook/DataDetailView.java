package com.selteza.cook;

import android.app.Activity;
import android.content.ContentValues;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.selteza.database.MenuContentManager;
import com.selteza.model.Define;
import com.selteza.model.HtmlGenerator;

import java.io.File;

public class DataDetailView extends Activity {
	private WebView view = null;
	private int mCategoryid = 0;
	private int mID = 0;
	private String str_Title = "";
	private String str_Guide = "";
	private String m_Material = "";
	int imageid;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.data_view);
		
		initialize();
	}
	private void initialize() {
		view=(WebView)findViewById(R.id.detail_web_view);

		WebSettings webSettings = view.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setBuiltInZoomControls(true);
		view.setInitialScale(1);

		// The launching intent must carry extras, or getExtras returns null and the next line
		// throws; a missing key reads as 0.
		Bundle extras = getIntent().getExtras();
		mCategoryid = extras.getInt("category");
		mID = extras.getInt("index");
		ContentValues cookdetail = MenuContentManager.getInstance().getcookDetail(mCategoryid, mID);
		str_Title = cookdetail.getAsString("title");
		
		m_Material = MenuContentManager.getInstance().getcookMaterialDetail(mID);
		
		str_Guide = cookdetail.getAsString("content");
		imageid = MenuContentManager.getInstance().getcookImage(mCategoryid, mID);
		
		if(imageid != -1)
		{
			File sdcard = new File(Environment.getExternalStorageDirectory() + "/");
			if(!sdcard.exists())
			{
				sdcard.mkdir();
			}
		}
		
		// The URI is built even when imageid is -1, giving a path ending in -1.jpg; with no such
		// file, onDestroy finds nothing to delete.
		String URI_PREFIX = "file://" + getImagePath(imageid);

		String html = HtmlGenerator.getInstance().getHtmlData(str_Title, m_Material, str_Guide, URI_PREFIX);
		
		view.loadDataWithBaseURL(URI_PREFIX, html, "text/html",	"utf-8", "");
	}
	
	/**
	 * Rebuilds and reloads the same page as initialize from the current fields whenever a message
	 * arrives.
	 */
	Handler mShowWebviewHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String URI_PREFIX = "file://" + getImagePath(imageid);

			String html = HtmlGenerator.getInstance().getHtmlData(str_Title, m_Material, str_Guide, URI_PREFIX);
		
			view.loadDataWithBaseURL(URI_PREFIX, html, "text/html",	"utf-8", "");
			
			super.handleMessage(msg);
		}
	};
	
	/**
	 * Appends the id and .jpg to Define.szDataPath, e.g. id 12 gives szDataPath followed by
	 * 12.jpg; LookupItemAdapter names its image files the same way.
	 */
	public String getImagePath(int nIndex)
	{
		StringBuilder strbul = new StringBuilder();
		
		strbul.append(Define.szDataPath).append(String.valueOf(nIndex)).append(".jpg");

		return strbul.toString();
	}
	@Override
	protected void onDestroy() {
		File tempImg = new File(getImagePath(imageid));
		if(tempImg.exists())
		{
			tempImg.delete();
		}
		
		super.onDestroy();
	}
	@Override
	protected void onStart() {
		super.onStart();
	}
	
}
