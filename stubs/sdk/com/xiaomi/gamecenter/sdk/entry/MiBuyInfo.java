package com.xiaomi.gamecenter.sdk.entry;

/** Stand-in for Xiaomi's game SDK, which no registry serves. */
public class MiBuyInfo {
	public void setCpOrderId(String cpOrderId) {
	}

	public void setCpUserInfo(String cpUserInfo) {
	}

	public void setProductCode(String productCode) {
	}

	public void setCount(int count) {
	}
}
