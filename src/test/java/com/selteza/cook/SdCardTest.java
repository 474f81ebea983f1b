/*
 * Runs the screens against a card directory at target/mnt/sdcard, where MainActivity must find the
 * Cook data and point Define's paths at it. pictureGrid reaches the 비빔밥류 grid through the
 * make-method category. The other tests then check the tile pictures, the recipe page picture and
 * its removal when the page closes, the removal of extracted pictures on back, and ImageScreen.
 * newProcess in CookTestBase clears Define before each test, so every test must find the card
 * again.
 */
package com.selteza.cook;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.selteza.model.Define;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.Permission;

public class SdCardTest extends CookTestBase {
	/**
	 * The path is absolute so it compares equal with the paths MainActivity stores in Define.
	 */
	private static final String CARD = new File("target/mnt/sdcard").getAbsolutePath();

	/** Opens the grid of 비빔밥류: 비빔밥 with picture 2 (blue), 콩나물밥 with picture 3 (green). */
	private GridView pictureGrid() throws Exception {
		ViewActivity cook = openCategory(R.id.btn_make_method);
		tap((ListView) cook.findViewById(R.id.list_main), 0);
		tap(popup(cook), 0);
		tap(popup(cook), 1);
		return cook.findViewById(R.id.gridView1);
	}

	private static void assertPicture(ImageView view, int width, int height, int color) {
		Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
		assertEquals(width, bitmap.getWidth());
		assertEquals(height, bitmap.getHeight());
		// Shifts 0, 8 and 16 compare the blue, green and red bytes, leave alpha out, and allow a
		// difference of 3. For 0xFF43A047 the expected bytes are blue 0x47, green 0xA0 and red
		// 0x43.
		int shown = bitmap.getPixel(width / 2, height / 2);
		for (int shift = 0; shift < 24; shift += 8)
			assertEquals(Integer.toHexString(shown), (color >> shift) & 0xFF, (shown >> shift) & 0xFF, 3);
	}

	@Test
	public void mainMenuFindsTheCard() {
		Robolectric.buildActivity(MainActivity.class).setup();
		assertTrue(Define.bIsDataExist);
		assertEquals(CARD + "/Cook/", Define.szDataPath);
		assertEquals(CARD + "/Cook/CookImg.idx", Define.szImgIndex);
		assertEquals(CARD + "/Cook/CookImg.dat", Define.szImgData);
	}

	@Test
	public void mainMenuStartsWithoutCardWhenMountMayNotRun() {
		// This manager allows every permission check but refuses any process start, so
		// MainActivity must still come up and report that no data exists.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission permission) {
			}

			@Override
			public void checkExec(String command) {
				throw new SecurityException(command);
			}
		});
		try {
			Robolectric.buildActivity(MainActivity.class).setup();
		} finally {
			// The manager is removed in finally so it cannot remain in place for later tests.
			System.setSecurityManager(null);
		}
		assertFalse(Define.bIsDataExist);
	}

	@Test
	public void gridTilesShowTheirPicturesScaled() throws Exception {
		GridView grid = pictureGrid();
		assertTrue(new File(Define.szDataPath + "2.jpg").isFile());
		// Tiles are 100 by 100 scaled by Define.scaleX and scaleY and rounded. With a scale of 1.5
		// a side is (int) 150.5, which is 150.
		int width = (int) (100 * Define.scaleX + 0.5f), height = (int) (100 * Define.scaleY + 0.5f);
		assertPicture((ImageView) grid.getChildAt(0).findViewById(R.id.item_img_view), width, height, 0xFF1E88E5);
		assertPicture((ImageView) grid.getChildAt(1).findViewById(R.id.item_img_view), width, height, 0xFF43A047);
	}

	@Test
	public void recipePageShowsPictureAndDeletesItOnClose() throws Exception {
		GridView grid = pictureGrid();
		tap(grid, 0);
		Intent intent = shadowOf((ViewActivity) grid.getContext()).getNextStartedActivity();
		ActivityController<DataDetailView> page = Robolectric.buildActivity(DataDetailView.class, intent).setup();
		ShadowWebView.LoadDataWithBaseURL loaded = shadowOf((android.webkit.WebView) page.get().findViewById(R.id.detail_web_view))
				.getLastLoadDataWithBaseURL();
		File picture = new File(Define.szDataPath + "2.jpg");
		// The page uses the extracted picture file both as base URL and as img src. The file
		// exists while the page is open and is gone after the page is destroyed.
		assertEquals("file://" + picture, loaded.baseUrl);
		assertTrue(loaded.data.contains("src=\"file://" + picture + "\""));
		assertTrue(picture.isFile());
		page.pause().stop().destroy();
		assertFalse(picture.exists());
	}

	@Test
	public void backOnMainMenuDeletesExtractedPictures() throws Exception {
		pictureGrid();
		// Back finishes the main menu and must leave no .jpg in the data directory, while
		// CookImg.dat stays.
		main.onBackPressed();
		assertTrue(main.isFinishing());
		for (String name : new File(Define.szDataPath).list()) assertFalse(name, name.endsWith("jpg"));
		assertTrue(new File(Define.szImgData).isFile());
	}

	@Test
	public void imageScreenShowsPictureInFull() throws Exception {
		pictureGrid();
		// Picture 3 is copied to cook/3.jpg under infoview.sdcardDir before ImageScreen opens
		// number 3. The dialog must show it at 64 by 64 and green.
		File full = new File(infoview.sdcardDir, "cook/3.jpg");
		full.getParentFile().mkdirs();
		Files.copy(new File(Define.szDataPath + "3.jpg").toPath(), full.toPath(), StandardCopyOption.REPLACE_EXISTING);
		new ImageScreen(main, 3).show();
		assertPicture((ImageView) ShadowDialog.getLatestDialog().findViewById(R.id.imageView1), 64, 64, 0xFF43A047);
	}
}
