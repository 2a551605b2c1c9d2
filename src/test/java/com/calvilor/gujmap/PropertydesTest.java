/*
 * Checks the Propertydes screen. Its four tab buttons switch the highlighted art and which views
 * show, and its pager serves three pictures. Its options menu shares, opens other screens, or
 * warns when offline. Each test gets a freshly set-up activity.
 */
package com.calvilor.gujmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.view.Window;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PropertydesTest {
	/**
	 * A field initializer, so JUnit's new instance per test gives each test its own activity, run
	 * through setup to the visible state.
	 */
	private final Propertydes screen = Robolectric.buildActivity(Propertydes.class).setup().get();

	private int art(int button) {
		// Compares by the drawable resource the background was inflated from, so callers pass
		// R.drawable ids.
		return shadowOf(screen.findViewById(button).getBackground()).getCreatedFromResId();
	}

	/**
	 * Takes the expected art for the four tab buttons, one expected visibility shared by the four
	 * text views, and the pager's expected visibility.
	 */
	private void assertShows(int overview, int video, int photos, int location, int texts, int pager) {
		assertEquals(overview, art(R.id.buttonoverview));
		assertEquals(video, art(R.id.buttonvideo));
		assertEquals(photos, art(R.id.buttonphoto));
		assertEquals(location, art(R.id.buttonlocation));
		for (int text : new int[] {R.id.textv1, R.id.textv2, R.id.textv3, R.id.textviewdesc}) {
			assertEquals(texts, screen.findViewById(text).getVisibility());
		}
		assertEquals(pager, screen.findViewById(R.id.view_pager).getVisibility());
	}

	@Test
	public void eachTabHighlightsItsArtAndShowsItsPart() {
		// Before any tap, the overview tab is highlighted, its texts show and the pager is hidden.
		assertShows(R.drawable.overviewo, R.drawable.vediobw, R.drawable.photosbw, R.drawable.locationbw,
				View.VISIBLE, View.INVISIBLE);
		screen.findViewById(R.id.buttonphoto).performClick();
		assertShows(R.drawable.overviewbw, R.drawable.vediobw, R.drawable.photoso, R.drawable.locationbw,
				View.INVISIBLE, View.VISIBLE);
		// isOnePressed stays false after the photo tab, and again after the location tab below.
		assertFalse(screen.isOnePressed);
		screen.findViewById(R.id.buttonvideo).performClick();
		assertShows(R.drawable.overviewbw, R.drawable.vedioo, R.drawable.photosbw, R.drawable.locationbw,
				View.INVISIBLE, View.INVISIBLE);
		// Overview is tapped, then location, yet only location's highlight remains, so each tap
		// resets the other three buttons to their bw art.
		screen.findViewById(R.id.buttonoverview).performClick();
		screen.findViewById(R.id.buttonlocation).performClick();
		assertShows(R.drawable.overviewbw, R.drawable.vediobw, R.drawable.photosbw, R.drawable.locationo,
				View.INVISIBLE, View.INVISIBLE);
		assertFalse(screen.isOnePressed);
		screen.findViewById(R.id.buttonoverview).performClick();
		assertShows(R.drawable.overviewo, R.drawable.vediobw, R.drawable.photosbw, R.drawable.locationbw,
				View.VISIBLE, View.INVISIBLE);
	}

	@Test
	public void thePhotoPagerPagesThroughTheThreePictures() {
		ViewPager pager = (ViewPager) screen.findViewById(R.id.view_pager);
		int[] pictures = {R.drawable.swipeone, R.drawable.swipetwo, R.drawable.swipethree};
		assertEquals(pictures.length, pager.getAdapter().getCount());
		for (int i = 0; i < pictures.length; i++) {
			// instantiateItem is called directly, with no layout pass, and page i must be an
			// ImageView showing pictures[i].
			ImageView page = (ImageView) pager.getAdapter().instantiateItem(pager, i);
			assertEquals(pictures[i], shadowOf(page.getDrawable()).getCreatedFromResId());
		}
	}

	private void choose(int item) {
		// Runs the options-menu item with this id as if it were selected, without opening the
		// menu.
		screen.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, item, 0);
	}

	@Test
	public void theMenuSharesOpensTheDeveloperAndTheNotificationsWhenOnline() {
		choose(R.id.share);
		Intent chooser = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The share intent travels inside the chooser as its EXTRA_INTENT.
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("text/plain", share.getType());
		assertEquals("https://play.google.com/store/apps/details?id=com.calvilor.gujmap",
				share.getStringExtra(Intent.EXTRA_TEXT));

		choose(R.id.developer);
		assertEquals(About_developer.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

		choose(R.id.notification);
		assertEquals(Notification_list.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

		// With no active network, the same notification item now shows the dialog instead of
		// starting Notification_list.
		shadowOf((ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		choose(R.id.notification);
		assertEquals("No Internet Connection", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
	}
}
