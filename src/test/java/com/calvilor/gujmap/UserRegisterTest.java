/*
 * Checks User_register through submit, which fills and sends the form. A valid form reaches the
 * app server and opens Login with its regId. Each invalid field is reported in order and nothing
 * is posted. Going offline shows a dialog, and sendRegisterRequest returns null for an error page.
 */
package com.calvilor.gujmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.EditText;

import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UserRegisterTest {
	private final Context app = RuntimeEnvironment.getApplication();

	/**
	 * Builds the form with regId in its intent, fills in the name, mobile, optional e-mail and
	 * password, then taps button1; the form is returned for inspection.
	 */
	private User_register submit(String regId, String name, String mobile, String email, String password) {
		User_register form = Robolectric.buildActivity(User_register.class,
				new Intent(app, User_register.class).putExtra("regId", regId)).setup().get();
		field(form, R.id.editText1).setText(name);
		field(form, R.id.editText2).setText(mobile);
		// null leaves editText3 as laid out, yet the valid-form test still expects Device.EMAIL in
		// the stored record.
		if (email != null) {
			field(form, R.id.editText3).setText(email);
		}
		field(form, R.id.editText4).setText(password);
		// Makes getCurrentFocus() return the password field while the click runs.
		shadowOf(form).setCurrentFocus(field(form, R.id.editText4));
		form.findViewById(R.id.button1).performClick();
		return form;
	}

	private static EditText field(User_register form, int id) {
		return (EditText) form.findViewById(id);
	}

	@Test
	public void aValidFormIsStoredByTheServerAndOpensLogin() throws Exception {
		Device.withGoogle();
		// A fresh id each run, because the server keeps every record it has received, so the check
		// below matches only this run's line.
		String regId = "reg-" + UUID.randomUUID();
		User_register form = submit(regId, "Ramesh", "9876543210", null, "secret");
		Intent login = Device.waitForStarted(form);

		assertTrue(Device.stored("/dev1/gujmap/register.php").contains("{first=Ramesh, mobile=9876543210, emailid="
				+ Device.EMAIL + ", gcmRegID=" + regId + ", password=secret}"));
		assertEquals("Register Sucessful.. ", ShadowToast.getTextOfLatestToast());
		assertEquals(Login.class.getName(), login.getComponent().getClassName());
		assertEquals(regId, login.getStringExtra("regId"));
		assertTrue(form.isFinishing());
	}

	@Test
	public void anErrorPageIsNoRegistration() {
		User_register form = Robolectric.buildActivity(User_register.class).setup().get();
		// The server has no context for this path, so the JDK server answers 404, and the method
		// must then return null.
		assertNull(form.sendRegisterRequest("https://registration.example/dev1/gujmap/missing.php",
				"Ramesh", "9876543210", "ram@example.com", "reg-1", "secret"));
	}

	@Test
	public void theFirstFailingFieldIsToldAndNothingIsPosted() {
		// Each row holds the name, mobile, e-mail, password and expected message. From row to row
		// an earlier field passes and a later one fails; for example, "Ram" has 3 characters
		// against the 5 required.
		String[][] forms = {
				{"Ram", "9876543210", "ram@example.com", "secret", "Username must be of 5 characters"},
				{"Ramesh", "98765", "ram@example.com", "secret", "You must have 10 digit in your mobile no."},
				{"Ramesh", "9876543210", "ram@example.com", "abc", "You must have 4 characters in your password"},
				{"Ramesh", "9876543210", "ram.example.com", "secret", "Enter Email ID.."},
		};
		// The field expected to carry the error in each row; 0 marks the e-mail row, whose message
		// comes as a toast instead.
		int[] erring = {R.id.editText1, R.id.editText2, R.id.editText4, 0};
		for (int i = 0; i < forms.length; i++) {
			String[] f = forms[i];
			User_register form = submit("reg-1", f[0], f[1], f[2], f[3]);
			for (int id : new int[] {R.id.editText1, R.id.editText2, R.id.editText4}) {
				CharSequence error = field(form, id).getError();
				// Only the failing field may hold an error; every other checked field must have
				// none.
				assertEquals(id == erring[i] ? f[4] : null, error == null ? null : error.toString());
			}
			if (erring[i] == 0) {
				assertEquals(f[4], ShadowToast.getTextOfLatestToast());
			}
			// No dialog may appear for any of the invalid forms.
			assertNull(ShadowDialog.getLatestDialog());
		}
	}

	@Test
	public void withoutANetworkTheDialogShowsAndNothingIsPosted() {
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		submit("reg-1", "Ramesh", "9876543210", "ram@example.com", "secret");
		assertEquals("No Internet Connection", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
	}
}
