/*
 * Checks e-mail text with Android's EMAIL_ADDRESS pattern, which must match the whole string.
 */
package com.calvilor.gujmap;

import android.util.Patterns;

public class Utility {
	/**
	 * True when the text is an e-mail address.
	 */
	public static boolean validate(String email) {
		return Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}
}
