/*
 * Builds a panel that shows one cook entry as HTML in a WebView. The constructor inflates the
 * info_image layout, enables JavaScript and zoom, and fetches the entry's title and content from
 * MenuContentManager by category and id. Category 2 also fetches the material text and decodes a
 * JPEG named by the image id. The three strings go to HtmlGenerator and are loaded at once, so the
 * panel is filled when construction returns.
 */
package com.selteza.cook;

import android.app.Activity;
import android.content.ContentValues;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selteza.database.MenuContentManager;
import com.selteza.model.HtmlGenerator;

import java.io.File;

/**
 * 
 * THE CLASS THAT DISPLAYS BASIC INFO PANEL
 *
 */
public class infoview implements View.OnClickListener{
	public Activity mCtx = null;
	private ImageView		mFullImage; 
	private	WebView 		info_webview = null;
	private String			mMaterial = "";
	private String			mGuide = "";
	private String			mTitle = "";
	private int 			mCategoryid;
	private int 			mID;
	/**
	 * Resolved once when the class loads and shared by every instance.
	 */
	public static File sdcardDir = Environment.getExternalStorageDirectory();
	LinearLayout infolayout;
	int imageid;
	
	public infoview(Activity pctx, int categoryid, int index)
	{
		mCategoryid = categoryid;
		mID = index;
		mCtx = pctx;
		infolayout = (LinearLayout)mCtx.getLayoutInflater().inflate(R.layout.info_image, null);
		info_webview = (WebView)infolayout.findViewById(R.id.info_webview);
		mFullImage = new ImageView(mCtx);
		WebSettings webSettings = info_webview.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setBuiltInZoomControls(true);
		info_webview.setInitialScale(1);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		infolayout.setLayoutParams(layoutParams);
		
		//새로운 화면 출력.
	    if (mCategoryid != 2)
	    {
	    	ContentValues cookdetail = MenuContentManager.getInstance().getcookDetail(mCategoryid, mID);
	    	// A null result leaves the empty defaults, so an empty page is still loaded.
	    	if (cookdetail != null)
	    	{
	    		mTitle = cookdetail.getAsString("title");
	    		mGuide = cookdetail.getAsString("content");
	    	}
	    }
	    else
	    {
	    	imageid = MenuContentManager.getInstance().getcookImage(mCategoryid, mID);   
	        // -1 means no image. Otherwise the bitmap is read from "cook/<imageid>.jpg" under
	        // external storage, e.g. id 7 reads cook/7.jpg. decodeFile returns null for a file it
	        // cannot read, which leaves the image view empty.
	        if (imageid != -1)
	        {
	              File sdcard = new File(sdcardDir + "/");
        		  if(!sdcard.exists()){
                     sdcard.mkdir();
        		  }
            	  mFullImage.setImageBitmap(BitmapFactory.decodeFile(sdcardDir + "/cook/" + imageid + ".jpg"));
	        }
	        ContentValues cookdetail = MenuContentManager.getInstance().getcookDetail(mCategoryid, mID);
	        if (cookdetail != null)
	        {
	        	mTitle = cookdetail.getAsString("title");
	        	mMaterial = MenuContentManager.getInstance().getcookMaterialDetail(mID);
	        	mGuide = cookdetail.getAsString("content");
	        }
	    }
	    
		info_webview.loadDataWithBaseURL(null, HtmlGenerator.getInstance().getHtmlData(mTitle, mMaterial, mGuide, ""), "text/html", "utf-8", null);
	}

	@Override
	public void onClick(View v)
	{
	}
}
