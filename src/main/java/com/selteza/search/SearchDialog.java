/*
 * Shows a search input dialog over a ViewActivity. When Enter is released, it passes the typed
 * text to that activity's searchCook after removing every % and ' character. The context passed in
 * must be a ViewActivity, or the cast in the constructor fails.
 */
package com.selteza.search;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.EditText;

import com.selteza.cook.R;
import com.selteza.cook.ViewActivity;

public class SearchDialog extends Dialog
{
	private ViewActivity act = null;
	private EditText SearchEdit = null;
	
    public boolean onKeyUp(int keyCode, KeyEvent msg) 
    {
        switch (keyCode) 
        {
            case KeyEvent.KEYCODE_ENTER:
            	// For example, the input "50%'s" loses its % and then its ', so searchCook
            	// receives "50s".
            	act.searchCook(SearchEdit.getText().toString().replace("%", "").replace("'", ""));
            	
            	break;
        }
        
        return super.onKeyUp(keyCode, msg);
    }
	public SearchDialog(Context context)
	{
		super(context);
		
		act  = (ViewActivity)context;
	}
	protected void onCreate(final Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_layout);
		getWindow().setBackgroundDrawableResource(R.drawable.empty);
		
		initViews();
	}
	
	public void cancel() 
	{
		System.gc();
		
		super.cancel();
	}
	
	private void initViews()
	{
		SearchEdit = (EditText)findViewById(R.id.edit_search);
	}
}
