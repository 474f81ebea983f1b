package com.selteza.cook;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class SearchTest extends CookTestBase {
	@Test
	public void optionsMenuOnlyInCookingCategory() {
		ViewActivity cook = openCategory(R.id.btn_make_method);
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
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		idle();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void titleSearchShowsMatchingRecipes() {
		ViewActivity cook = openCategory(R.id.btn_make_method);
		GridView grid = cook.findViewById(R.id.gridView1);
		search(cook, "");
		assertEquals(View.INVISIBLE, grid.getVisibility());
		assertNull(ShadowToast.getLatestToast());
		search(cook, "닭고기");
		assertEquals(View.VISIBLE, grid.getVisibility());
		assertEquals(Arrays.asList("닭고기볶음", "닭고기튀김"), titles(grid));
		search(cook, "떡");
		assertEquals("검색된 료리가 없습니다.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void materialSearchListsMainOrAnyUse() throws Exception {
		ViewActivity cook = openCategory(R.id.btn_make_method);
		shadowOf(cook).clickMenuItem(R.id.material_search);
		ListView kinds = cook.findViewById(R.id.list_main);
		assertEquals(Arrays.asList("고기류", "곡류", "남새류", "양념류"), titles(kinds));
		GridView grid = cook.findViewById(R.id.gridView1);
		int[] choices = {R.id.m1, R.id.m2};
		String[][] found = {{"콩나물밥"}, {"비빔밥", "콩나물밥"}};
		for (int i = 0; i < choices.length; i++) {
			tap(kinds, 2);
			ListView materials = popup(cook);
			assertEquals(Arrays.asList("콩나물", "배추", "감자"), titles(materials));
			tap(materials, 0);
			cook.findViewById(choices[i]).performClick();
			idle();
			assertEquals(Arrays.asList(found[i]), titles(grid));
			assertEquals(1, ((LinearLayout) cook.findViewById(R.id.btn_layout)).getChildCount());
		}
	}
}
