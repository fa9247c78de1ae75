/*
 * Adapts the Xiaomi game-center SDK to the payment framework for login, real-name certification
 * and purchase. onCreateOfApplication must run first, since it loads the static credentials that
 * init, signing and certification read. Login and certification are queued on a main-looper
 * Handler as messages 1 and 2. A successful login records uid and session, resumes any pending
 * payment and starts certification. Payment fetches an order id on the thread pool, then calls
 * Xiaomi pay on the main thread and maps its result to callback codes 100, 101 or 102.
 */
package com.obtalor.PaymentSdkV2.model;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.fxlib.util.FJHttp;
import com.fxlib.util.android.FAJson;
import com.fxlib.util.android.FAToast;
import com.obtalor.PaymentSdkV2.Log.FALog;
import com.obtalor.PaymentSdkV2.Logic.PaymentCallback;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnInitProcessListener;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class PlatformMI extends PlatformAdapter {

	/** 小米SDK 的 SessionId */
	private static String session;
	/** 小米SDK 的 用户ID */
	private static String uid;
	private static String platIndex;
	private PaymentCallback mcallback;
	private ExecutorService mThreadPool;
	private static MiAppInfo mMiAppInfo;
	private static String mAppId;
	private static String mAppKey;
	private static String mAppSecret;
	private Handler mMainHandler;
	private Handler mHandler = null;
	private String goodsName;
	/**
	 * Set only by a login result of 0; pay and CertificationMI check it to decide whether to log
	 * in first.
	 */
	private boolean isloginsuc = false;

	/**
	 * 读取小米配置并初始化小米SDK
	 */
	public static void onCreateOfApplication(Context context) {
		// The three Xiaomi credentials read here stay in static fields for the life of the
		// process.
		FAJson config = new FAJson(context, "payment_res/joy_payment_mi.txt");
		mAppId = config.optString("miConfig.appId");
		mAppKey = config.optString("miConfig.appKey");
		mAppSecret = config.optString("miConfig.appSecret");

		FALog.e("AppId:" + mAppId);
		FALog.e("AppKey:" + mAppKey);

		mMiAppInfo = new MiAppInfo();
		mMiAppInfo.setAppId(mAppId);
		mMiAppInfo.setAppKey(mAppKey);
		MiCommplatform.setNeedCheckPayment(false);
		MiCommplatform.Init(context, mMiAppInfo, new OnInitProcessListener() {

			@Override
			public void finishInitProcess(List<String> loginMethod,int gameConfig) {
				Log.i("Demo", "Init success");
				
			}

			@Override
			public void onMiSplashEnd() {
				
			}
		});

	};
	/**
	 * Code 0 is success, -18006 is ignored, and every other code retries login only when
	 * isForceloginParms() is true.
	 */
	private OnLoginProcessListener mloginListener = new OnLoginProcessListener() {
		public void finishLoginProcess(int code, MiAccountInfo accountInfo){
			FALog.e("miLogin code:"+code);
			switch (code) {
			case 0:
				isloginsuc = true;
				if (!TextUtils.isEmpty(goodsName)) {
					// A non-empty goodsName means pay() ran before login, so the pending purchase
					// resumes here, before uid and session are updated below.
					realPay();
				}
				uid = accountInfo.getUid();
				session = accountInfo.getSessionId();
				CertificationMI();
				
				break;
			case -18006:
				break;
			case -102:
				if (isForceloginParms()) {
					doLoginLogic();
				}
				break;
			case -12:
				if (isForceloginParms()) {
					doLoginLogic();
				}
				break;
			default:
				if (isForceloginParms()) {
					doLoginLogic();
				}
				break;
			}
		}
	};

	@Override
	public void onCreate(PaymentCallback callback) {
		// realPay and CertificationMI need this pool and main handler, so onCreate must precede
		// any pay or certification.
		mThreadPool = Executors.newCachedThreadPool();
		mMainHandler = new Handler(Looper.getMainLooper());
		MiCommplatform.getInstance().onMainActivityCreate(getActivity());
		callback.onCallback(100, "小米初始化成功", null);
	}

	/**
	 * 此渠道是否有登录接口
	 */
	@Override
	public boolean hasChannelLogin() {
		return true;
	}

	/**
	 * 渠道登录接口
	 */
	@Override
	protected void doLoginLogic() {
		// Message 1 makes getHandler call loginMI after 200 ms.
		getHandler().sendEmptyMessageDelayed(1, 200);
	}
	private Handler getHandler() {
		// Created lazily once on the main looper, so login (what 1) and certification (what 2)
		// always run on the UI thread, whatever thread asked for them.
		if (mHandler == null) {
			mHandler = new Handler(Looper.getMainLooper()) {
				@Override
				public void dispatchMessage(Message msg) {
					super.dispatchMessage(msg);
					switch (msg.what) {
					case 1:
						loginMI();
						break;
					case 2:
						CertificationMI();
						break;
					default:
						break;
					}
				}
			};
		}
		return mHandler;
	}
	public void CertificationMI() {
		FALog.i("CertificationMI QQQQ");
		// Without a login there is no uid or session to validate, so a login is scheduled instead;
		// its success path calls this method again.
		if (!isloginsuc) {
			FALog.i("CertificationMI 需要先登录");
			getHandler().sendEmptyMessageDelayed(1, 200);
		} else {
			mThreadPool.execute(new Runnable() {
				@Override
				public void run() {
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("appId", mAppId);
					map.put("session", session);
					map.put("uid", uid);
					map.put("signature", getSignature(uid, session));
					FALog.i("map=" + map.toString());
					try {
						String info = FJHttp
								.request("https://mis.migc.xiaomi.com/api/biz/service/loginvalidate",
										map, "post");
						FALog.i("return info=" + info);
						JSONObject respJson = new JSONObject(info);
						int status = respJson.getInt("errcode");
						if (200 == status) {
							int adult = respJson.getInt("adult");
							// Only adult values 407 and 408 count as certified and pass the
							// returned age, with uid as username; 406, 409 and any other value
							// fail.
							switch (adult) {
							case 407:
							case 408:
								JSONObject param = new JSONObject();
								param.put("age", respJson.getInt("age"));
								param.put("username", uid);
								onChannelCertificationSuccess(param);
								break;
							case 406:
							case 409:
							default:
								onChannelCertificationFail();
								break;

							}
						} else {
							onChannelCertificationFail();
						}
					} catch (Exception e) {
						e.printStackTrace();
						onChannelCertificationFail();
					}

				}
			});

		}
	}
	public void loginMI()
	{
		FALog.e("miLogin loginMI:");
		MiCommplatform.getInstance().miLogin(getActivity(), mloginListener); 
	}
	/**
	 * 渠道支付接口
	 */
	@Override
	protected void pay(PaymentCallback callback) {
		mcallback = callback;
		// CHARGE_POINT picks the config entry; for example, index 3 reads charges.chargePoint_3
		// for goodsName and platIndex.
		String chargeIndex = (String)getPaymentMap().get("CHARGE_POINT");
		JSONObject chargePoint = this.getPaymentConfig().optJSONObject("charges.chargePoint_" + chargeIndex);
		chargePoint.optString("goodsPrice");
		goodsName = chargePoint.optString("goodsName");
		platIndex = chargePoint.optString("platIndex");
		
		
		// Without platIndex there is no Xiaomi product code, so the payment fails at once with
		// code 101.
		if ("".equals(platIndex) || platIndex==null) {//小米所需的参数缺失
			FAToast.show(getActivity(), "支付失败");
			callback.onCallback(101, "mi支付参数为null", null);
			return;
		}
		
		// When not logged in, the payment waits for the login listener, which calls realPay once
		// login succeeds.
		if (!isloginsuc) {
			doLoginLogic();
		}else {
			realPay();
		}
	}
	
	private void realPay() {
		mThreadPool.execute(new Runnable() {

			@Override
			public void run() {
				String path = "http://payment.example/single_xiaomi/order";
				HashMap<String, String> payInfoMap = null;
				try {
					String resp = getOrderinfo(path, payInfoMap);
					Log.e("Payment", "resp:" + resp);
					JSONObject respJson = new JSONObject(resp);
					// A status of 1 means the order server returned an order id under
					// data.orderId.
					int status = respJson.getInt("status");
					if (status == 1) {
						JSONObject data = respJson.getJSONObject("data");
						final String ltOrderId = data.getString("orderId");
						// The pay call is posted back to the main thread because this code runs on
						// a pool thread.
						mMainHandler.post(new Runnable() {
							@Override
							public void run() {
								MiBuyInfo miBuyInfo = new MiBuyInfo();
								miBuyInfo.setCpOrderId(ltOrderId);
								// The same order id is sent as both CP order id and CP user info,
								// for one unit of platIndex.
								miBuyInfo.setCpUserInfo(ltOrderId);
								miBuyInfo.setProductCode(platIndex);
								miBuyInfo.setCount(1);
								MiCommplatform.getInstance().miUniPay(
										getActivity(), miBuyInfo,
										new OnPayProcessListener() {
											public void finishPayProcess(int code) {

												FALog.e("code:" + code);
												String msg = code + "";
												// Code 0 maps to 100, -18004 to 102, and anything
												// else to 101; the raw code is passed on as the data
												// string.
												switch (code) {
												case 0:
													mcallback.onCallback(100, "支付成功", msg);
													break;
												case -18004:
													mcallback.onCallback(102,"支付取消", msg);
													break;
												default:
													mcallback.onCallback(101,"支付失败", msg);
													break;
												}

											};
										});

							}

						});
					}
				} catch (Exception e) {
					// Any error building or parsing the order, including a missing field, is
					// reported as 101 with the exception message.
					mcallback.onCallback(101, "创建订单失败，"+e.getMessage(), null);
				}


			}
		});
	}
	/**
	 * xiaomi简单加密
	 */
	private String getSignature(String uid, String session) {

		String signature = "";
		// The signed text joins appId, session and uid as query pairs in that fixed order, keyed
		// with the app secret.
		String signContent = "appId=" + mAppId + "&session=" + session + "&uid="
				+ uid;
		try {
			signature = HmacSHA1Encryption.HmacSHA1Encrypt(signContent, mAppSecret);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return signature;

	}

	/**
	 * 此渠道是否实现渠道防沉迷接口
	 */
	@Override
	public boolean hasChannelCertification() {
		return true;
	}

	/**
	 * 此渠道是否处理防沉迷
	 */
	@Override
	public boolean hasChannelPreventAddition() {
		return false;
	}

	/**
	 * 掉用渠道防沉迷方法
	 */
	@Override
	protected void doCertificationLogic() {
		// Message 2 runs CertificationMI on the main thread after 200 ms, and that method then
		// moves the network check onto the pool.
		getHandler().sendEmptyMessageDelayed(2, 200);
	}


}
