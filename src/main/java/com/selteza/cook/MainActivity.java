/*
 * Finds the recipe data on external storage, lays out the main menu and opens the chosen category.
 * onCreate inflates the layout and scans the mount points from getMountPath. For the first mount
 * holding both Define.szImgIndex and Define.szImgData, it prefixes Define's three path fields with
 * that mount and sets Define.bIsDataExist. initialize stores the screen size in the static fields,
 * which ScreenAbsoult reads to set Define's scale factors before the buttons are sized from them.
 * A category click swaps in the pressed drawable and plays a short slide; onAnimationEnd restores
 * the normal drawable and starts ViewActivity with the category id.
 */
package com.selteza.cook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.selteza.model.Define;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;

public class MainActivity extends Activity implements Animation.AnimationListener   {

	/**
	 * Public and static so ScreenAbsoult can read the size; both stay 0 until initialize runs.
	 */
	public static int screenWidth = 0;
	public static int screenHeight= 0; 
	private Button make_button 		= null;
	private Button theory_layout 	= null;
	private Button tech_layout 		= null;
	private Button service_layout 	= null;
	private Button episode_layout 	= null;
	private Button help_button 		= null;
	private ScreenAbsoult screen 	= null;

	/**
	 * True from the start of a button's slide until onAnimationEnd, so a second tap during the
	 * animation is ignored.
	 */
	private boolean			m_bIsAnimation 	= false;
	/**
	 * The view and category id of the last click, kept for onAnimationEnd, which restores that
	 * view's drawable and passes the id to ViewActivity.
	 */
	private View			m_selectedView 	= null;
	private int				m_nSelcetId		= 1;

	@Override
	protected void onDestroy() {
		
		super.onDestroy();
	}
	
	@Override
	protected void onStart(){

		super.onStart();
	}
    
