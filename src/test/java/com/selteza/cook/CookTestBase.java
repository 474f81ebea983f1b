package com.selteza.cook;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.Html;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.selteza.model.Define;
import com.selteza.model.WordSearchResult;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Helpers that drive the screens as a user does, starting from the main menu. */
@RunWith(RobolectricTestRunner.class)
public abstract class CookTestBase {
	protected MainActivity main;

	/** Each test starts as a new process does: no card found yet. */
	@Before
	public void newProcess() {
		Define.szDataPath = "/Cook/";
		Define.szImgIndex = "/Cook/CookImg.idx";
		Define.szImgData = "/Cook/CookImg.dat";
		Define.bIsDataExist = false;
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps a main menu button and opens the ViewActivity that its slide starts. */
	protected ViewActivity openCategory(int buttonId) {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(buttonId).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		Intent intent = shadowOf(main).getNextStartedActivity();
		ViewActivity view = Robolectric.buildActivity(ViewActivity.class, intent).setup().get();
		idle();
		return view;
	}

	/** Waits for the popup list's worker thread to fill it and for its rows to be laid out. */
	protected static ListView popup(ViewActivity activity) throws InterruptedException {
		for (int i = 0; i < 500; i++) {
			idle();
			ListView sub = activity.findViewById(R.id.sub_list);
			if (sub != null && sub.getChildCount() > 0) return sub;
			Thread.sleep(10);
		}
		throw new AssertionError("popup list not filled");
	}

	protected static void tap(AdapterView<?> list, int position) {
		idle();
		list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
		idle();
	}

	protected static List<String> titles(AdapterView<?> list) {
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			titles.add(((WordSearchResult) list.getAdapter().getItem(i)).getTitle());
		return titles;
	}

	/** The info panel's page text; loadData would cut it at the first '#' of an entity, so it has a base URL. */
	protected static String infoText(View panel) {
		WebView web = panel.findViewById(R.id.info_webview);
		return Html.fromHtml(shadowOf(web).getLastLoadDataWithBaseURL().data).toString();
	}

	protected static void assertInOrder(String text, String... parts) {
		int at = -1;
		for (String part : parts) {
			int next = text.indexOf(part, at + 1);
			assertTrue(part + " after " + at + " in " + text, next > at);
			at = next;
		}
	}

	protected static int background(View v) {
		return v.getBackground() == null ? 0 : shadowOf(v.getBackground()).getCreatedFromResId();
	}
}
