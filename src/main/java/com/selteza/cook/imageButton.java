/*
 * Wraps a Button with the bookmark background. When tapped, it stores its category and item id in
 * WordSearcher's static fields and asks the owning ViewActivity to open the "cookdataitem" popup
 * for btn_index.
 */
package com.selteza.cook;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import com.selteza.model.WordSearcher;

/**
 * 
 * THE CLASS THAT DEFINES BUTTON ITEM
 *
 */
public class imageButton{
	public ViewActivity 	mCtx = null;
	private	Button 			button  	= null;
	public  int				mCategoryid = 0;
	public  int				mID			= 0;
	public  int				btn_index   = 0;
	public 	int				selectedPos = -1;
	
	public imageButton(Activity pctx, int categoryid, int index)
	{
		mCategoryid = categoryid;
		mID = index;
		// The activity passed in must be a ViewActivity, or this cast throws ClassCastException.
		mCtx = (ViewActivity)pctx;
		button = new Button(mCtx);
		button.setBackgroundResource(R.drawable.bookmark);
		button.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) 
			{
				WordSearcher.categoryid = mCategoryid;
				WordSearcher.parentid  = mID;
				mCtx.viewButtonClickPopUpSearch("cookdataitem", btn_index);
			}
			
		});
	}
		
	public void setLayoutParam(int actionid)
	{
		button.setVisibility(View.VISIBLE);
	}
	
	public Button getView(){
		return button;
	}
}
