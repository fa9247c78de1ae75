/*
 * Hands the application to PlatformMI when the process starts, after the base onCreate and before
 * any activity exists.
 */
package com.obtalor.PaymentSdkV2;

import android.app.Application;

import com.obtalor.PaymentSdkV2.model.PlatformMI;

public class PaymentApplication extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
		PlatformMI.onCreateOfApplication(this);
	}
}
