/*
 * Drives the library the way the game does. It starts the local test servers and builds an
 * activity, then calls ads, PlatformMI init, certification and pay in that order. After
 * certification it waits until the shared callback list holds two entries, and after pay until it
 * holds three. callbacks and record are static so that PaymentTest reuses them.
 */
package com.obtalor.PaymentSdkV2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.games.gp.sdks.ad.AdSDKApi;
import com.obtalor.PaymentSdkV2.Logic.PaymentCallback;
import com.obtalor.PaymentSdkV2.model.PlatformMI;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.Servers;

/**
 * What the Unity game does with the library: ads, init, certification (which signs in first), then
 * pay for charge point -Dcharge (1 if not given). Run: mvn -B test -Dtest=Example [-Dcharge=2]
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
	/**
	 * A thread-safe list, since settle polls its size while callbacks are being added.
	 */
	static final List<String> callbacks = new CopyOnWriteArrayList<String>();
	static final PaymentCallback record = (code, msg, data) -> {
		String callback = code + " " + msg + " " + data;
		callbacks.add(callback);
		System.out.println("callback: " + callback);
	};

	/** Runs the main looper until n callbacks came */
	static void settle(int n) throws InterruptedException {
		// Each round advances the looper's clock by 200 ms and sleeps 50 ms of real time. After
		// 100 rounds, about 5 seconds, it gives up, so a callback that never comes leaves the list
		// short instead of hanging the run.
		for (int i = 0; callbacks.size() < n && i < 100; i++) {
			// Runs every posted task that is due within the next 200 ms of looper time, delayed
			// ones included.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
			Thread.sleep(50);
		}
	}

	static HashMap<String, Object> charge(String point) {
		HashMap<String, Object> paymentMap = new HashMap<String, Object>();
		paymentMap.put("CHARGE_POINT", point);
		return paymentMap;
	}

	@Test
	public void run() throws Exception {
		Servers.start();
		Activity activity = Robolectric.buildActivity(Activity.class).create().get();
		AdSDKApi.initAd(activity);
		System.out.println("hasAdType " + AdSDKApi.hasAdType(1) + ", getAdPrice " + AdSDKApi.getAdPrice());
		PlatformMI mi = new PlatformMI();
		mi.init(activity, record);
		mi.certification();
		// Two entries: the init answer and the certification answer.
		settle(2);
		// The system property charge picks the charge point, and 1 is used when it is not set.
		mi.pay(charge(System.getProperty("charge", "1")), record);
		// The pay answer makes three.
		settle(3);
	}
}
