/*
 * Splash screen: the first touch-down anywhere on the logo layout closes this activity and opens
 * MainActivity.
 */
package com.selteza.cook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

public class LogoActivity extends Activity implements View.OnTouchListener{
	RelativeLayout rl = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.logo);
		rl = (RelativeLayout) findViewById(R.id.sayingview);
		rl.setOnTouchListener(this);
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (v.equals(rl)) {
			// 下面逻辑处理touch行为							
			if (event.getAction() == MotionEvent.ACTION_DOWN) {								
				// 下面逻辑处理轻触屏幕							
				finish();
				// finish only marks this activity to close, so the start still runs and the splash
				// is not left in the back stack.
				startActivity(new Intent(LogoActivity.this, MainActivity.class));												
			} 		
		}
		// Returning false leaves the event unconsumed, so the later move and up events of that
		// gesture are not delivered to this listener.
		return false;
	}
	
}
