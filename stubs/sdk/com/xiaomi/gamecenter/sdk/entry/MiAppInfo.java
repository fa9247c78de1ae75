package com.xiaomi.gamecenter.sdk.entry;

/** Stand-in for Xiaomi's game SDK, which no registry serves. */
public class MiAppInfo {
	public void setAppId(String appId) {
	}

	public void setAppKey(String appKey) {
	}
}
