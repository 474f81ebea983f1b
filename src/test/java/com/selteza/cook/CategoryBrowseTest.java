/*
 * Drives the category screens the way a user does, starting from a main menu button. openCategory
 * builds a ViewActivity, tap clicks a row and runs the main looper, and popup waits until the
 * popup list sub_list has rows. The tests check root and popup titles, row backgrounds, bookmarks
 * added to btn_layout, the picture grid and the recipe or info page text. The expected titles come
 * from the fixed data the screens read. A single popup call can wait about five seconds before it
 * fails.
 */
package com.selteza.cook;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

public class CategoryBrowseTest extends CookTestBase {
	@Test
	public void rootTapOpensPopupOfChildrenOrArticles() throws Exception {
		// Tapping root row 1 marks that row with the mainlist background and opens a popup of its
		// children.
		ViewActivity cook = openCategory(R.id.btn_make_method);
		ListView roots = cook.findViewById(R.id.list_main);
		assertEquals(Arrays.asList("조선료리", "외국료리"), titles(roots));
		tap(roots, 1);
		assertEquals(R.drawable.mainlist, background(roots.getChildAt(1)));
		assertEquals(Arrays.asList("중국료리", "서양료리"), titles(popup(cook)));

		int[][] others = {{R.id.btn_process_tech, 3}, {R.id.btn_process_theory, 4}, {R.id.btn_service, 17}};
		// For each category the entries are: the first two root titles, the first popup title
		// under root 0, and the first popup title under root 1.
		String[][] expected = {{"남새가공", "고기가공", "절임", "고기말리기"}, {"영양과 위생", "저장원리", "영양소", "랭장저장"},
				{"식당봉사", "봉사예절", "손님맞이", "말씨"}};
		for (int i = 0; i < others.length; i++) {
			ViewActivity category = openCategory(others[i][0]);
			roots = category.findViewById(R.id.list_main);
			assertEquals(Arrays.asList(expected[i][0], expected[i][1]), titles(roots));
			tap(roots, 0);
			assertEquals(expected[i][2], titles(popup(category)).get(0));
			tap(roots, 1);
			ListView articles = popup(category);
			assertEquals(expected[i][3], titles(articles).get(0));
			// Rows come back from the adapter as WordSearchResult objects, and the first row under
			// root 1 must report type 2.
			assertEquals(2, ((com.selteza.model.WordSearchResult) articles.getAdapter().getItem(0)).getType());
		}

		// In the service category, root 0 and then popup row 1 lead to a list that starts with 20
		// rows in its adapter.
		ViewActivity service = openCategory(R.id.btn_service);
		tap((ListView) service.findViewById(R.id.list_main), 0);
		tap(popup(service), 1);
		ListView tables = popup(service);
		assertEquals(20, tables.getAdapter().getCount());
		// Selecting the last row scrolls the list, and 100 rounds of idling and sleeping (about
		// one second) let any further rows load before the titles are read.
		tables.setSelection(19);
		for (int i = 0; i < 100; i++) {
			idle();
			Thread.sleep(10);
		}
		List<String> rows = titles(tables);
		// Copying through a TreeSet drops duplicates and sorts, so equality with rows proves the
		// titles are distinct and ascending. The adapter must have grown from 20 rows to 23 after
		// scrolling.
		List<String> sorted = new ArrayList<String>(new TreeSet<String>(rows));
		assertEquals(23, sorted.size());
		assertEquals(sorted, rows);
	}

