/*
 * Checks that the package's launch intent targets LogoActivity, and that one ACTION_DOWN on
 * sayingview finishes it and starts MainActivity.
 */
package com.selteza.cook;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
	@Test
	public void firstTouchOpensMainMenu() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.selteza.cook");
		assertEquals(LogoActivity.class.getName(), launch.getComponent().getClassName());
		LogoActivity logo = Robolectric.buildActivity(LogoActivity.class, launch).setup().get();
		long now = SystemClock.uptimeMillis();
		// Only a down event is sent, with no up event, so the reaction must happen on touch-down.
		logo.findViewById(R.id.sayingview).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		assertTrue(logo.isFinishing());
		assertEquals(MainActivity.class.getName(), shadowOf(logo).getNextStartedActivity().getComponent().getClassName());
	}
}
