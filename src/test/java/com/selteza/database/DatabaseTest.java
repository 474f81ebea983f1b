/*
 * Tests CommonDatabase's query, insert and raw SQL helpers on its copied asset. It then checks
 * that ExternalStorageReadOnlyOpenHelper can return a readable database while the same thread
 * holds a write transaction. The last test checks that MenuContentManager.createCook2 writes
 * Cook.html with categories and dishes depth-first, and leaves MenuContentManager.buf null when
 * the directory does not exist.
 */
package com.selteza.database;

import static org.junit.Assert.*;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {
	@Test
	public void commonDatabaseReadsAndWritesTheCopiedAsset() throws Exception {
		CommonDatabase db = new CommonDatabase(RuntimeEnvironment.getApplication());
		assertEquals(4, db.getAllTableRows("tbl_materialkind").size());
		assertEquals(3, db.getTableRowsByQuery("select * from tbl_material where kind = 2").size());
		assertEquals("평양랭면 이야기", db.getOneRowByQuery("select title from tbl_cookdata12 where id = 1").getAsString("title"));
		// getOneRowByQuery returns null when no row matches.
		assertNull(db.getOneRowByQuery("select title from tbl_cookdata12 where id = 99"));

		ContentValues row = new ContentValues();
		row.put("id", 99);
		row.put("name", "시험");
		db.InsertRow("tbl_cookdatacategory", row);
		assertEquals("시험", db.getOneRowByQuery("select name from tbl_cookdatacategory where id = 99").getAsString("name"));
		db.excuteSQL("delete from tbl_cookdatacategory where id = 99");
		assertNull(db.getOneRowByQuery("select name from tbl_cookdatacategory where id = 99"));
		// After the insert and the delete, the category table is back to its 5 rows.
		assertEquals(5, db.getAllTableRows("tbl_cookdatacategory").size());

		ExternalStorageReadOnlyOpenHelper helper = ExternalStorageReadOnlyOpenHelper
				.getExternalStorageReadOnlyOpenHelper(RuntimeEnvironment.getApplication());
		// Asking for a readable database inside an open write transaction must return within 5
		// seconds instead of blocking. The daemon flag keeps a stuck thread from holding the JVM
		// open.
		Thread inTransaction = new Thread(() -> {
			SQLiteDatabase writable = helper.getWritableDatabase();
			writable.beginTransaction();
			try {
				helper.getReadableDatabase();
			} finally {
				writable.endTransaction();
			}
		});
		inTransaction.setDaemon(true);
		inTransaction.start();
		inTransaction.join(5000);
		assertFalse(inTransaction.isAlive());
	}

	@Test
	public void createCook2WritesTheBookDepthFirst() throws Exception {
		MenuContentManager.init(RuntimeEnvironment.getApplication());
		MenuContentManager book = MenuContentManager.getInstance();
		// Output goes to the test environment's external storage, and buf is cleared so each run
		// starts without an old buffer.
		book.sdcardDir = Environment.getExternalStorageDirectory();
		MenuContentManager.buf = null;
		book.createCook2(0);
		String html = new String(Files.readAllBytes(new File(book.sdcardDir, "Cook.html").toPath()), StandardCharsets.UTF_8);
		// Categories must appear depth-first: 조선료리, 밥료리, 흰밥류 and its dishes, then 비빔밥류, then 국료리,
		// and only then 외국료리. Each dish brings its picture, its ingredient rows and its method.
		String[] order = {"<h1><a name=\"_Toc8000001\">조선료리", "<h1><a name=\"_Toc8000003\">밥료리", "<h1><a name=\"_Toc8000007\">흰밥류",
				"<h2><a name=\"_Toc9000001\">흰밥", "<img src=\"cook/1.jpg\"", "<td>흰쌀</td><td> 200g</td>", "<td>소금</td>",
				"만드는 방법:", "약한 불에서 뜸을 들인다.", "<h2><a name=\"_Toc9000002\">오곡밥", "<td>흰쌀</td>",
				"<h1><a name=\"_Toc8000008\">비빔밥류", "<img src=\"cook/2.jpg\"", "<h1><a name=\"_Toc8000004\">국료리",
				"<h1><a name=\"_Toc8000002\">외국료리", "<h1><a name=\"_Toc8000014\">빵료리", "빵에 닭알을 입혀 지진다."};
		// Each fragment is searched for after the previous match, so the order is checked and not
		// just presence.
		int at = -1;
		for (String part : order) {
			int next = html.indexOf(part, at + 1);
			assertTrue(part, next > at);
			at = next;
		}
		// 오곡밥 has no picture, so no img tag may appear between it and the next category.
		assertEquals(-1, html.substring(html.indexOf("오곡밥"), html.indexOf("비빔밥류")).indexOf("<img"));

		// A directory that does not exist must leave buf null.
		book.sdcardDir = new File(book.sdcardDir, "missing");
		MenuContentManager.buf = null;
		book.createCook2(0);
		assertNull(MenuContentManager.buf);
	}
}
