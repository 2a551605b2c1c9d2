/*
 * Registers the device for Google Cloud Messaging, keeps the result locally and on a remote
 * server, then opens the Login screen. onCreate takes the name of a Google account on the device,
 * prepares a progress dialog and starts registration only when Play Services is available. A
 * background task fetches the registration ID into the shared regId field. Back on the UI thread,
 * the ID and email are saved to preferences before the ID is posted to the server. A successful
 * post starts Login and closes this screen.
 */
package com.calvilor.gujmap;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.IOException;

public class Register extends Activity {
	Context applicationContext;
	private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

	// Asyntask
	AsyncTask<Void, Void, String> createRegIdTask;
	public static final String REG_ID = "regId";
	public static final String EMAIL_ID = "eMailId";
	RequestParams params = new RequestParams();
	ProgressDialog prgDialog;
	GoogleCloudMessaging gcmObj;
	/**
	 * Starts empty so that onPostExecute can tell that no ID was obtained.
	 */
	String regId = "";
	String emailID, emailET;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		applicationContext = getApplicationContext();
		// Stays empty when there is no Google account or the lookup throws, and the empty value is
		// still stored later.
		emailID = "";
		try {
			AccountManager manager = AccountManager.get(Register.this);
			Account[] accounts = manager.getAccountsByType("com.google");

			// the last Google account found is used
			for (Account account : accounts) {
				emailID = account.name;
			}

		} catch (Exception e) {
			Log.i("Exception", "Exception:" + e);
		}
		prgDialog = new ProgressDialog(this);
		prgDialog.setMessage("Please wait...");
		prgDialog.setCancelable(false);

		// When this returns false, checkPlayServices has already shown its dialog or finished the
		// activity, so no registration runs.
		if (checkPlayServices()) {
			registerInBackground(emailID);
		}
	}

	/**
	 * Method to register gcm regId
	 */
	private void registerInBackground(final String emailID) {
		new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... params) {
				String msg = "";
				try {
					if (gcmObj == null) {
						gcmObj = GoogleCloudMessaging
								.getInstance(applicationContext);
					}
					// This blocking call runs in doInBackground, off the UI thread, and writes the
					// shared field that onPostExecute and the server callback read later.
					regId = gcmObj
							.register("YOUR_GCM_SENDER_ID");
					msg = "Registration ID :" + regId;

				} catch (IOException ex) {
					// On failure regId keeps its earlier value, which is empty on a first run, so
					// this message ends up in the failure toast.
					msg = "Error :" + ex.getMessage();
				}
				return msg;
			}

			@Override
			protected void onPostExecute(String msg) {
				// The branch depends on regId, not on msg. For example, regId "abc" is stored,
				// while an empty regId shows "Registration Failed. Try Again" followed by msg.
				if (!TextUtils.isEmpty(regId)) {
					storeRegIdinSharedPref(applicationContext, regId, emailID);
				} else {
					Toast.makeText( applicationContext,
							"Registration Failed. Try Again" + msg,
							Toast.LENGTH_LONG).show();
				}
			}

		}.execute(null, null, null);
	}

	/**
	 * Method to store gcm regId & email id in SharedPreferences
	 */
	private void storeRegIdinSharedPref(Context context, String regId,
			String emailID) {
		SharedPreferences prefs = getSharedPreferences("UserDetails",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(REG_ID, regId);   
		editor.putString(EMAIL_ID, emailID);
		// commit writes synchronously, so the preferences hold the ID before the post starts, even
		// if the server call later fails.
		editor.commit();
		storeRegIdinServer();
	}

	/**
	 * Method to send the gcm regId to the app server.
	 */
	private void storeRegIdinServer() {
		prgDialog.show();
		// Only the registration ID is sent. The email is kept on the device only.
		params.put(REG_ID, regId);
		AsyncHttpClient client = new AsyncHttpClient();
		client.post("http://regserver.example/dev1/gujmap/gcm.php?shareRegId=true", params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(String response) {

						prgDialog.hide();
						if (prgDialog != null) {
							prgDialog.dismiss();
						}
						
						  Intent i = new Intent(applicationContext,
						  Login.class);
						  
						  // Login receives the ID under the "regId" extra, and finish removes this
						  // screen from the back stack.
						  i.putExtra("regId", regId); startActivity(i); finish();

					}

					@Override
					public void onFailure(int statusCode, Throwable error,
							String content) {

						prgDialog.hide();
						if (prgDialog != null) {
							prgDialog.dismiss();
						}
						// Only 404 and 500 produce a message; any other failure code just closes
						// the dialog.
						if (statusCode == 404) {
							Toast.makeText(applicationContext,
									"Requested resource not found",
									Toast.LENGTH_LONG).show();
						} else if (statusCode == 500) {
							Toast.makeText(applicationContext,
									"Something went wrong at server end",
									Toast.LENGTH_LONG).show();
						}
					}
				});
	}


	private boolean checkPlayServices() {
		int resultCode = GooglePlayServicesUtil
				.isGooglePlayServicesAvailable(this);
		if (resultCode != ConnectionResult.SUCCESS) {
			if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
				GooglePlayServicesUtil.getErrorDialog(resultCode, this,
						PLAY_SERVICES_RESOLUTION_REQUEST).show();
			} else {
				finish();
			}
			return false;
		}
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The result is ignored here, so a recovered Play Services error does not restart
		// registration.
		checkPlayServices();
	}
}
