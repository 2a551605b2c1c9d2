/*
 * Helpers that set up the Robolectric device and observe the app's work. withGoogle must run
 * before an activity checks accounts or Play services. waitForStarted polls until an activity
 * starts another one. stored reads back, over real HTTP, what the app server recorded, so that
 * server must be running.
 */
package com.calvilor.gujmap;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.robolectric.RuntimeEnvironment;

/** The device's part for the tests and Launch: a Google account, Play services, the app server. */
class Device {
	static final String EMAIL = "user@example.com";

	static void withGoogle() {
		Application app = RuntimeEnvironment.getApplication();
		// Adds EMAIL as a Google-type account, so code that looks up the device's account finds
		// one.
		shadowOf(AccountManager.get(app)).addAccount(new Account(EMAIL, "com.google"));
		PackageInfo playServices = new PackageInfo();
		// GooglePlayServicesUtil.isGooglePlayServicesAvailable reports SUCCESS only when this
		// package is installed.
		playServices.packageName = "com.google.android.gms";
		shadowOf(app.getPackageManager()).installPackage(playServices);
	}

	/** Idles the main Looper, where the app's background work answers, until the activity starts another. */
	static Intent waitForStarted(Activity activity) throws InterruptedException {
		// At most 500 rounds of 20 ms, about 10 seconds, before giving up.
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Intent started = shadowOf(activity).getNextStartedActivity();
			if (started != null) {
				return started;
			}
			Thread.sleep(20);
		}
		throw new AssertionError("nothing was started");
	}

	/** What the app server stored for a path, one record a line. */
	static String stored(String path) throws Exception {
		try (InputStream in = new URL("http://regserver.example" + path).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}
}
