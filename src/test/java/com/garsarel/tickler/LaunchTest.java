/*
 * Checks what a fresh launch shows and wires up. The tickler screen is visible on background 1
 * with no title bar, and the settings and privacy screens are hidden, yet held by the view and
 * sharing the thread's sound player. A saved background comes back on launch, and the committed R
 * ids match the resource table.
 */
package com.garsarel.tickler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.View;
import android.view.Window;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

public class LaunchTest extends TicklerTestCase {
	@Test
	public void launchShowsTheTicklerOnTheDefaultBackgroundWithTheOtherScreensWiredAndHidden() {
		launch();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.ticklercont).getVisibility());
		assertEquals(1, tr.background);
		assertEquals(true, activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		SettingsLayout settings = (SettingsLayout) activity.findViewById(R.id.settingscont);
		PrivacyLayout privacy = (PrivacyLayout) activity.findViewById(R.id.eula);
		assertEquals(View.GONE, settings.getVisibility());
		assertEquals(View.GONE, privacy.getVisibility());
		assertSame(settings, ReflectionHelpers.getField(view, "settings"));
		assertSame(privacy, ReflectionHelpers.getField(view, "privacy"));
		assertSame(sound, ReflectionHelpers.getField(settings, "sound"));
		assertSame(sound, ReflectionHelpers.getField(privacy, "sound"));
	}

	@Test
	public void launchRestoresTheSavedBackground() {
		Context app = RuntimeEnvironment.getApplication();
		// Activity.getPreferences names the file after the activity's class.
		app.getSharedPreferences("Tickler", Context.MODE_PRIVATE).edit().putInt("background", 9).commit();
		launch();
		assertEquals(9, tr.background);
	}

	@Test
	public void aaptGivesTheIdsOfTheCommittedRJava() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		int count = 0;
		// Walks R's nested classes by reflection. Each field must equal the id the resources
		// resolve for its own name and type, so a stale committed R.java fails here.
		for (Class<?> type : R.class.getClasses()) {
			for (Field f : type.getFields()) {
				assertEquals(type.getSimpleName() + "/" + f.getName(), f.getInt(null),
						app.getResources().getIdentifier(f.getName(), type.getSimpleName(), app.getPackageName()));
				count++;
			}
		}
		// Any field added to or removed from R.java must come with a change to this number.
		assertEquals(86, count);
	}
}
