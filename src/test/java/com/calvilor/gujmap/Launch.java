/*
 * Drives a real start of the app and prints what happens instead of asserting. It builds the
 * manifest's launcher activity and waits for it to start the next screen. It prints the saved
 * UserDetails preferences. It then builds that next screen from the captured intent, so its extras
 * arrive, and prints the screen's title, class and regId.
 */
package com.calvilor.gujmap;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app on Robolectric as a device would: `mvn test -Dtest=Launch`, with the app server running. */
@RunWith(RobolectricTestRunner.class)
public class Launch {
	@Test
	public void start() throws Exception {
		Device.withGoogle();
		Application app = RuntimeEnvironment.getApplication();
		// Resolves the launcher from the manifest, so the test follows whichever activity is
		// declared as the launcher.
		Intent start = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity launcher = Robolectric.buildActivity(
				Class.forName(start.getComponent().getClassName()).asSubclass(Activity.class), start).setup().get();
		System.out.println("Screen: " + launcher.getClass().getSimpleName());
		Intent next = Device.waitForStarted(launcher);
		System.out.println("Register stored: "
				+ app.getSharedPreferences("UserDetails", Context.MODE_PRIVATE).getAll());
		Activity login = Robolectric.buildActivity(
				Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
		System.out.println("Screen: " + login.getTitle() + " (" + login.getClass().getSimpleName()
				+ ") with regId " + login.getIntent().getStringExtra("regId"));
	}
}
