/*
 * Provides static ad entry points that do no ad work. Each call only logs to the "Unity" tag or
 * returns a fixed value, so callers see no ad types available and a price string of "1". Native
 * show and hide requests are logged with their arguments and otherwise ignored.
 */
package com.games.gp.sdks.ad;

import android.app.Activity;
import android.util.Log;

public class AdSDKApi {

	public static void initAd(final Activity unityActivity) {
		Log.i("Unity", "initAd No adcode");
	}

	public static String getAdPrice() {
		return "1";
	}

	public static boolean hasAdType(int type) {
		Log.i("Unity", "hasAdType  No adcode");
		return false;
	}

	public static void ShowWithCallbackName(int type, String callbackName) {
		Log.i("Unity", "ShowWithCallbackName  No adcode");

	}

	public static String getVideoPosInfo() {
		return "";
	}

	// 不支持原生
	public static void ShowNative(int x, int y, int height, int bgColor,
			int position, String callbackName) {
		Log.i("Unity", "ShowNative  :x=" + x + ",y=" + y + ",height=" + height
				+ ",bgColor=" + bgColor + ",position=" + position);
	}

	// 不支持原生
	public static void HideNative(boolean clckDes) {
		Log.i("Unity", "HideNative  :bigMode" + clckDes);
	}

	public static void SetIsVip(boolean isVip) {
		Log.i("Unity", "SetIsVip  :isVip=" + isVip);

	}

}
