/*
 * Holds no state; its constructor ignores the context it is given.
 */
package com.calvilor.gujmap;

import android.content.Context;

/**
 * Propertydes creates one; nothing else is called on it.
 */
public class ImageLoader {
	public ImageLoader(Context context) {
	}
}
