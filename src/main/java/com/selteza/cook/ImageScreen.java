/*
 * A dialog with no title bar that shows one full-size recipe picture, decoded in onCreate from a
 * jpg named by the image id in the cook folder under infoview.sdcardDir.
 */
package com.selteza.cook;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;

public class ImageScreen extends Dialog
{

	ImageView imageView;
	private int imageid;

	public ImageScreen(Context context, int imageid) {
		super(context);
		// the view exists only after onCreate, so the bitmap is set there
		this.imageid = imageid;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.full_image); 
	
		imageView = (ImageView) findViewById(R.id.imageView1);

		// decodeFile returns null for a missing or unreadable file, and the image view is then
		// left empty.
		Bitmap bitmap = BitmapFactory.decodeFile(infoview.sdcardDir+"/cook/"+imageid+".jpg");
		
		imageView.setImageBitmap(bitmap);
	}
	
}
