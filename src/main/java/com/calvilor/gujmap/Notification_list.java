/*
 * Only sets the activity_notification_list layout as its content and adds no behaviour of its own.
 */
package com.calvilor.gujmap;

import android.app.Activity;
import android.os.Bundle;

public class Notification_list extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notification_list);
	}
}