	@Test
	public void drillDownAddsBookmarksThatReopenTheirLevel() throws Exception {
		// Tapping root 0 and then popup row 1 adds one bookmark, and tapping a row one level
		// deeper adds a second one.
		ViewActivity cook = openCategory(R.id.btn_make_method);
		LinearLayout bookmarks = cook.findViewById(R.id.btn_layout);
		tap((ListView) cook.findViewById(R.id.list_main), 0);
		tap(popup(cook), 1);
		assertEquals(1, bookmarks.getChildCount());
		assertEquals(R.drawable.bookmark, background(bookmarks.getChildAt(0)));
		ListView level2 = popup(cook);
		assertEquals(Arrays.asList("맑은국", "토장국"), titles(level2));
		tap(level2, 0);
		assertEquals(2, bookmarks.getChildCount());

		// The first bookmark reopens the level where it was made. Row 1, the row tapped earlier,
		// has the sublist background, and row 0 has none, for which background returns 0.
		bookmarks.getChildAt(0).performClick();
		ListView reopened = popup(cook);
		assertEquals(Arrays.asList("밥료리", "국료리"), titles(reopened));
		assertEquals(R.drawable.sublist, background(reopened.getChildAt(1)));
		assertEquals(0, background(reopened.getChildAt(0)));
		// Choosing another row from the reopened level leaves only one bookmark and shows that
		// row's children.
		tap(reopened, 0);
		assertEquals(1, bookmarks.getChildCount());
		assertEquals(Arrays.asList("흰밥류", "비빔밥류"), titles(popup(cook)));

		// In the processing-technique category, root 0 and then row 0 reach an article list, and
		// tapping an article writes its title and then its body into the info panel.
		ViewActivity tech = openCategory(R.id.btn_process_tech);
		tap((ListView) tech.findViewById(R.id.list_main), 0);
		tap(popup(tech), 0);
		ListView articles = popup(tech);
		assertEquals(Arrays.asList("배추절임", "오이절임"), titles(articles));
		tap(articles, 1);
		assertInOrder(infoText(tech.getWindow().getDecorView()), "오이절임", "오이를 소금에 절인다.");
	}

	@Test
	public void leafShowsPictureGridAndTileOpensRecipePage() throws Exception {
		ViewActivity cook = openCategory(R.id.btn_make_method);
		tap((ListView) cook.findViewById(R.id.list_main), 0);
		// Root 0, row 0 and row 0 again reach a level whose dishes show in gridView1 instead of a
		// popup.
		tap(popup(cook), 0);
		tap(popup(cook), 0);
		GridView grid = cook.findViewById(R.id.gridView1);
		assertEquals(View.VISIBLE, grid.getVisibility());
		assertEquals(Arrays.asList("흰밥"), titles(grid));
		((LinearLayout) cook.findViewById(R.id.btn_layout)).getChildAt(1).performClick();
		tap(popup(cook), 1);
		assertEquals(Arrays.asList("비빔밥", "콩나물밥"), titles(grid));
		// Tile 0 starts DataDetailView with category 2, the number MainMenuTest expects for
		// btn_make_method, and index 3. That page's HTML text gives the title, the ingredients and
		// the method in that order.
		tap(grid, 0);
		Intent intent = shadowOf(cook).getNextStartedActivity();
		assertEquals(DataDetailView.class.getName(), intent.getComponent().getClassName());
		assertEquals(2, intent.getIntExtra("category", 0));
		assertEquals(3, intent.getIntExtra("index", 0));
		DataDetailView page = Robolectric.buildActivity(DataDetailView.class, intent).setup().get();
		String html = shadowOf((WebView) page.findViewById(R.id.detail_web_view)).getLastLoadDataWithBaseURL().data;
		assertInOrder(Html.fromHtml(html).toString(), "비빔밥", "흰쌀200g", "돼지고기50g", "콩나물50g", "간장10ml",
				"밥우에 나물과 고기를 얹고 양념장을 곁들인다.");
	}

	@Test
	public void episodeOpensInfoPanel() {
		// Episode rows open the info panel directly, with no popup level in between.
		ViewActivity episodes = openCategory(R.id.btn_episode);
		ListView roots = episodes.findViewById(R.id.list_main);
		assertEquals(Arrays.asList("신선로 이야기", "약밥 이야기", "평양랭면 이야기"), titles(roots));
		tap(roots, 2);
		assertInOrder(infoText(episodes.getWindow().getDecorView()), "평양랭면 이야기", "평양랭면이 이름난 까닭을 전하는 이야기이다.");
	}

	@Test
	public void infoPanelOfPicturedCookShowsItsRecipe() {
		ViewActivity cook = openCategory(R.id.btn_make_method);
		// Category 2 and index 3 are the same recipe as the grid tile in the leaf test, so the
		// panel built directly shows that recipe.
		infoview panel = new infoview(cook, 2, 3);
		assertInOrder(infoText(panel.infolayout), "비빔밥", "흰쌀200g", "밥우에 나물과 고기를 얹고 양념장을 곁들인다.");
	}
}
