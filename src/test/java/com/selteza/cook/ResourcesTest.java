/*
 * Walks the generated R classes by reflection and loads every layout, drawable, animation and
 * string by its id. Each assertion message is the field name, so a failure names the resource that
 * would not load.
 */
package com.selteza.cook;

import static org.junit.Assert.*;

import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
	@Test
	public void everyResourceResolvesByItsId() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		Resources res = activity.getResources();
		for (Field f : R.layout.class.getFields()) {
			// A parent is given so layout params apply, and attachToRoot false keeps the view from
			// being added to it.
			assertNotNull(f.getName(), LayoutInflater.from(activity).inflate(f.getInt(null), new FrameLayout(activity), false));
		}
		for (Field f : R.drawable.class.getFields()) {
			assertNotNull(f.getName(), res.getDrawable(f.getInt(null), null));
			// The drawable's entry name must match its R field name.
			assertEquals(f.getName(), res.getResourceEntryName(f.getInt(null)));
		}
		for (Field f : R.anim.class.getFields()) {
			XmlResourceParser anim = res.getAnimation(f.getInt(null));
			while (anim.getEventType() != XmlResourceParser.START_TAG) anim.next();
			assertNotNull(f.getName(), anim.getName());
		}
		for (Field f : R.string.class.getFields()) {
			// Every string resource must resolve to non-empty text.
			assertFalse(f.getName(), res.getString(f.getInt(null)).isEmpty());
		}
	}
}
