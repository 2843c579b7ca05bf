/*
 * Shows the message as a short toast from the given context.
 */
package com.quaralia.frame.core.controls;

import android.content.Context;
import android.widget.Toast;

public class Toaster {
	public static void show(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}
}
