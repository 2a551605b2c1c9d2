// Stand-in for Google Cloud Messaging, a Google service that can't be had here. It makes a new
// registration id for this app and sender, and fails as GCM does when the device is offline.
package com.google.android.gms.gcm;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;
import java.util.UUID;

public class GoogleCloudMessaging {
	private final Context context;

	private GoogleCloudMessaging(Context context) {
		this.context = context;
	}

	public static GoogleCloudMessaging getInstance(Context context) {
		// Makes a new object on every call, whereas the library returns one shared instance.
		return new GoogleCloudMessaging(context);
	}

	public String register(String... senderIds) throws IOException {
		NetworkInfo network = ((ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		if (network == null || !network.isConnected()) {
			throw new IOException("SERVICE_NOT_AVAILABLE");
		}
		return context.getPackageName() + ":" + String.join(",", senderIds) + ":" + UUID.randomUUID();
	}
}
