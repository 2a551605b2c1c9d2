/*
 * Only sets the activity_about_developer layout as its content and adds no behaviour of its own.
 */
package com.calvilor.gujmap;

import android.app.Activity;
import android.os.Bundle;

public class About_developer extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_developer);
	}
}
