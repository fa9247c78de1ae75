/*
 * Checks PlatformMI against the stub SDK and the local servers. Each test starts from a fresh init
 * with an empty shared callback list. It then checks the callbacks, logs, toasts and request
 * bodies that the servers received.
 */
package com.obtalor.PaymentSdkV2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.games.gp.sdks.ad.AdSDKApi;
import com.obtalor.PaymentSdkV2.model.HmacSHA1Encryption;
import com.obtalor.PaymentSdkV2.model.PlatformMI;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import stubs.Servers;

@RunWith(RobolectricTestRunner.class)
public class PaymentTest {
	/**
	 * This is the same list that Example.record fills, so clearing it in init keeps the tests
	 * apart.
	 */
	private final List<String> got = Example.callbacks;
	private final PlatformMI mi = new PlatformMI();

	@Before
	public void init() throws Exception {
		Servers.start();
		// Cleared before init so that the init answer is always entry 0.
		got.clear();
		mi.init(Robolectric.buildActivity(Activity.class).create().get(), Example.record);
	}

	/** The last request the server received */
	private static String last(MockWebServer server) throws InterruptedException {
		RecordedRequest last = null;
		// With a zero wait, takeRequest gives null once nothing is queued, so this drains every
		// request and keeps the newest. If none came, last stays null and reading its body throws.
		for (RecordedRequest r; (r = server.takeRequest(0, TimeUnit.SECONDS)) != null;) {
			last = r;
		}
		return last.getBody().readUtf8();
	}

	@Test
	public void adsAnswerNoAd() {
		AdSDKApi.initAd(null);
		assertFalse(AdSDKApi.hasAdType(1));
		assertEquals("", AdSDKApi.getVideoPosInfo());
		// Entry 0 of the Unity tag is expected to be this message from initAd with null.
		assertEquals("initAd No adcode", ShadowLog.getLogsForTag("Unity").get(0).msg);
	}

	@Test
	public void startReadsMiConfigAndInitAnswers() {
		// Init logs the app id first under Payment and answers exactly once, with code 100.
		assertEquals("AppId:2882303761517000001", ShadowLog.getLogsForTag("Payment").get(0).msg);
		assertEquals("[100 小米初始化成功 null]", got.toString());
	}

	@Test
	public void certificationSignsInAndSendsSignedCheck() throws Exception {
		// A fixed input and key with a known digest check the hex output before it is used for the
		// signature.
		assertEquals("effcdf6ae5eb2fa2d27416d5f184df9c259a7c79",
				HmacSHA1Encryption.HmacSHA1Encrypt("what do ya want for nothing?", "Jefe"));
		mi.certification();
		Example.settle(2);
		Map<String, String> form = new HashMap<String, String>();
		// Splitting the form on & and then on = gives the fields. Values stay URL-encoded, which
		// is harmless here because uid is digits and session is a UUID.
		for (String pair : last(Servers.loginCheck).split("&")) {
			form.put(pair.split("=")[0], pair.split("=")[1]);
		}
		// Rebuilds the signed text as appId, session and uid in name order, joined as a form, and
		// expects it signed with the secret.
		String signed = "appId=2882303761517000001&session=" + form.get("session") + "&uid=" + form.get("uid");
		assertEquals("2882303761517000001", form.get("appId"));
		assertEquals(HmacSHA1Encryption.HmacSHA1Encrypt(signed, "mi-secret-example"), form.get("signature"));
		// Entry 1 is the certification answer: code 100 with JSON whose username equals the uid
		// that was sent and whose age is a number.
		assertTrue(got.get(1), got.get(1).matches("100 实名认证成功 \\{\"age\":\\d+,\"username\":\"" + form.get("uid") + "\"}"));
	}

	@Test
	public void payWithoutLoginSignsInOrdersAndXiaomiAnswersUnpaid() throws Exception {
		// No certification first, so pay has to sign in on its own.
		mi.pay(Example.charge("1"), Example.record);
		Example.settle(3);
		// The stub's miUniPay always reports -18003. contains is used so that the entry can sit at
		// any position.
		assertTrue(got.toString(), got.contains("101 支付失败 -18003"));
		// The order request carried the payment map, form-encoded.
		assertEquals("CHARGE_POINT=1", last(Servers.payment));
	}

	@Test
	public void payWithEmptyPlatIndexFails() {
		// A single idle of the main looper is enough here, so this failure comes without waiting
		// on any server.
		mi.pay(Example.charge("2"), Example.record);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		// Entry 1, right after the init answer at entry 0.
		assertEquals("101 mi支付参数为null null", got.get(1));
	}
}
