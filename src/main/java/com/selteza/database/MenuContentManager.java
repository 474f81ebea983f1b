/*
 * Turns rows of the recipe database into WordSearchResult lists for categories, items, materials
 * and searches, and writes recipe pages to an HTML file on external storage. Every query goes
 * through the static CommonDatabase, so init must run before any instance method is used, and
 * close ends access for all callers. Recipes live in per-category tables named tbl_cookdata plus
 * the category id, and link tables tie category items and materials to recipe ids. createCook2
 * walks the category tree recursively, and writeCookdata, writeimage and writecookMaterialDetail
 * fill in each recipe through the shared static writer buf.
 */
package com.selteza.database;

import android.content.ContentValues;
import android.content.Context;
import android.os.Environment;

import com.selteza.cook.ViewActivity;
import com.selteza.model.WordSearchResult;
import com.selteza.model.WordSearcher;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MenuContentManager {
	
	/**
	 * Static and set by init only while null, so repeated init calls keep the first database and
	 * context.
	 */
	private static CommonDatabase mDatabase = null;
	private static Context mContext = null;
	
	private static MenuContentManager mInstance = null;
	
	File sdcardDir = Environment.getExternalStorageDirectory();
	/**
	 * Shared writer for the HTML export; it is created on the first createCook2 call and is not
	 * closed in this class.
	 */
	public static BufferedWriter buf;

	public static void init(Context context) {
		if (mDatabase == null) {
			mDatabase = new CommonDatabase(context);
			mContext = context;

		}
	}

	public static void close() {
		if (mDatabase != null) {
			mDatabase.closeDatabase();

			mDatabase = null;

		}
		mContext = null;
	}
	
	/**
	 * The instance holds no data of its own beyond sdcardDir, so its methods still depend on the
	 * static init.
	 */
	public static MenuContentManager getInstance() {
	    if (mInstance == null) {
	        mInstance = new MenuContentManager();
        }
	    return mInstance;
	}

	// Doubles single quotes so the value can sit inside a quoted SQL literal.
	private static String escapeSql(String value) {
		return value == null ? null : value.replace("'", "''");
	}
		
	/**
	 * Each category row becomes a type-0 result carrying id and name, with author and reference
	 * left blank.
	 */
	public ArrayList<WordSearchResult> getcookdatacategory(){
		String query = "select *from tbl_cookdatacategory";
		ArrayList<ContentValues> contectList = mDatabase.getTableRowsByQuery(query);
		ArrayList<WordSearchResult> categoryList = new ArrayList<WordSearchResult>();
		int i=0;
		for (i = 0; i < contectList.size(); i++) {
			ContentValues group = contectList.get(i);

			WordSearchResult tmp = new WordSearchResult();
			tmp.setId(group.getAsInteger("id"));
			tmp.setTitle(group.getAsString("name"));
			tmp.setAuthor("");
			tmp.setReference("");
			tmp.setType(0);

			categoryList.add(tmp);
		}
		return categoryList;
	}
	
	/**
	 * Returns the child items of one parent within a category as type-0 results.
	 */
	public List<WordSearchResult> getcookdataitem(int parentid,int categoryid){
		String query = "select *from tbl_cookdataitem where parent = '"+ parentid +"' AND categoryId='" +categoryid+"'";
		ArrayList<ContentValues> contectList = mDatabase.getTableRowsByQuery(query);
		ArrayList<WordSearchResult> categoryList = new ArrayList<WordSearchResult>();
		int i=0;
		for (i = 0; i < contectList.size(); i++) {
			ContentValues group = contectList.get(i);

			WordSearchResult tmp = new WordSearchResult();
			tmp.setId(group.getAsInteger("id"));
			tmp.setTitle(group.getAsString("name"));
			tmp.setAuthor("");
			tmp.setReference("");
			tmp.setType(0);

			categoryList.add(tmp);
		}
		return categoryList;
	}
	public List<WordSearchResult> getMaterialdataitem(){
		// Material kinds come back in the order of the table's ordering column.
		String query = "select *from tbl_materialkind order by ordering";
		ArrayList<ContentValues> contectList = mDatabase.getTableRowsByQuery(query);
		ArrayList<WordSearchResult> categoryList = new ArrayList<WordSearchResult>();
		int i=0;
		for (i = 0; i < contectList.size(); i++) {
			ContentValues group = contectList.get(i);

			WordSearchResult tmp = new WordSearchResult();
			tmp.setId(group.getAsInteger("id"));
			tmp.setTitle(group.getAsString("name"));
			tmp.setAuthor("");
			tmp.setReference("");
			tmp.setType(0);

			categoryList.add(tmp);
		}
		return categoryList;
	}
	/**
	 * Returns the image row id for a recipe, or -1 when no row matches; if several rows match, the
	 * first one is used.
	 */
	public int getcookImage(int mCategoryid,int mID){
		String query = "select *from tbl_cookdata_image  where  categoryid = '"+ mCategoryid +"' AND contentid='" +mID+"'";
		ContentValues cookData = mDatabase.getOneRowByQuery(query);
				
		return cookData == null ? -1 : cookData.getAsInteger("id");
	}
	
	public ContentValues getcookDetail(int categoryid,int contentid){
		
		// The table name is built from the category id. Example: categoryid 2 and contentid 15
		// read row 15 of tbl_cookdata2. Returns null when the row is missing.
		String query = "select *from tbl_cookdata"+categoryid+" where  id = '" + contentid + "'";
		ContentValues cookData = mDatabase.getOneRowByQuery(query);
				
		return cookData;
	}
	
	/**
	 * Builds one line per material: the name, two tabs, then the amount directly followed by the
	 * unit. Example: Salt, 2, g gives "Salt\t\t2g\n". With no materials, the result is an empty
	 * string.
	 */
	public String getcookMaterialDetail(int contentid){
		String detail = "";
		String query = "select tbl_cookdata_material.amount as amount, tbl_cookdata_material.unit as unit, tbl_material.name as name from tbl_material, tbl_cookdata_material  where  tbl_cookdata_material.contentId = '"+ contentid +"' AND tbl_cookdata_material.matId=tbl_material.id ORDER BY tbl_cookdata_material.ordering";
		ArrayList<ContentValues> contectList = mDatabase.getTableRowsByQuery(query);
		for(int i=0;i<contectList.size();i++){
			ContentValues group = contectList.get(i);
			detail += group.getAsString("name") + "\t\t" + group.getAsString("amount") + group.getAsString("unit") + "\n";
		}

		return detail;
	}
	
	public List<WordSearchResult> getsearchcookdata(String searchWord,int categoryid){
		ArrayList<WordSearchResult> categoryList = new ArrayList<WordSearchResult>();
		// Only ids 1 to 15 are queried, since each maps to its own table; any other id gives an
		// empty list.
		if(categoryid>=1&&categoryid<=15){
			
			// Substring match on title, sorted by title. Example: "egg" matches any title
			// containing egg; SQLite LIKE ignores ASCII case.
			String query = "select *from tbl_cookdata"+categoryid+" where  title LIKE '%"+escapeSql(searchWord)+"%' order by title";
			ArrayList<ContentValues> contectList = mDatabase.getTableRowsByQuery(query);
			int i=0;
			for (i = 0; i < contectList.size(); i++) {
				ContentValues infodatalist = contectList.get(i);
				WordSearchResult  tmp = new WordSearchResult();
				tmp.setId(infodatalist.getAsInteger("id"));
				tmp.setTitle(infodatalist.getAsString("title"));
				// Type 2 marks recipe results, and the reference carries the origin column.
				tmp.setReference(infodatalist.getAsString("origin"));
				tmp.setType(2);
				categoryList.add(tmp);
			}
		}
		return categoryList;
	}
	
	
	/**
	 * Always returns null and ignores both arguments.
	 */
	public ContentValues getinfodatafromtable(int mCategoryid, int mID){
		return null;
	}
		
	/**
	 * Lists the materials of one kind as type-0 results.
	 */
	public List<WordSearchResult> getmaterialkind(int materialkind){
		String query = "select *from tbl_material where kind='" +materialkind+"'";
		ArrayList<ContentValues> contectList = mDatabase.getTableRowsByQuery(query);
		ArrayList<WordSearchResult> materiallist = new ArrayList<WordSearchResult>();
		int i=0;
		for (i = 0; i < contectList.size(); i++) {
			ContentValues group = contectList.get(i);

			WordSearchResult tmp = new WordSearchResult();
			tmp.setId(group.getAsInteger("id"));
			tmp.setTitle(group.getAsString("name"));
			tmp.setAuthor("");
			tmp.setReference("");
			tmp.setType(0);

			materiallist.add(tmp);
		}
		return materiallist;
	}
	
	public List<WordSearchResult> getsearchmaterial(String searchWord,int materialkind){
		// Exact name match within one kind, unlike the substring match in getsearchcookdata.
		String query = "select *from tbl_material where name = '"+escapeSql(searchWord)+"' and kind='" +materialkind+"'";
		ArrayList<ContentValues> contectList = mDatabase.getTableRowsByQuery(query);
		ArrayList<WordSearchResult> materiallist = new ArrayList<WordSearchResult>();
		int i=0;
		for (i = 0; i < contectList.size(); i++) {
			ContentValues group = contectList.get(i);

			WordSearchResult tmp = new WordSearchResult();
			tmp.setId(group.getAsInteger("id"));
			tmp.setTitle(group.getAsString("name"));
			tmp.setAuthor("");
			tmp.setReference("");
			tmp.setType(0);

			materiallist.add(tmp);
		}
		return materiallist;
	}
	
	public List<WordSearchResult> getCookByMaterial(){
		String query = "";
		ArrayList<WordSearchResult> categoryList = new ArrayList<WordSearchResult>();
		// Only the single selected item's id goes into the IN list; for example, id 7 gives IN
		// (7). ViewActivity.selectedListItems must be set before this call.
		String matidlist = Integer.toString(ViewActivity.selectedListItems.getId());
		
		// searchkind 0 keeps only links whose ordering is 1 or 2, which are a recipe's first two
		// listed materials; searchkind 1 accepts any position. Both search tbl_cookdata2 only, and
		// a recipe linked to the material more than once appears once per link.
		if(WordSearcher.searchkind==0){
			query = "select tbl_cookdata2.id as id, tbl_cookdata2.title as title , tbl_cookdata2.origin as origin from tbl_cookdata2,tbl_cookdata_material where  (tbl_cookdata_material.ordering='1' or tbl_cookdata_material.ordering='2') AND  tbl_cookdata_material.matId IN ("+ matidlist +") AND tbl_cookdata_material.contentId = tbl_cookdata2.id order by title";
		}else if(WordSearcher.searchkind==1){
			query = "select tbl_cookdata2.id as id, tbl_cookdata2.title as title , tbl_cookdata2.origin as origin from tbl_cookdata2,tbl_cookdata_material where  tbl_cookdata_material.matId IN ("+ matidlist +") AND tbl_cookdata_material.contentId = tbl_cookdata2.id order by title";	
		}
		ArrayList<ContentValues> contectList = mDatabase.getTableRowsByQuery(query);
		int i=0;
		for (i = 0; i < contectList.size(); i++) {
			ContentValues cookData = contectList.get(i);

			WordSearchResult tmp = new WordSearchResult();
			tmp.setId(cookData.getAsInteger("id"));
			tmp.setTitle(cookData.getAsString("title"));
			tmp.setReference(cookData.getAsString("origin"));
			tmp.setType(2);

			categoryList.add(tmp);
		}
		return categoryList;
	}
		
	/**
	 * Joins the category's recipe table with tbl_cookdata_category_item to list the recipes filed
	 * under item parentid. The query selects no origin column, so each reference is null.
	 */
	public List<WordSearchResult> getcookdata(int parentid,int categoryid){
  		ArrayList<WordSearchResult> categoryList = new ArrayList<WordSearchResult>();

  		String tblname="tbl_cookdata"+categoryid;
		String query = "select "+tblname+".id as id, "+tblname+".title as title from "+tblname+" , tbl_cookdata_category_item where tbl_cookdata_category_item.categoryid = '"+categoryid+"' AND tbl_cookdata_category_item.itemid='" +parentid+"' and tbl_cookdata_category_item.contentid = " +tblname+".id order by title";
		ArrayList<ContentValues> contectList = mDatabase.getTableRowsByQuery(query);
		int i=0;
		for (i = 0; i < contectList.size(); i++) {
			
			ContentValues group = contectList.get(i);
			String title = group.getAsString("title");
			int id = group.getAsInteger("id");
			
			WordSearchResult  tmp = new WordSearchResult();
			tmp.setId(id);
			tmp.setTitle(title);
			tmp.setReference(group.getAsString("origin"));
			tmp.setType(2);
			categoryList.add(tmp);
		}
  		
  		return categoryList;
  	}
	
	/**
	 * Recursively writes an h1 heading for each child item of category 2 under parent, depth
	 * first. A parent with no children is a leaf, and its recipes are written by writeCookdata.
	 * Item anchors add 8000000 to the id, so item 12 becomes _Toc8000012; this keeps them apart
	 * from recipe anchors, which add 9000000.
	 */
	public void createCook2(int parent){
		String query = "select *from tbl_cookdataitem where categoryid = '2' AND parent='" + parent + "'";
		// Cook.html in the external storage root is opened once, and later recursive calls write
		// through the same writer. If opening fails, the export stops.
		if (buf == null) {
			try {
				buf = new BufferedWriter(new FileWriter(sdcardDir.getAbsolutePath() + "/Cook.html"));
			} catch (IOException e) {
				e.printStackTrace();
				return;
			}
		}
		ArrayList<ContentValues> contectList = mDatabase.getTableRowsByQuery(query);
		// A leaf still reaches the loop below, which then has nothing to do.
		if(contectList.size()==0){
			writeCookdata(parent, 2);
			System.gc();
		}
		int i=0;
		for (i = 0; i < contectList.size(); i++) {
			ContentValues group = contectList.get(i);
			String title = group.getAsString("name");
			int id = group.getAsInteger("id");
			int id1 = id + 8000000;
			
			try {
				buf.write("<h1><a name=\"_Toc"+id1+"\">"+title+"</h1><p>");
				buf.newLine();
				buf.flush();
				createCook2(id);
				System.gc();
			} catch (IOException e) {
				e.printStackTrace();
			}
			
		}
	}
	/**
	 * For each recipe linked to item parentid in the category, writes an h2 anchor, the image, the
	 * material table, a fixed heading and the content column. buf must already be open, as
	 * createCook2 arranges.
	 */
	public void writeCookdata(int parentid,int categoryid){
		String query = "select *from tbl_cookdata_category_item where categoryid = '"+categoryid+"' AND itemid='" +parentid+"'";
		ArrayList<ContentValues> contectList = mDatabase.getTableRowsByQuery(query);
		
		try {
			buf.newLine();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		
		int i=0;
		for (i = 0; i < contectList.size(); i++) {
			int contentid = 0;
			ContentValues group = contectList.get(i);
			contentid = group.getAsInteger("contentid");
			
			query = "select *from tbl_cookdata"+categoryid+" where  id = '" + contentid + "'";
			// Links whose recipe row is missing are skipped.
			ContentValues cookData = mDatabase.getOneRowByQuery(query);
			if(cookData != null){
				String title = cookData.getAsString("title");
				int id = cookData.getAsInteger("id");
				// Example: recipe id 15 gives the anchor _Toc9000015.
				int id1 = id + 9000000;
				try {
					buf.write("<h2><a name=\"_Toc"+id1+"\">"+title+"</h2><p>");
					buf.newLine();
					buf.flush();
					writeimage(id);
					buf.newLine();
					writecookMaterialDetail(id);
					buf.newLine();
					buf.write("<strong>만드는 방법:</strong><br>");
					// The content is written exactly as stored, with no escaping.
					buf.write(cookData.getAsString("content"));
					buf.flush();
					buf.newLine();
					
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	/**
	 * Writes an img tag pointing at cook/<image row id>.jpg at 400 by 400 pixels. Writes nothing
	 * when the recipe has no image row in category 2.
	 */
	private void writeimage(int id) {
		String query = "select *from tbl_cookdata_image  where  categoryid = '2' AND contentid='" + id
				+ "'";
		ContentValues cookData = mDatabase.getOneRowByQuery(query);

		if (cookData != null) {
			try {
				buf.write("<img src=\"cook/" + cookData.getAsString("id")
						+ ".jpg\" width=\"400\" height=\"400\" class=\"alignleft\" />");
				buf.flush();
				

			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}
	/**
	 * Uses the same join as getcookMaterialDetail but emits an HTML table with one row per
	 * material: the name in one cell, the amount and unit in the next. The heading and the table
	 * tags are written even when there are no materials.
	 */
	public void writecookMaterialDetail(int contentid) {
		String query = "select tbl_cookdata_material.amount as amount, tbl_cookdata_material.unit as unit, tbl_material.name as name from tbl_material, tbl_cookdata_material  where  tbl_cookdata_material.contentId = '"
				+ contentid
				+ "' AND tbl_cookdata_material.matId=tbl_material.id ORDER BY tbl_cookdata_material.ordering";

		ArrayList<ContentValues> contectList = mDatabase
				.getTableRowsByQuery(query);
		try {
			buf.write("<strong>음식감:</strong><br>");
			buf.newLine();
			buf.write("<table border=0>");
			buf.newLine();
			buf.flush();
			for (int i = 0; i < contectList.size(); i++) {
				ContentValues group = contectList.get(i);
				buf.write("<tr>"
						+ "\t"
						+ "<td>" + group.getAsString("name") + "</td>"
						+ "<td>"
						+" " + group.getAsString("amount")
						+ group.getAsString("unit") + "</td>"+"</tr>");
			}
			buf.newLine();
			buf.write("</table>");
			buf.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}
}
