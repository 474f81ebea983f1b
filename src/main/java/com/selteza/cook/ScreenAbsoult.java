/*
 * Turns the screen size stored by MainActivity into scale factors against Define.DEFAULT_WIDTH and
 * Define.DEFAULT_HEIGHT. It also sets a font size from the larger factor, and writes all of these
 * to Define's static fields. It must be built after MainActivity.screenWidth and screenHeight are
 * set, or both copies are 0.
 */
package com.selteza.cook;

import android.app.Activity;

import com.selteza.model.Define;

public class ScreenAbsoult {

	public int screen_width  = 0;
	public int screen_height = 0;
	
	public int getScreen_width() {
		return screen_width;
	}

	public void setScreen_width(int screen_width) {
		this.screen_width = screen_width;
	}

	public int getScreen_height() {
		return screen_height;
	}

	public void setScreen_height(int screen_height) {
		this.screen_height = screen_height;
	}

	public ScreenAbsoult(Activity act){
		setScreenRate(act);		
	}

	public void setScreenRate(Activity act){
		setScreen_width(MainActivity.screenWidth);
		setScreen_height(MainActivity.screenHeight);

		Define.scaleX 	= screen_width / Define.DEFAULT_WIDTH;
		Define.scaleY 	= screen_height / Define.DEFAULT_HEIGHT;
		
		float ratio= 0f;
		if(Define.scaleY <  Define.scaleX){
			ratio = Define.scaleX;
		}else{
			ratio = Define.scaleY;
		}
		
		Define.font_size = (int)(ratio * Define.DEFAULT_FONT_SIZE);
	}
}
