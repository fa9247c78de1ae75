package com.xiaomi.gamecenter.sdk;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

/** Stand-in for Xiaomi's game SDK, which no registry serves. */
public interface OnLoginProcessListener {
	void finishLoginProcess(int code, MiAccountInfo accountInfo);
}
