/*
 * Base for a payment channel. init stores the activity, the callback and the config from
 * payment_res/joy_payment.txt, then passes to the subclass's onCreate. login and certification
 * only forward to abstract hooks, and pay first stores the payment map so that getPaymentMap and
 * getOrderinfo can read it. Certification results always go to the callback given to init, not the
 * one given to pay. init must run before anything else, because the other methods read the fields
 * it sets.
 */
package com.obtalor.PaymentSdkV2.model;

import android.app.Activity;

import com.fxlib.util.FJHttp;
import com.fxlib.util.android.FAJson;
import com.obtalor.PaymentSdkV2.Logic.PaymentCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/** A payment channel: the game calls init, login, certification and pay; the channel does the work. */
public abstract class PlatformAdapter {
	private Activity mActivity;
	private PaymentCallback mInitCallback;
	private FAJson mPaymentConfig;
	/**
	 * Replaced on each pay call, so a getOrderinfo call with a null map reads the latest one.
	 */
	private HashMap<String, Object> mPaymentMap;

	public void init(Activity activity, PaymentCallback callback) {
		mActivity = activity;
		mInitCallback = callback;
		mPaymentConfig = new FAJson(activity, "payment_res/joy_payment.txt");
		// The config is loaded before onCreate so that the subclass can already read it there.
		onCreate(callback);
	}

	public void login() {
		doLoginLogic();
	}

	public void certification() {
		doCertificationLogic();
	}

	public void pay(HashMap<String, Object> paymentMap, PaymentCallback callback) {
		// Stored before the hook runs so that the subclass sees this payment through
		// getPaymentMap.
		mPaymentMap = paymentMap;
		pay(callback);
	}

	protected Activity getActivity() {
		return mActivity;
	}

	protected FAJson getPaymentConfig() {
		return mPaymentConfig;
	}

	protected HashMap<String, Object> getPaymentMap() {
		return mPaymentMap;
	}

	protected boolean isForceloginParms() {
		// Only the exact text true counts. A missing key gives "" and therefore false.
		return "true".equals(mPaymentConfig.optString("forceLogin"));
	}

	/** POSTs payInfoMap, or else the payment map, to the order server at path and returns its answer. */
	protected String getOrderinfo(String path, HashMap<String, String> payInfoMap) throws Exception {
		// With no map given, each payment entry becomes text through String.valueOf, so
		// {CHARGE_POINT=1} posts CHARGE_POINT=1 and a null value posts the word null.
		if (payInfoMap == null) {
			payInfoMap = new HashMap<String, String>();
			for (Map.Entry<String, Object> e : mPaymentMap.entrySet()) {
				payInfoMap.put(e.getKey(), String.valueOf(e.getValue()));
			}
		}
		return FJHttp.request(path, payInfoMap, "post");
	}

	/**
	 * Success is code 100, with the channel's JSON as text in data.
	 */
	protected void onChannelCertificationSuccess(JSONObject param) {
		mInitCallback.onCallback(100, "实名认证成功", param.toString());
	}

	/**
	 * Failure is code 101, with no data.
	 */
	protected void onChannelCertificationFail() {
		mInitCallback.onCallback(101, "实名认证失败", null);
	}

	public abstract void onCreate(PaymentCallback callback);

	public abstract boolean hasChannelLogin();

	protected abstract void doLoginLogic();

	protected abstract void pay(PaymentCallback callback);

	public abstract boolean hasChannelCertification();

	public abstract boolean hasChannelPreventAddition();

	protected abstract void doCertificationLogic();
}
