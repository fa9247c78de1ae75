package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.ArrayList;
import java.util.Random;
import java.util.UUID;

/**
 * Stand-in for Xiaomi's game SDK, which no registry serves: sign-in and billing are not rebuilt.
 * It signs in a made-up account at once and never takes payment.
 */
public class MiCommplatform {
	private static final MiCommplatform INSTANCE = new MiCommplatform();

	public static void setNeedCheckPayment(boolean needCheck) {
	}

	public static void Init(Context context, MiAppInfo appInfo, OnInitProcessListener listener) {
		listener.finishInitProcess(new ArrayList<String>(), 0);
		listener.onMiSplashEnd();
	}

	public static MiCommplatform getInstance() {
		return INSTANCE;
	}

	public void onMainActivityCreate(Activity activity) {
	}

	public void miLogin(Activity activity, OnLoginProcessListener listener) {
		String uid = String.valueOf(new Random().nextInt(Integer.MAX_VALUE));
		listener.finishLoginProcess(0, new MiAccountInfo(uid, UUID.randomUUID().toString()));
	}

	/** Answers unpaid. */
	public void miUniPay(Activity activity, MiBuyInfo buyInfo, OnPayProcessListener listener) {
		listener.finishPayProcess(-18003);
	}
}
