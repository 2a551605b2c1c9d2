/*
 * Checks Register against the device and the app server. With an account, Play services and a
 * network, it stores its regId and e-mail in UserDetails, sends the regId to gcm.php and hands it
 * to Login. Offline, or without Play services, nothing is stored. The last test checks that
 * Login's button passes the regId on.
 */
package com.calvilor.gujmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
	private final Context app = RuntimeEnvironment.getApplication();

	/**
	 * The preferences file whose REG_ID and EMAIL_ID entries Register fills.
	 */
	private SharedPreferences userDetails() {
		return app.getSharedPreferences("UserDetails", Context.MODE_PRIVATE);
	}

	@Test
	public void registersTheDeviceWithTheServerAndOpensLogin() throws Exception {
		Device.withGoogle();
		Register register = Robolectric.buildActivity(Register.class).setup().get();
		Intent login = Device.waitForStarted(register);

		String regId = userDetails().getString(Register.REG_ID, "");
		assertFalse(regId.isEmpty());
		assertEquals(Device.EMAIL, userDetails().getString(Register.EMAIL_ID, null));
		// The server lists records one per line as a map's toString, so this id appears as
		// {regId=...}.
		assertTrue(Device.stored("/dev1/gujmap/gcm.php").contains("{regId=" + regId + "}"));
		assertEquals(Login.class.getName(), login.getComponent().getClassName());
		assertEquals(regId, login.getStringExtra("regId"));
		assertTrue(register.isFinishing());
	}

	@Test
	public void withoutANetworkRegistrationFailsAndNothingIsStored() throws Exception {
		Device.withGoogle();
		// Offline, GoogleCloudMessaging.register throws an IOException with the message
		// SERVICE_NOT_AVAILABLE, which ends the toast text checked below.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		Robolectric.buildActivity(Register.class).setup();
		// Polls for up to about 10 seconds, sleeping before each idle so the background
		// registration can post its toast.
		for (int i = 0; i < 500 && ShadowToast.getLatestToast() == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("Registration Failed. Try AgainError :SERVICE_NOT_AVAILABLE", ShadowToast.getTextOfLatestToast());
		assertFalse(userDetails().contains(Register.REG_ID));
	}

	@Test
	public void withoutPlayServicesTheErrorDialogShowsAndNothingRegisters() {
		// Without withGoogle the Play services package is absent, so availability is
		// SERVICE_MISSING and the error dialog shows.
		Register register = Robolectric.buildActivity(Register.class).setup().get();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(userDetails().contains(Register.REG_ID));
		assertNull(shadowOf(register).getNextStartedActivity());
	}

	@Test
	public void loginsButtonOpensTheFormWithItsRegId() {
		Intent intent = new Intent(app, Login.class).putExtra("regId", "reg-1");
		Login login = Robolectric.buildActivity(Login.class, intent).setup().get();
		login.findViewById(R.id.button1).performClick();
		Intent form = shadowOf(login).getNextStartedActivity();
		assertEquals(User_register.class.getName(), form.getComponent().getClassName());
		assertEquals("reg-1", form.getStringExtra("regId"));
	}
}
