/*
 * Runs a query through the MenuContentManager singleton and keeps the resulting WordSearchResult
 * list for indexed access. Callers set the static parentid, categoryid and materialkind fields
 * first, then call search with either a fixed keyword or free text, and then read rowCount and
 * getResult.
 */
package com.selteza.model;

import android.content.Context;

import com.selteza.database.MenuContentManager;

import java.util.ArrayList;
import java.util.List;

public class WordSearcher
{
	@SuppressWarnings("unused")
	private static final String TAG = WordSearcher.class.getSimpleName();
	private Context context;
	/**
	 * These fields are static and shared by every instance, and search reads them, so they must be
	 * set before it is called.
	 */
	public static int parentid=0;
	public static int categoryid=0;
	public static int materialkind=0;
	public static int searchkind=0;
	
	public static ArrayList<historydata> historyparent  = new ArrayList<historydata>();
	private List<WordSearchResult> contentList = new ArrayList<WordSearchResult>();
	
	public WordSearcher(Context context)
	{
		this.context = context;
	}
	
	public void search(String searchWord)
	{
		contentList.clear();
		
		if(searchWord.equals("cookdatacategory"))
		{
			contentList=MenuContentManager.getInstance().getcookdatacategory();
		}
		else if(searchWord.equals("cookdataitem"))
		{
			contentList=MenuContentManager.getInstance().getcookdataitem(parentid,categoryid);
			// When no items are found, this falls back to getcookdata, except when categoryid is
			// 2.
			if(contentList.size()==0&&categoryid!=2) contentList=MenuContentManager.getInstance().getcookdata(parentid,categoryid);
		}
		else if(searchWord.equals("material"))
		{
			contentList=MenuContentManager.getInstance().getCookByMaterial();
		}
		else if(searchWord.equals("materialkind"))
		{
			contentList=MenuContentManager.getInstance().getmaterialkind(materialkind);
		}
		else if(!searchWord.equals(""))
		{
			// Free text searches recipes when materialkind is -1 and materials when categoryid is
			// -1; otherwise the list stays empty.
			if(materialkind==-1)
			{
				contentList=MenuContentManager.getInstance().getsearchcookdata(searchWord,categoryid);
			}
			else if(categoryid==-1)
			{
				contentList=MenuContentManager.getInstance().getsearchmaterial(searchWord,materialkind);
			}
		}
		else if(searchWord.equals("cookdata"))
		{
			
		}
		
	}

	public int rowCount()
	{
		return contentList.size();
	}
	
	public WordSearchResult getResult(final int id)
	{
		return contentList.get(id);
	}
}
