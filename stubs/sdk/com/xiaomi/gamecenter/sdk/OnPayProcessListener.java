package com.xiaomi.gamecenter.sdk;

/** Stand-in for Xiaomi's game SDK, which no registry serves. */
public interface OnPayProcessListener {
	void finishPayProcess(int code);
}
