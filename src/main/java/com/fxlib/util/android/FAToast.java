/*
 * Shows a short toast by posting it to the main looper, so any thread may call it. The toast
 * appears only when that looper runs the post, even when the caller is on the main thread.
 */
package com.fxlib.util.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class FAToast {
	/** A short Toast, shown from the main thread whichever thread asks */
	public static void show(final Context context, final String msg) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
