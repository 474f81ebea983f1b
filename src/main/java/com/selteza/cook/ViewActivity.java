/*
 * Runs a cooking-menu screen: a main list on the left, a pop-up sub list, a row of breadcrumb
 * buttons and a three-column dish grid, all placed absolutely in one container and scaled by
 * Define.scaleX/scaleY. A main-list click either shows an infoview panel at once (category 12) or
 * starts a WordSearcher query. Its rows are paged into the sub list by a worker Runnable and
 * copied into the adapter on the UI thread. A sub-list click drills one level deeper and pushes a
 * breadcrumb button, or shows details. When a query has no rows, the dishes that have an image
 * fill the grid instead, and a grid click opens DataDetailView. Navigation state lives mostly in
 * WordSearcher's static fields, which each path sets before it loads.
 */
package com.selteza.cook;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AbsoluteLayout;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Toast;

import com.selteza.database.MenuContentManager;
import com.selteza.model.Define;
import com.selteza.model.WordSearchResult;
import com.selteza.model.WordSearcher;
import com.selteza.model.historydata;
import com.selteza.search.SearchDialog;

import java.util.ArrayList;
import java.util.List;

public class ViewActivity extends Activity{
	
	private View selectedMainView = null;
	private View selectedView = null;
	private ListView list_main = null;
	private GridView item_layout;
	private LinearLayout popup_layout = null;
	private LinearLayout material_info = null;
	private LinearLayout list_layout = null;
	private LinearLayout buttonLayout = null;
	private AbsoluteLayout container_layout = null;
	private ScreenAbsoult screen = null;
	/**
	 * Rows of the main list, replaced by initRootItems or by the material list in material mode.
	 */
	private List<WordSearchResult> rootListItems = null;
	/**
	 * One page of sub-list results, built by loadMoreListItems on a worker thread and then read by
	 * returnRes on the UI thread.
	 */
	private ArrayList<WordSearchResult> myListItems = null;
	private List<WordSearchResult> cook_Data = null;
	/**
	 * Breadcrumb buttons in display order; position i holds the button whose btn_index is i+1.
	 */
	private List<imageButton> button_list = null;
	
	/**
	 * Maximum number of result rows read per page fetch.
	 */
	private int itemsPerPage = 20;
	/**
	 * Set before a page fetch starts and cleared in returnRes, so onScroll does not start a second
	 * fetch while one is pending.
	 */
	private boolean loadingMore = false;
	private	boolean is_searching = false;
 	private int totalWords;
 	/**
 	 * 1-based index the next breadcrumb button receives; 1 means no buttons are shown.
 	 */
 	public int btn_index = 1;
 	
 	private LookupListSubAdapter adapter = null;
 	private LookupListMainAdapter mainAdapter = null;
 	private LookupItemAdapter itemListAdapter = null;
 	private ProgressDialog pd;
 	
	private WordSearcher wordSearcher = null;
	private String searchWord;
	/**
	 * Next result row to read from wordSearcher; reset to 0 in showWinDialog and compared against
	 * totalWords to stop paging.
	 */
	private int   searchIndex;
	private int   search_mode = 1;		//1: 요리 종류로 검색, 2: 주재료 종류별 요리검색.
	private int 	m_categoryid = 0;			//요리종류, My요리등등..
	private int   m_parentid = 0;			//부모 ID
	/**
	 * Kept so getMaterialKindCook can place its panel to the right of the sub list.
	 */
	private int 	popup_x= 0;
	private int   popup_y = 0;
	private int   popup_width = 0;
	/**
	 * Only cleared in this class; loadMoreListItems leaves its page loop early when it is true.
	 */
	private boolean isCanceled = false;
	private boolean is_Button = false;
	
