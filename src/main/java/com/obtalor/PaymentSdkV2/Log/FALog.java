/*
 * Writes error and info lines under the single tag Payment, which the tests read back.
 */
package com.obtalor.PaymentSdkV2.Log;

import android.util.Log;

public class FALog {
	public static void e(String msg) {
		Log.e("Payment", msg);
	}

	public static void i(String msg) {
		Log.i("Payment", msg);
	}
}
