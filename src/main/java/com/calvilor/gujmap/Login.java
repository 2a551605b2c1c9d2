/*
 * Shows the login layout and wires its button1 to start User_register, forwarding the regId string
 * this screen was opened with.
 */
package com.calvilor.gujmap;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

/**
 * Opened by Register and User_register with the "regId" extra. Its Register button opens
 * User_register and hands that extra on.
 */
public class Login extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		Button btn = (Button) findViewById(R.id.button1);
		btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				Intent i = new Intent(Login.this, User_register.class);
				// The extra is read from the starting intent at click time; when it is absent,
				// getStringExtra gives null and that null is forwarded.
				i.putExtra("regId", getIntent().getStringExtra("regId"));
				startActivity(i);
			}
		});
	}
}