	/**
	 * Static, so it is shared by every instance; set when a row is clicked in material mode.
	 */
	public static WordSearchResult selectedListItems;
	private infoview info_panel = null;
	private SearchDialog searchdlg = null;
	@Override  
    public boolean onCreateOptionsMenu(Menu menu) {  
		// The search menu is inflated only in category 2; in other categories the method shows a
		// toast instead.
		if(WordSearcher.categoryid == 2)
        getMenuInflater().inflate(R.menu.search_kind, menu);
		else
			Toast.makeText(ViewActivity.this, "《료리만드는 방법》에서 선택이 가능합니다.", 200 ).show();
          
        return true;  
    }  
    @Override  
    public boolean onOptionsItemSelected(MenuItem item) {  
        int itemID=item.getItemId();  

        // Old results are cleared first: the grid is hidden and the info panel, popup and material
        // panel are taken down. This happens even for an unknown item id, before false is
        // returned.
        item_layout.setVisibility(GridView.INVISIBLE);
		if(info_panel!= null)
			container_layout.removeView(info_panel.infolayout);
		if(popup_layout != null)
			container_layout.removeView(popup_layout);
		if (material_info != null) 
		{
			material_info.setVisibility(LinearLayout.INVISIBLE);
		}
        
		if(itemID == R.id.cook_search)
        {
			// The cook search resets WordSearcher to this activity's category and parent, clears
			// breadcrumbs and history, reloads the root list and then opens a new SearchDialog.
			search_mode = 1;
			WordSearcher.categoryid = m_categoryid;
			WordSearcher.parentid = m_parentid;
        	buttonLayout.removeAllViews();
    		initRootItems();
    		WordSearcher.historyparent.clear();
    		searchdlg = new SearchDialog(ViewActivity.this);
    		searchdlg.show();
        }
        else if(itemID == R.id.material_search)
        {
        	// The list is rebuilt only when switching into material mode, so choosing it again
        	// keeps the current list and breadcrumbs.
        	if(search_mode != 2){
	        	search_mode = 2;
	        	buttonLayout.removeAllViews();
	    		rootListItems = MenuContentManager.getInstance().getMaterialdataitem();
	  	  		mainAdapter = null;  	  		
	  	  		mainAdapter = new LookupListMainAdapter(ViewActivity.this, R.layout.list_layout, R.id.txtquestion, rootListItems, "");
	  	  		list_main.setAdapter(mainAdapter);
	  	  		WordSearcher.historyparent.clear();
        	}
        }
        else
        	return false;
        return true;
    }
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		MenuContentManager.init(this);
		
		Bundle extras = getIntent().getExtras();
		// The launching Intent must carry an int extra "category"; getExtras() returns null when
		// the Intent has no extras.
		m_categoryid = extras.getInt("category");

		// The static fields are set before initialize(), because initRootItems reads them.
		WordSearcher.categoryid  = m_categoryid;
		WordSearcher.parentid    = m_parentid;
		   
		setContentView(R.layout.main_layout);
		
