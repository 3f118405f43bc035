/*
 * Ad listener whose callbacks all do nothing; it keeps the context it is built with.
 */
package com.ralnoren.jesus.live.wallpaper;

import android.content.Context;

import com.google.android.gms.ads.AdListener;

public class ToastAdListener extends AdListener {
	private Context mContext;

	public ToastAdListener(Context context) {
		this.mContext= context;
	}
	@Override
	public void onAdLoaded() {
	}

	@Override
	public void onAdFailedToLoad(int errorCode) {
		// The switch has only a default branch, so every error code falls through to it and
		// returns.
		switch (errorCode) {
			default:
				break;
		}
	}

	@Override
	public void onAdOpened() {
	}

	@Override
	public void onAdClosed() {
	}

	@Override
	public void onAdLeftApplication() {
	}
}
