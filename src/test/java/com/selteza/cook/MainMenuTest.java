/*
 * Checks the main menu in MainActivity. A category button shows its pressed picture, runs a 500 ms
 * animation and only then starts ViewActivity with its category number, and afterwards it gets its
 * normal picture back. The help button starts Help, which loads help.html from under
 * Define.szDataPath. Each test builds a fresh MainActivity after CookTestBase has reset Define.
 */
package com.selteza.cook;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.selteza.model.Define;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.time.Duration;

public class MainMenuTest extends CookTestBase {
	/**
	 * Each row holds a button id, the category extra the started ViewActivity must carry, the
	 * drawable shown while sliding, and the drawable shown afterwards.
	 */
	private final int[][] buttons = {
			{R.id.btn_make_method, 2, R.drawable.click_makemethod, R.drawable.normal_makemethod},
			{R.id.btn_process_tech, 3, R.drawable.click_processtech, R.drawable.normal_processtech},
			{R.id.btn_process_theory, 4, R.drawable.click_processtheory, R.drawable.normal_processtheory},
			{R.id.btn_service, 17, R.drawable.click_service, R.drawable.normal_service},
			{R.id.btn_episode, 12, R.drawable.click_episode, R.drawable.normal_episode}};

	@Test
	public void categoryButtonSlidesThenOpensItsCategory() {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		for (int[] b : buttons) {
			View button = main.findViewById(b[0]);
			assertTrue(button.getWidth() > 0 && button.getHeight() > 0);
			button.performClick();
			assertEquals(b[2], shadowOf(button.getBackground()).getCreatedFromResId());
			assertEquals(500, button.getAnimation().getDuration());
			// A second click during the slide must not start anything at once. After 600 ms of
			// looper time exactly one start must appear, which the null on the following poll
			// proves.
			button.performClick();
			assertNull(shadowOf(main).getNextStartedActivity());
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
			Intent started = shadowOf(main).getNextStartedActivity();
			assertEquals(ViewActivity.class.getName(), started.getComponent().getClassName());
			assertEquals(b[1], started.getIntExtra("category", 0));
			assertNull(shadowOf(main).getNextStartedActivity());
			// Once the slide has ended, the button is back on its normal drawable.
			assertEquals(b[3], shadowOf(button.getBackground()).getCreatedFromResId());
		}
	}

	@Test
	public void helpButtonOpensHelpPage() {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		View button = main.findViewById(R.id.btn_help);
		assertTrue(button.getWidth() > 0 && button.getHeight() > 0);
		button.performClick();
		Intent started = shadowOf(main).getNextStartedActivity();
		assertEquals(Help.class.getName(), started.getComponent().getClassName());
		Help help = Robolectric.buildActivity(Help.class, started).setup().get();
		// Both the expected URL and the file check build the path from Define.szDataPath as it
		// stands after MainActivity has started.
		assertEquals("file://" + Define.szDataPath + "help/help.html",
				shadowOf((android.webkit.WebView) help.findViewById(R.id.help_view)).getLastLoadedUrl());
		assertTrue(new File(Define.szDataPath + "help/help.html").isFile());
	}
}