		initialize();
	}
	@Override  
	protected void onDestroy(){
		super.onDestroy();
		
	}
	@Override  
	protected void onStart(){
		super.onStart();
	}
       
    /** Initialize Activity. */
    private void initialize() {
    	screen = new ScreenAbsoult(this);

		container_layout = (AbsoluteLayout)findViewById(R.id.container_layout);					//Container Layout

		/* Get main ListView for the layout. */
    	list_main = (ListView)findViewById(R.id.list_main);										
    	list_main.setCacheColorHint(0);
		list_layout = (LinearLayout)findViewById(R.id.main_list_layout);					//Main list Layout
		AbsoluteLayout.LayoutParams lay = (AbsoluteLayout.LayoutParams) list_layout
				.getLayoutParams();
		// Sizes are reference units multiplied by Define.scaleX/scaleY, and positions are
		// fractions of the screen size; e.g. a 1280 px wide screen gives x = (int)(1280*0.04f) =
		// 51.
		lay.width = (int) (280 * Define.scaleX);
		lay.height =(int) (600*  Define.scaleY);
		lay.x = (int) (screen.screen_width * 0.04f);
		lay.y = (int) (screen.screen_height * 0.1f);
		list_layout.setLayoutParams(lay);
		
		button_list = new ArrayList<imageButton>();
		buttonLayout = (LinearLayout)findViewById( R.id.btn_layout);							//button Layout
		AbsoluteLayout.LayoutParams laybtn = (AbsoluteLayout.LayoutParams) buttonLayout
				.getLayoutParams();
		laybtn.width = (int) (570 * Define.scaleX);
		laybtn.height =(int) (440*  Define.scaleY);
		laybtn.x = (int) (screen.screen_width * 0.4f);
		laybtn.y = (int) (screen.screen_height * 0.04f);
		buttonLayout.setLayoutParams(laybtn);

		//Item Grid View Initialize.
		item_layout = (GridView)findViewById(R.id.gridView1);									//Grid View Initialize
		AbsoluteLayout.LayoutParams layGrid = (AbsoluteLayout.LayoutParams) item_layout.getLayoutParams();
		
		layGrid.width = (int) (570*  Define.scaleX);
		layGrid.height = (int) (600*  Define.scaleY);
		layGrid.x = (int) (screen.screen_width * 0.38f);
		layGrid.y = (int) (screen.screen_height * 0.15f);
		 
		item_layout.setLayoutParams(layGrid);
		item_layout.setVisibility(GridView.INVISIBLE);
		item_layout.setNumColumns(3);

		// Loads the main list now that list_main has been found.
		initRootItems();
    	/* Put following code to handle requests from user. */
		list_main.setOnItemClickListener(new OnItemClickListener() {
			
			/**
			 * Callback method to be invoked when an item in this AdapterView has been clicked.
			 * Implementers can call getItemAtPosition(int) if they need to access the data associated with the selected item.
			 */
			@Override
			public void onItemClick(final AdapterView<?> adapView, View view, int position, long id) {
				
				// The previously selected row loses its highlight here, and the clicked row is
				// highlighted at the end of this method.
				if(selectedMainView==null)
				{
					selectedMainView = view;
				}
				else
				{
					selectedMainView.setBackgroundColor(Color.TRANSPARENT); 
				}
				// Resetting btn_index to 1 and calling removeButton(1) removes every breadcrumb
				// button.
				btn_index = 1;
				is_Button = false;
				removeButton(btn_index);
				//팝업창이 있으면 제거한다.
				if(info_panel != null)
					container_layout.removeView(info_panel.infolayout);
				if(popup_layout != null)
					container_layout.removeView(popup_layout);
				
				item_layout.setVisibility(GridView.INVISIBLE);
				//요리종류로 검색
				if(search_mode == 1){
					 
					// Category 12 rows open an info panel directly, with the same geometry as the
					// grid, and no sub list.
					if(m_categoryid == 12)
					{
						WordSearchResult tmp = mainAdapter.getItem(position);
							int index = tmp.getId();
							info_panel = new infoview(ViewActivity.this, 
									 	   WordSearcher.categoryid,
											index);
							AbsoluteLayout.LayoutParams layoutparam = 
									new AbsoluteLayout.LayoutParams((int)(570*  Define.scaleX), 
										(int)(600*  Define.scaleY),
										(int) (screen.screen_width*0.38f),
										(int) (screen.screen_height*0.15f) );
							info_panel.infolayout.setLayoutParams(layoutparam);
							container_layout.addView(info_panel.infolayout);
					}
					else{
						
					is_searching = false;
	                WordSearchResult tmp = mainAdapter.getItem(position); 
		        	// For other categories the clicked row becomes the parent, history restarts
		        	// with that single entry, and the sub list opens for "cookdataitem".
		        	WordSearcher.parentid = tmp.getId();
		        	WordSearcher.historyparent.clear();
		        	WordSearcher.historyparent.add(0, new historydata("cookdataitem",WordSearcher.parentid ,WordSearcher.categoryid));
		            initSearch("cookdataitem");
					}
				}
				else{
					
					// In material mode the row id becomes WordSearcher.materialkind and a
					// "materialkind" search opens the sub list.
					if (material_info != null) {
						container_layout.removeView(material_info);
					}
					if (item_layout.isShown()) {
						item_layout.setVisibility(GridView.INVISIBLE);
					}
					WordSearchResult tmp = mainAdapter.getItem(position); 
					WordSearcher.materialkind = tmp.getId();
					initSearch("materialkind");
					
				}
				
				view.setBackgroundResource(R.drawable.mainlist); 
				selectedMainView = view;
			}
		});
    	//Progress dialog.		
		pd = new ProgressDialog(this);
    }
    
    private void initRootItems()
    {
    	// Category 12 always starts from parent 112 and uses getcookdata, overwriting
    	// WordSearcher.parentid; other categories use getcookdataitem with the current parent.
    	if(m_categoryid != 12){
    		rootListItems = MenuContentManager.getInstance().getcookdataitem(WordSearcher.parentid,WordSearcher.categoryid);
    	}
    	else{
    		WordSearcher.parentid = 112;
    		rootListItems = MenuContentManager.getInstance().getcookdata(WordSearcher.parentid,WordSearcher.categoryid);
    	}
    	
    	mainAdapter=null;
    	mainAdapter = new LookupListMainAdapter(this, R.layout.list_layout, R.id.txtquestion, rootListItems, "");
    	list_main.setAdapter(mainAdapter);
    	
    }
    private void initSearch(String word)
    {
    	
    	isCanceled=false;
    	
		//WindowDialog start.
    	System.gc();
 		showWinDialog(word);
    }
    
	private WordSearchResult getResults(WordSearcher wordSearcher, String word, int index) 
    {
        // Returns null when the row is missing or its title is null or blank, so callers skip it;
        // e.g. a title of "  " trims to length 0 and yields null.
        WordSearchResult wordSearchResult = wordSearcher.getResult(index);
        if (wordSearchResult == null || wordSearchResult.getTitle() == null ||
        		wordSearchResult.getTitle().trim().length() == 0)
        {
        	wordSearchResult = null;
        }

        return wordSearchResult;
    }
    
    public int getSelectedItemId()    
    {
    	// Example: after the third button is clicked, btn_index is 3 and selIndex is 2, the third
    	// button in the list.
    	int selIndex = btn_index - 1;
    	int pos = -1;
    	
    	// Returns -1 unless a breadcrumb button was clicked and buttons exist. Button btn_index
    	// sits at list position btn_index-1 and keeps the row picked at its level.
    	if(is_Button && button_list != null && !button_list.isEmpty())
    	{
        	if(selIndex >= button_list.size())
        			selIndex = btn_index-1;
        	pos = button_list.get(selIndex).selectedPos;
    	}
    	return pos;
    }

	public void showWinDialog(String word) {
		
		searchWord = word;
		
		// The query runs synchronously on the calling thread, and rowCount() gives totalWords,
		// which bounds the paging below.
		wordSearcher = new WordSearcher(this);		//Instantiate Full Text search engine
		if (wordSearcher != null) {
			wordSearcher.search(searchWord);//Search full text
			totalWords = wordSearcher.rowCount();
			// With no result rows, the dishes under the current parent and category are loaded
			// instead. Dishes whose getcookImage is -1 are dropped, the rest fill the grid, and no
			// popup is built.
			if(totalWords == 0)
			{
				cook_Data = MenuContentManager.getInstance().getcookdata(WordSearcher.parentid,
																		WordSearcher.categoryid);
				int nCount = cook_Data.size();
				// Removing at i shifts later items left, so i and nCount both step back. Example:
				// with 3 items and item 0 removed, index 0 is checked again against a count of 2.
				for(int i=0;i<nCount;i++)
				{
					int imagenum = MenuContentManager.getInstance().getcookImage(2,cook_Data.get(i).getId());
					if(imagenum == -1)
					{
						 cook_Data.remove(i);
						 nCount -=1;
						 i-=1;
					}
				}
				viewItemGridView(cook_Data);
				return;
			}
		}
		// Any earlier popup is removed before the new one is inflated, so only one sub list exists
		// in the container.
		LayoutInflater inflater = getLayoutInflater();
		if(popup_layout != null)
			container_layout.removeView(popup_layout);
		popup_layout = (LinearLayout)inflater.inflate(R.layout.sub_list_layout, null);
	 
		// The popup sits at 35% of screen width and 15% of screen height, and it is 75% of the
		// screen height tall.
		popup_x = (int)(screen.screen_width*0.35f);
		popup_y = (int)(screen.screen_height*0.15f);
		popup_width = (int)(270*  Define.scaleX);
		AbsoluteLayout.LayoutParams layoutparam = new AbsoluteLayout.LayoutParams(
				popup_width, 
				(int)(screen.screen_height*0.75), 
				popup_x , 
				popup_y);
		
		popup_layout.setLayoutParams(layoutparam);
		popup_layout.setVisibility(LinearLayout.VISIBLE);
		container_layout.addView(popup_layout);
		Graphics.zoomAnimation(popup_layout, Graphics.ZT_IN, Graphics.ZPT_TOP,new Animation.AnimationListener(){

			@Override
			public void onAnimationEnd(android.view.animation.Animation arg0) {
				// After the zoom-in animation, a worker waits 200 ms and then posts 3001 to the
				// activity-level handler field; the local handler declared later in this method is
				// not in scope here.
				Thread waitThread = new Thread(new Runnable(){
					public void run(){
						try {
							Thread.sleep(200);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						handler.sendEmptyMessage(3001);
					}
				});

				waitThread.start();	
			}

			@Override
			public void onAnimationRepeat(
					android.view.animation.Animation animation) {
				
			}

			@Override
			public void onAnimationStart(
					android.view.animation.Animation animation) {
				
			}
		});
		final ListView sub_list = (ListView)popup_layout.findViewById(R.id.sub_list);

		sub_list.setCacheColorHint(0);
		// A fresh list and adapter are made on each call, so rows from the previous level are
		// dropped.
		myListItems = new ArrayList<WordSearchResult>();
    	adapter = new LookupListSubAdapter(this, R.layout.poplist_layout, R.id.txt_question, myListItems, word);
    	sub_list.setAdapter(adapter);
    	// When the last row of a filled list comes into view and results remain, the next page is
    	// loaded, unless a page is loading already.
    	sub_list.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Example: with 20 rows loaded, first visible 12 and 8 visible, 12+8 >= 20
				// triggers a fetch, provided searchIndex < totalWords.
				if(totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
						&& searchIndex < totalWords && !loadingMore)
				{
					loadingMore = true;
					Thread thread = new Thread(null, loadMoreListItems);
					thread.start();
				}
			}
		});
    	
    	sub_list.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(final AdapterView<?> adapView, View view, int position, long id) {
				if(selectedView==null)
				{
					selectedView = view;
				}
				else
				{
					selectedView.setBackgroundColor(Color.TRANSPARENT); 
				}
				int index ;
				if(search_mode == 1)
				{
					// Level mode: the popup closes first. If the click follows a breadcrumb click,
					// the buttons from btn_index onward are removed, so the new button takes that
					// place.
					init_subList_remove();
					WordSearchResult tmp = adapter.getItem(position); 
					index = tmp.getId();
					if(is_Button)
					{
						is_Button = false;
						button_list.get(btn_index-1).selectedPos = position;
						removeButton(btn_index);
					}
					// The new button records the parent and category in force when the row was
					// clicked, plus the row position; btn_index then advances.
					imageButton btn_item = new imageButton(ViewActivity.this,WordSearcher.categoryid, WordSearcher.parentid);
					btn_item.setLayoutParam(0);
					btn_item.btn_index = btn_index;
					btn_item.selectedPos = position;
					button_list.add(btn_item);
					btn_index++;
					buttonLayout.addView(btn_item.getView());
				
				//팝업창을 띄워다 정보를 표시
				
				if(adapter.getItem(position).getType() >0)
				{
					pd.setMessage("자료를 불러오는중...");
					pd.show();
					info_panel = new infoview(ViewActivity.this, 
								  			WordSearcher.categoryid,
								  			index);
					
					AbsoluteLayout.LayoutParams layoutparam = 
							new AbsoluteLayout.LayoutParams((int)(570*  Define.scaleX), 
									(int)(600*  Define.scaleY),
									(int) (screen.screen_width*0.38f),
									(int) (screen.screen_height*0.15f) );
					
						info_panel.infolayout.setLayoutParams(layoutparam);
						container_layout.addView(info_panel.infolayout);
						pd.dismiss();
						return;
				}
				else
				{
					// Otherwise the row id becomes the new parent, is pushed at the front of
					// history, and the sub list reloads one level deeper.
					WordSearcher.parentid = index;
					WordSearcher.historyparent.add(0, new historydata("cookdataitem",WordSearcher.parentid ,WordSearcher.categoryid));
					initSearch("cookdataitem");
				}
				
				}
				else{
					// Material mode: the row is remembered and the m1/m2 choice panel is shown.
					selectedListItems = adapter.getItem(position);
					getMaterialKindCook();
				}
				view.setBackgroundResource(R.drawable.sublist); 
				selectedView = view;
			}
		}); 
    	
		// The local Handler posts a message, so the first page fetch starts on a worker thread
		// after this call returns to the looper; this first fetch does not check loadingMore.
		searchIndex = 0;
		Handler handler = new Handler() {
		    @Override
		    public void handleMessage(Message msg) {
		    	Thread thread = new Thread(null, loadMoreListItems);
		    	thread.start();  
		    }
		};
		handler.sendEmptyMessage(0);
	}

	public void init_subList_remove()
	{
		// The info panel is dropped along with its reference, so later null checks skip it.
		if(info_panel != null)
		{
			container_layout.removeView(info_panel.infolayout);
			info_panel = null;
		}
		// The zoom-out animation posts 3001 after a 100 ms wait, the same way the zoom-in does.
		Graphics.zoomAnimation(popup_layout, Graphics.ZT_OUT, Graphics.ZPT_LEFT,new Animation.AnimationListener(){

			
			@Override
			public void onAnimationEnd(Animation arg0) {
				Thread waitThread = new Thread(new Runnable(){
					public void run(){
						try {
							Thread.sleep(100);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						handler.sendEmptyMessage(3001);
					}
				});

				waitThread.start();	
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}

			@Override
			public void onAnimationStart(Animation animation) {
				
			}});
		
			// The popup is removed and set to null right away, without waiting for the animation,
			// so later callers test popup_layout for null.
			container_layout.removeView(popup_layout);
			popup_layout = null;
	}
	public void viewButtonClickPopUpSearch(String word, int btn_index)
	{
		pd.setMessage("자료를 불러오는중...");
		pd.show();
		isCanceled=false;
		
		System.gc();
		
		// Marks the next selection as coming from breadcrumb button btn_index, so a sub-list click
		// replaces the buttons from there on and material_search adds none.
		this.btn_index = btn_index;
		is_Button = true;
		//remove the info panel.
		if(info_panel != null)
			container_layout.removeView(info_panel.infolayout);

		// The progress dialog shown above is closed by returnRes after the first page, by
		// viewItemGridView's delayed handler, or directly in the branch below.
		if(search_mode == 1){
			
			// After a text search, the WordSearcher state is reset to the top level of category 2
			// instead of reopening a list, so nothing loads and the progress dialog closes here.
			if(is_searching){
				WordSearcher.parentid = 0;
				WordSearcher.categoryid = 2;
				WordSearcher.materialkind = -1;
				WordSearcher.historyparent.clear();	
				pd.dismiss();
			}
			else{
				showWinDialog(word);
			}
		}
		else{
			showWinDialog("materialkind");
		}
	}
	
	private void getMaterialKindCook() {
		
		LayoutInflater inflater = getLayoutInflater();
		// Clears the info panel and grid before the material choice panel appears.
		if (info_panel != null) {
			container_layout.removeView(info_panel.infolayout);
		}
		if (item_layout != null) {
			item_layout.setVisibility(GridView.INVISIBLE);
		}
		material_info = (LinearLayout) inflater.inflate(
				R.layout.material_select_layout, null);

		// Placed right after the sub list using popup_x and popup_width. These hold 0 until
		// showWinDialog has run.
		AbsoluteLayout.LayoutParams layoutparam = new AbsoluteLayout.LayoutParams(
				(int) (380 * Define.scaleX), (int) (184 * Define.scaleY),
				popup_x + popup_width,
				(int) (screen.screen_height * 0.29f));

		material_info.setLayoutParams(layoutparam);
		material_info.setBackgroundColor(Color.TRANSPARENT);
		material_info.setVisibility(LinearLayout.VISIBLE);
		container_layout.addView(material_info);

		// Both radio buttons share mDataClickListener, which switches on the view id.
		RadioButton m1 = (RadioButton) material_info.findViewById(R.id.m1);
		RadioButton m2 = (RadioButton) material_info.findViewById(R.id.m2);
		m1.setOnClickListener(mDataClickListener);
		m2.setOnClickListener(mDataClickListener);
	}
	private OnClickListener mDataClickListener = new OnClickListener()
	{
		public void onClick(View v)
		{
			if (info_panel != null) {
				container_layout.removeView(info_panel.infolayout);
			}
			if (popup_layout != null) {
				container_layout.removeView(popup_layout);
			}
			if (material_info != null) {
				material_info.setVisibility(LinearLayout.INVISIBLE);
			}
			item_layout.setVisibility(GridView.INVISIBLE);
			// m1 and m2 differ only in WordSearcher.searchkind (0 or 1). Both close the sub list,
			// drop the choice panel, reset to category 2 with parent 0 and run material_search.
			switch (v.getId()) {

			case R.id.m1:
				init_subList_remove();
				container_layout.removeView(material_info);
				WordSearcher.searchkind = 0;
				WordSearcher.categoryid = 2;
				WordSearcher.parentid = 0;
			    material_search();
				break;
				
			case R.id.m2:
				init_subList_remove();
				container_layout.removeView(material_info);
				WordSearcher.searchkind = 1;
				WordSearcher.categoryid = 2;
				WordSearcher.parentid = 0;
			    material_search();
				break;
			}		
				
		}
	};
	
	private void material_search() {

		pd.setMessage("자료를 불러오는중...");
		pd.show();
		isCanceled = false;
		System.gc();

		if (!is_Button) {		//버튼 클릭시 버튼이 추가되지 않는다.
			imageButton btn_item = new imageButton(ViewActivity.this,
					WordSearcher.categoryid, WordSearcher.parentid);

			btn_item.setLayoutParam(0);

			btn_item.btn_index = btn_index;
			button_list.add(btn_item);
			btn_index++;
			buttonLayout.addView(btn_item.getView());

		}
		// The same image filter as in showWinDialog is applied to the dishes returned for the
		// material.
		cook_Data = MenuContentManager.getInstance().getCookByMaterial();
		int nCount = cook_Data.size();
		for(int i=0;i<nCount;i++)
		{
			int imagenum = MenuContentManager.getInstance().getcookImage(2, cook_Data.get(i).getId());
			if(imagenum == -1)
			{
				 cook_Data.remove(i);
				 nCount -=1;
				 i-=1;
			}
		}
		viewItemGridView(cook_Data);
		pd.dismiss();
	}
	
	public void viewItemGridView(final List<WordSearchResult> tmp) {
		// The dialog is closed by m_RemoveProgressHandler 1000 ms later if it is still showing.
		pd.setMessage("자료를 불러오는중...");
		pd.show();
		itemListAdapter = new LookupItemAdapter(this, R.layout.item_layout,
				R.id.item_text_view, tmp, "");
		item_layout.setAdapter(itemListAdapter);
		item_layout.setVisibility(GridView.VISIBLE);

		m_RemoveProgressHandler.sendEmptyMessageDelayed(0, 1000);

		// A grid click opens DataDetailView with the current WordSearcher.categoryid and the dish
		// id as "index".
		item_layout.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(final AdapterView<?> adapView, View view,
					int position, long id) {
				int index;
				WordSearchResult tmp = itemListAdapter.getItem(position);
				index = tmp.getId();
				Intent intent = new Intent(ViewActivity.this,
				DataDetailView.class);
				intent.putExtra("category", WordSearcher.categoryid);
				intent.putExtra("index", index);
				startActivity(intent);
				
				pd.dismiss();

				}
		
		});

	}

	private void removeButton(int btn_index) {
		this.btn_index = (btn_index);
		// Removes buttons from position btn_index-1 to the end; the loop has no increment because
		// each removal shifts the next button into i. Example: with 4 buttons, removeButton(2)
		// removes positions 1 to 3, and the next button gets index 2.
		for(int i = this.btn_index-1; i< button_list.size(); ){
			button_list.get(i).getView().setVisibility(LinearLayout.INVISIBLE);
			buttonLayout.removeView(button_list.get(i).getView());
			button_list.remove(i);
		}
	}
	
	public void searchCook(String word)
	{
		// is_searching makes later breadcrumb clicks reset WordSearcher instead of reopening a
		// list.
		is_searching = true;
		removeButton(1);
		WordSearcher.parentid = 0;
		WordSearcher.categoryid = 2;
		WordSearcher.materialkind = -1;
		
		if(!word.isEmpty() && word != "")
		{
			// Needs searchdlg, which is created in onOptionsItemSelected. Matching dishes from
			// category 2 fill the grid; with none a toast is shown. The dialog is hidden in every
			// case.
			cook_Data = MenuContentManager.getInstance().getsearchcookdata(word, 2);
			if(cook_Data.size() == 0)
			{
				Toast.makeText(ViewActivity.this, "검색된 료리가 없습니다.", 300 ).show();
			}
			else{
				viewItemGridView(cook_Data);
			}
			WordSearcher.historyparent.clear();
			searchdlg.hide();
		}
		else{
			searchdlg.hide();
		}
	}
	
    /** Running a new thread. */
    private Runnable loadMoreListItems = new Runnable() 
    {
        @Override
        synchronized public void run() 
        { 
        	// Runs on a worker thread and is synchronized on this Runnable, so fetches from
        	// separate threads run one after another. Each call reads up to itemsPerPage rows,
        	// advancing searchIndex even for skipped rows; e.g. with totalWords 45 the pages hold
        	// at most 20, 20 and 5 rows.
        	if (wordSearcher != null)
        	{
	        	loadingMore = true;
				myListItems = new ArrayList<WordSearchResult>(); 
				
				for (int i = 0; i < itemsPerPage; i++) 
				{
					if (searchIndex < totalWords)
					{
						WordSearchResult wsr = getResults(wordSearcher, searchWord, searchIndex++); 
			            if (wsr != null && myListItems != null) 
			            	myListItems.add(wsr);
			        } 
					else 
			        {
			                break; 
			        }
					
					if(isCanceled)break;
				}
				
			    // Adapter changes must happen on the UI thread, so the page is handed to
			    // returnRes.
			    runOnUiThread(returnRes);
        	}
        }
    };

    
    /** Load returned results. */
    private Runnable returnRes = new Runnable() 
    {
    	@Override
        synchronized public void run()
        {
    		// Appends the page to the sub-list adapter, then clears loadingMore so scrolling can
    		// request the next page and closes the progress dialog.
    		if (myListItems != null && myListItems.size() > 0)
            {
                for (int i = 0; i < myListItems.size(); i++)
                	adapter.add(myListItems.get(i));
            }

            if ( adapter != null ) 
    		 		adapter.notifyDataSetChanged();
    	
            loadingMore = false;
            pd.dismiss();
        }
	};
    
    /**
     * Receives the 3001 messages posted after the popup animations; handleMessage branches only on
     * negative codes.
     */
    private Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			 if(msg.what<0)
			 {
			 	switch(msg.what)
			 	{
				case -50:
					
					break;
				}
		 	}
		}
	};

	/**
	 * Used with a delay by viewItemGridView; it dismisses the dialog only if it is still showing,
	 * so an earlier dismiss causes no problem.
	 */
	private Handler m_RemoveProgressHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (pd.isShowing()) {
				pd.dismiss();
			}
		}
	};
}
