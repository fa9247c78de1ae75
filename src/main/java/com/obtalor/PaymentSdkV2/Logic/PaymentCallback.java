/*
 * Delivers every result as a code, a message and optional data text. The codes used here are 100
 * for success and 101 for failure.
 */
package com.obtalor.PaymentSdkV2.Logic;

public interface PaymentCallback {
	void onCallback(int code, String msg, String data);
}
