/*
 * Stand-in for the ad SDK (com.google.ads), which no registry serves: not the real service.
 * A banner of the given size that shows a plain placeholder with the word "Ad". loadAd fetches
 * nothing: it serves the placeholder and tells the listener onReceiveAd afterwards, on the main
 * thread. After destroy the listener is dropped and hears nothing more.
 */
package com.google.ads;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Never calls onFailedToReceiveAd, unlike the SDK's AdView, which reports failed loads.
 */
public class AdView extends TextView implements Ad {
	private final AdSize adSize;
	private AdListener adListener;

	/**
	 * adUnitId is ignored, where the SDK's AdView sends it with each request.
	 */
	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
		this.adSize = adSize;
		setGravity(Gravity.CENTER);
		setBackgroundColor(Color.LTGRAY);
		setTextColor(Color.BLACK);
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void destroy() {
		adListener = null;
	}

	public void loadAd(AdRequest adRequest) {
		setText("Ad");
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (adListener != null) {
					adListener.onReceiveAd(AdView.this);
				}
			}
		});
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension(resolveSize(Math.round(adSize.width * density), widthMeasureSpec),
				resolveSize(Math.round(adSize.height * density), heightMeasureSpec));
	}
}
