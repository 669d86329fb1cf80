package com.Obtenor.Washington.whatsup.dpstatus.activity;

import android.content.Context;
import android.os.Handler;

/**
 * Tells the screen's handler, with message 121, that the banner has loaded, so it shows the bar.
 */
public class BannerAdListner extends ToastAdListener {
	private Handler handler;

	public BannerAdListner(Context context, Handler handler) {
		super(context);
		this.handler = handler;
	}

	@Override
	public void onAdLoaded() {
		super.onAdLoaded();
		handler.sendEmptyMessage(121);
	}
}
