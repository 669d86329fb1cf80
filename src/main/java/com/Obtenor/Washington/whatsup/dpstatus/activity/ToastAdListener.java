/*
 * Ad listener whose callbacks for load, failure, open, close and leaving the app all do nothing;
 * it keeps the given context and is extended by callers that react to loads.
 */
package com.Obtenor.Washington.whatsup.dpstatus.activity;

import android.content.Context;

import com.google.android.gms.ads.AdListener;

public class ToastAdListener extends AdListener {
	private Context mContext;

	public ToastAdListener(Context context) {

		this.mContext = context;

	}

	@Override
	public void onAdLoaded() {

	};

	@Override
	public void onAdFailedToLoad(int errorCode) {

		switch (errorCode) {
		default:
			break;
		}

	}

	@Override
	public void onAdOpened() {

	};

	@Override
	public void onAdClosed() {

	};

	@Override
	public void onAdLeftApplication() {

	};

}