    @Override
    public void onBackPressed() 
    {
    	// Only when onCreate found a data directory: every file there whose path ends in "jpg" is
    	// deleted before the default back handling closes the activity.
    	if(Define.bIsDataExist){
    		File[] files   =  new File(Define.szDataPath).listFiles();
			int file_size  = files.length;
			
			for(int i = 0; i< file_size; i++){
				if(files[i].getAbsolutePath().endsWith("jpg")){
					files[i].delete();
				}
			}
    	}
		super.onBackPressed();
    }

    
    /** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		view = getLayoutInflater().inflate(R.layout.main, null);
	    if ( view != null )	{
			
	        setContentView(view);

	        //sd card 경로를 알아낸다.
	        
			String[] mount = getMountPath();
	        
			// The null check covers getMountPath finding no vfat mount under /mnt. Because
			// bIsDataExist is part of the condition, only the first mount holding both files is
			// used. Since the Define fields are static, the prefix is applied once per process
			// even if onCreate runs again.
			for(int i= 0; mount != null && i< mount.length; i++){
				if(Define.bIsDataExist != true && new File(mount[i] + Define.szImgIndex).exists() && new File(mount[i] + Define.szImgData).exists()){
					// Each path becomes the mount point followed by its previous value, so a mount
					// "/mnt/sdcard" is put in front of all three.
					Define.szDataPath	= mount[i] + Define.szDataPath;
					Define.szImgIndex	= mount[i] + Define.szImgIndex;
					Define.szImgData	= mount[i] + Define.szImgData;
					Define.bIsDataExist	= true;
				}
			}
			
			initialize();
	    }
	}
	  
	private View view = null;

  //Mount Point
	private String[] getMountPath()
	{
		// FIXME, All mount path detection except /mnt path is need.
	    String mount = new String();
	    // Only lines of the mount output that contain both this text and "vfat" are kept below.
	    String target = "/mnt";
	    Process process = null;
	    ArrayList<String> arrMountDir = new ArrayList<String>(); 
	    try 
	    {
	        // run command "mount"
	        process = new ProcessBuilder().command("mount")
	                    .redirectErrorStream(true).start();
	        // Waits for the command to exit before reading its output; an exception is printed and
	        // leaves whatever was read so far in mount.
	        process.waitFor();
	        
	        // get input stream of the process
	        InputStream is = process.getInputStream();
	        byte[] buffer = new byte[1024];
	        int read;
	        while((read = is.read(buffer)) != -1) 
	        {
	            mount = mount + new String(buffer, 0, read);
	        }
	        is.close();
	    } 
	    catch(Exception e) 
	    {
	        e.printStackTrace();
	    }
	    finally 
	    {
	        // destroy the process after use; none was started if the command could not run
	        if (process != null)
	        	process.destroy();
	    }
	    // collect the vfat mount points under /mnt
	    
	    String[] lines = mount.split("\n");
	    for(int i=0; i<lines.length; i++)
	    {
	        if(-1 != lines[i].indexOf(target) 
	            && -1 != lines[i].indexOf("vfat")) 
	        {
	            // Splits on single whitespace characters and keeps every token containing "/mnt",
	            // e.g. "/dev/block/vold/179:1 /mnt/sdcard vfat rw" contributes "/mnt/sdcard"; one
	            // line can contribute more than one token.
	            String[] blocks = lines[i].split("\\s");
	            for (int j = 0; j< blocks.length; j++)
	            {
	            	if(-1 != blocks[j].indexOf("/mnt"))
	            	{
	            		arrMountDir.add(blocks[j]);
	            	}
	            }    
	        }
	    }
	    
	    // Stays null when nothing matched, so the caller must check for null rather than for an
	    // empty array.
	    String[] mounts = null;
	    if (false == arrMountDir.isEmpty())
	    {
	    	int size = arrMountDir.size();
	    	mounts = new String[size];
	    	for (int i =0; i < size; i++)
	    	{
	    		mounts[i] = arrMountDir.get(i);
	    	}
	    }
	    return mounts;
	}

	private void initialize()
	{
		Window w			= getWindow();
		MainActivity.screenWidth 	= w.getWindowManager().getDefaultDisplay().getWidth();
		MainActivity.screenHeight 	= w.getWindowManager().getDefaultDisplay().getHeight();

		// Must come after the two screen fields are set, since ScreenAbsoult reads them to compute
		// Define.scaleX and Define.scaleY, which the ratio below uses.
		screen = new ScreenAbsoult(this);

		int rect_width	= 0;
		int rect_height	= 0;
		RelativeLayout.LayoutParams lparam = null;
		
		// Uses the larger of the two scale factors, so both dimensions of each button grow by the
		// same amount.
		float ratio = 1.0f;
		if(Define.scaleX <  Define.scaleY){
			ratio = Define.scaleY;
		}else{
			ratio = Define.scaleX;
		}

		// The base size of 257 by 44 is scaled by that ratio and truncated, e.g. a ratio of 1.5
		// gives 385 by 66.
		rect_width 	= (int)(257f * ratio);
		rect_height	= (int)(44f * ratio);
		make_button	= (Button)findViewById(R.id.btn_make_method);
		lparam = new RelativeLayout.LayoutParams(rect_width, rect_height);
		// Margins are fractions of the screen, so positions follow the screen size; with a height
		// of 800 this top margin is 204.
		lparam.leftMargin 	= (int) (MainActivity.screenWidth * 0.06f);
		lparam.topMargin 	= (int) (MainActivity.screenHeight * 0.255f);
		make_button.setLayoutParams(lparam);

		theory_layout 	= (Button)findViewById(R.id.btn_process_theory);
		lparam 			= new RelativeLayout.LayoutParams(rect_width, rect_height);
		lparam.leftMargin 	= (int) (MainActivity.screenWidth * 0.06f);
		lparam.topMargin 	= (int) (MainActivity.screenHeight * 0.35f);
		theory_layout.setLayoutParams(lparam);
		
		tech_layout = (Button)findViewById(R.id.btn_process_tech);
		lparam = new RelativeLayout.LayoutParams(rect_width, rect_height);
		lparam.leftMargin 	= (int) (MainActivity.screenWidth * 0.06);
		lparam.topMargin 	= (int) (MainActivity.screenHeight * 0.445);
		tech_layout.setLayoutParams(lparam);
		
		service_layout 	= (Button)findViewById(R.id.btn_service);
		lparam 			= new RelativeLayout.LayoutParams(rect_width, rect_height);
		lparam.leftMargin 	= (int) (MainActivity.screenWidth * 0.06);
		lparam.topMargin 	= (int) (MainActivity.screenHeight * 0.535);
		service_layout.setLayoutParams(lparam);
		
		episode_layout 	= (Button)findViewById(R.id.btn_episode);
		lparam 			= new RelativeLayout.LayoutParams(rect_width, rect_height);
		lparam.leftMargin 	= (int) (MainActivity.screenWidth * 0.06);
		lparam.topMargin 	= (int) (MainActivity.screenHeight * 0.63);
		episode_layout.setLayoutParams(lparam);

		help_button 	= (Button)findViewById(R.id.btn_help);
		// The help button keeps a fixed size of 57 by 57 that the ratio does not scale.
		lparam 			= new RelativeLayout.LayoutParams(57, 57);
		lparam.leftMargin 	= (int) (MainActivity.screenWidth * 0.66);
		lparam.topMargin 	= (int) (MainActivity.screenHeight * 0.66);
		help_button.setLayoutParams(lparam);
		
		//event listener.
		make_button.setOnClickListener(mDataClickListener);

		// All six buttons share mDataClickListener, which tells them apart by view id.
		View viewmaindata = findViewById(R.id.btn_process_theory);
		
		viewmaindata.setOnClickListener(mDataClickListener);
		viewmaindata = findViewById(R.id.btn_process_tech);
		viewmaindata.setOnClickListener(mDataClickListener);
		viewmaindata = findViewById(R.id.btn_service);
		viewmaindata.setOnClickListener(mDataClickListener);
		viewmaindata = findViewById(R.id.btn_episode);
		viewmaindata.setOnClickListener(mDataClickListener);
		help_button.setOnClickListener(mDataClickListener);
	}

	private View.OnClickListener mDataClickListener = new View.OnClickListener()
	{
		public void onClick(View v)
		{
			if (m_bIsAnimation == false)
			{
			    // Ids: make method 2, tech 3, theory 4, service 17, episode 12. An unlisted id
			    // keeps 1, and setViewSelectState leaves the background unchanged for it.
			    int nSelectId = 1;
			    
			    switch(v.getId())
				{
				case R.id.btn_make_method:	
					nSelectId = 2;
				break;
				case R.id.btn_process_tech:
					nSelectId = 3;
				break;
				case R.id.btn_process_theory:	
					nSelectId = 4;
					break;
				case R.id.btn_service:
					nSelectId = 17;
			    break;
				case R.id.btn_episode:	
					nSelectId = 12;
			    break;
				case R.id.btn_help:
					// Help opens at once, skipping the animation and the selection state.
					Intent intent = new Intent(MainActivity.this, Help.class);
					startActivity(intent);
					return;
				default:
			    break;
				}
			    
			    m_selectedView = v;
			    m_nSelcetId   = nSelectId;
			    setViewSelectState(v, nSelectId);

			    // Slides the tapped view from 50 pixels right back to its place over 500 ms; this
			    // activity is the listener, so onAnimationEnd continues the flow.
			    TranslateAnimation aniTrans = new TranslateAnimation(50f, 0f, 0f, 0f);
				
				aniTrans.setDuration(500);
				aniTrans.setAnimationListener(MainActivity.this);
				v.startAnimation(aniTrans);
				
				m_bIsAnimation = true;
			}
		}
	};
	
	/**
	 * Sets the pressed drawable for the id chosen in the click listener; setViewDeselectState
	 * below maps the same ids to the normal drawables.
	 */
	private void setViewSelectState(View v, int nSelectId)
	{
		switch(nSelectId)
		{
			case 2:	
				v.setBackgroundResource(R.drawable.click_makemethod);		
			    break;
			case 4:	
				v.setBackgroundResource(R.drawable.click_processtheory);	
			    break;
			case 3:
				v.setBackgroundResource(R.drawable.click_processtech);		
			    break;
			case 17:
				v.setBackgroundResource(R.drawable.click_service);			
			    break;
			case 12:	
				v.setBackgroundResource(R.drawable.click_episode);			
			    break;
			default: break;
		}
	}
	
	private void setViewDeselectState(View v, int nSelectId)
	{
		switch(nSelectId)
		{
			case 2:	
				v.setBackgroundResource(R.drawable.normal_makemethod);		
			    break;
			case 4:	
				v.setBackgroundResource(R.drawable.normal_processtheory);	
			    break;
			case 3:
				v.setBackgroundResource(R.drawable.normal_processtech);		
			    break;
			case 17:
				v.setBackgroundResource(R.drawable.normal_service);			
			    break;
			case 12:	
				v.setBackgroundResource(R.drawable.normal_episode);			
			    break;
			default: break;
		}
	}

	@Override
	public void onAnimationEnd(Animation animation) 
	{
		// Restores the normal drawable before leaving, so the button looks unselected when the
		// user returns.
		setViewDeselectState(m_selectedView, m_nSelcetId);
		
		Intent intent = new Intent(MainActivity.this, ViewActivity.class);
		intent.putExtra("category", m_nSelcetId);
		startActivity(intent);
		
		// Cleared only here, so clicks stay blocked until the animation ends.
		m_bIsAnimation = false;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {}

	@Override
	public void onAnimationStart(Animation animation) {}

	 
}
