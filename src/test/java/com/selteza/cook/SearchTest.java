/*
 * Covers the search options of the make-method category. The search helper opens the cook_search
 * dialog from the menu, types a word, sends Enter and expects the dialog to close. Title search
 * fills gridView1 with matching dishes or shows a toast when nothing matches. Material search
 * turns list_main into material kinds, and the m1 and m2 buttons then give results of different
 * breadth. Another category offers no menu items and shows a toast when opened.
 */
package com.selteza.cook;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

public class SearchTest extends CookTestBase {
	@Test
	public void optionsMenuOnlyInCookingCategory() {
		ViewActivity cook = openCategory(R.id.btn_make_method);
		// The make-method category shows the action bar and two menu items with no toast, while
		// the service category gets a toast and an empty menu.
		assertTrue(cook.getActionBar().isShowing());
		assertNull(ShadowToast.getLatestToast());
		Menu menu = new RoboMenu(cook);
		assertTrue(cook.onCreateOptionsMenu(menu));
		assertEquals(2, menu.size());
		assertNotNull(menu.findItem(R.id.cook_search));
		assertNotNull(menu.findItem(R.id.material_search));

		ViewActivity service = openCategory(R.id.btn_service);
		assertEquals("《료리만드는 방법》에서 선택이 가능합니다.", ShadowToast.getTextOfLatestToast());
		menu = new RoboMenu(service);
		assertTrue(service.onCreateOptionsMenu(menu));
		assertEquals(0, menu.size());
	}

	private static void search(ViewActivity cook, String word) {
		shadowOf(cook).clickMenuItem(R.id.cook_search);
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.edit_search)).setText(word);
		// Enter key-up submits the search, and idle lets posted work run before the dialog is
		// checked as closed.
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		idle();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void titleSearchShowsMatchingRecipes() {
		ViewActivity cook = openCategory(R.id.btn_make_method);
		GridView grid = cook.findViewById(R.id.gridView1);
		// An empty word leaves the grid invisible and shows no toast, unlike a word with no match,
		// which shows a toast.
		search(cook, "");
		assertEquals(View.INVISIBLE, grid.getVisibility());
		assertNull(ShadowToast.getLatestToast());
		search(cook, "닭고기");
		assertEquals(View.VISIBLE, grid.getVisibility());
		assertEquals(Arrays.asList("닭고기볶음", "닭고기튀김"), titles(grid));
		// One second of looper time runs any delayed work before viewButtonClickPopUpSearch is
		// called, after which the latest dialog must not be showing.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		cook.viewButtonClickPopUpSearch("cookdataitem", 1);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		search(cook, "떡");
		assertEquals("검색된 료리가 없습니다.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void tileWithoutPictureShowsNoneAndLeavesNoIndexOpen() throws Exception {
		ViewActivity cook = openCategory(R.id.btn_make_method);
		search(cook, "밥");
		GridView grid = cook.findViewById(R.id.gridView1);
		assertEquals(Arrays.asList("비빔밥", "오곡밥", "콩나물밥", "흰밥"), titles(grid));
		// A null convertView builds a new tile. Passing that tile back for row 1, 오곡밥, must reuse
		// it and clear its picture, because 오곡밥 has no image, as DatabaseTest also checks in the
		// book.
		View tile = grid.getAdapter().getView(0, null, grid);
		ImageView picture = tile.findViewById(R.id.item_img_view);
		assertNotNull(picture.getDrawable());
		assertSame(tile, grid.getAdapter().getView(1, tile, grid));
		assertNull(picture.getDrawable());
		// /proc/self/fd lists this process's open files, and none may resolve to CookImg.idx, so
		// the index must be closed after tiles are drawn.
		for (File fd : new File("/proc/self/fd").listFiles())
			assertFalse(fd.getCanonicalPath().endsWith("CookImg.idx"));
	}

	@Test
	public void materialSearchListsMainOrAnyUse() throws Exception {
		ViewActivity cook = openCategory(R.id.btn_make_method);
		shadowOf(cook).clickMenuItem(R.id.material_search);
		ListView kinds = cook.findViewById(R.id.list_main);
		assertEquals(Arrays.asList("고기류", "곡류", "남새류", "양념류"), titles(kinds));
		GridView grid = cook.findViewById(R.id.gridView1);
		int[] choices = {R.id.m1, R.id.m2};
		// For 콩나물, m1 must find one dish and m2 must find two.
		String[][] found = {{"콩나물밥"}, {"비빔밥", "콩나물밥"}};
		for (int i = 0; i < choices.length; i++) {
			tap(kinds, 2);
			ListView materials = popup(cook);
			assertEquals(Arrays.asList("콩나물", "배추", "감자"), titles(materials));
			tap(materials, 0);
			cook.findViewById(choices[i]).performClick();
			idle();
			assertEquals(Arrays.asList(found[i]), titles(grid));
			// Repeating the choice must keep a single bookmark rather than add one per round.
			assertEquals(1, ((LinearLayout) cook.findViewById(R.id.btn_layout)).getChildCount());
		}
	}
}
