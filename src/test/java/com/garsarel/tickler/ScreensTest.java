/*
 * Drives the settings and privacy screens by pressing their views directly. The list offers 14
 * backgrounds, and a checkmark follows the current one. Choosing a row changes the background,
 * saves it and restores it on the next launch. The policy links open the privacy policy and the
 * EULA, each loaded from an asset and closed back to the tickler screen.
 */
package com.garsarel.tickler;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

public class ScreensTest extends TicklerTestCase {
	private void press(int id) {
		// Only an ACTION_DOWN at the view's origin is sent, and that alone is enough to fire these
		// buttons.
		activity.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
	}

	private int shown(int id) {
		return activity.findViewById(id).getVisibility();
	}

	private void openSettings() {
		// (300, 460) lies near the bottom-right of the 320x480 screen. The screen switch only
		// shows after the main looper is idled.
		touch(MotionEvent.ACTION_DOWN, 300, 460);
		idleMain();
		assertEquals(View.VISIBLE, shown(R.id.settingscont));
		assertEquals(View.GONE, shown(R.id.ticklercont));
	}

	private void assertRow(ListView list, int row, String name, int thumb, int sel) {
		// A null convertView makes the adapter build a fresh row, so each call reflects the
		// current selection.
		View v = list.getAdapter().getView(row, null, list);
		assertEquals(name, ((TextView) v.findViewById(R.id.bgname)).getText().toString());
		assertEquals(thumb, shadowOf(((ImageView) v.findViewById(R.id.bgimg)).getDrawable()).getCreatedFromResId());
		assertEquals(sel, shadowOf(((ImageView) v.findViewById(R.id.bgsel)).getDrawable()).getCreatedFromResId());
	}

	@Test
	public void settingsListTheLocationsAndChoosingOneChangesAndSavesTheBackground() {
		launch();
		surface();
		openSettings();
		ListView list = (ListView) activity.findViewById(R.id.locsellist);
		assertEquals(14, list.getAdapter().getCount());
		assertRow(list, 0, "Stage Door", R.drawable.back1_th, R.drawable.checkmark);
		assertRow(list, 1, "Dance Room", R.drawable.back14_th, R.drawable.empty);

		// Row 1 is Dance Room, which is background 14, so list positions are not background
		// numbers. The choice is applied and saved at once, before Done is pressed.
		list.performItemClick(null, 1, 1);
		assertEquals(14, tr.background);
		assertRow(list, 0, "Stage Door", R.drawable.back1_th, R.drawable.empty);
		assertRow(list, 1, "Dance Room", R.drawable.back14_th, R.drawable.checkmark);
		// The default of 1 is the launch background, so only a stored 14 passes.
		assertEquals(14, activity.getPreferences(Context.MODE_PRIVATE).getInt("background", 1));

		press(R.id.locseldone);
		assertEquals(View.GONE, shown(R.id.settingscont));
		assertEquals(View.VISIBLE, shown(R.id.ticklercont));

		launch();
		assertEquals(14, tr.background);
	}

	private String asset(String name) throws Exception {
		try (InputStream in = activity.getAssets().open(name)) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	private void assertPage(String title, String asset) throws Exception {
		assertEquals(View.VISIBLE, shown(R.id.policyview));
		assertEquals(View.GONE, shown(R.id.ticklercont));
		assertEquals(title, ((TextView) activity.findViewById(R.id.title_eula)).getText().toString());
		// Sent as base64, so that a % or # in the text is not read as part of a URL.
		ShadowWebView.LoadData page = shadowOf((WebView) activity.findViewById(R.id.body_eula_content)).getLastLoadData();
		assertEquals("base64", page.encoding);
		assertEquals(asset(asset), new String(Base64.decode(page.data, Base64.DEFAULT), StandardCharsets.UTF_8));
		press(R.id.eulaseldone);
		assertEquals(View.GONE, shown(R.id.eula));
		assertEquals(View.VISIBLE, shown(R.id.ticklercont));
	}

	@Test
	public void thePolicyLinksOpenThePrivacyPolicyAndTheEula() throws Exception {
		launch();
		surface();
		// The link on the main screen opens the selector, and the link in settings also hides
		// settings.
		press(R.id.locselpolicy_main);
		assertEquals(View.VISIBLE, shown(R.id.privacyselector));
		press(R.id.privacy_policy_link);
		assertPage("PRIVACY POLICY/YOUR CALIFORNIA PRIVACY RIGHTS", "PrivacyPolicy.txt");

		openSettings();
		press(R.id.locselpolicy_settings);
		assertEquals(View.GONE, shown(R.id.settingscont));
		assertEquals(View.VISIBLE, shown(R.id.privacyselector));
		press(R.id.eula_link);
		assertPage("END USER LICENSE AGREEMENT", "eula.txt");

		// Reopens the selector and then leaves it with Done, back to the tickler screen.
		press(R.id.locselpolicy_main);
		press(R.id.privacyselector_done);
		assertEquals(View.GONE, shown(R.id.privacyselector));
		assertEquals(View.VISIBLE, shown(R.id.ticklercont));
	}
}
