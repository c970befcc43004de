// Stand-in for the PunchBox ad SDK's full-screen ad: a plain placeholder view in one colour.
// A load reports onReceiveAd a moment later on the main looper, show() reports onPresentScreen
// and a click on the ad reports onDismissScreen.
package com.punchbox.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.punchbox.listener.AdListener;

public class FullScreenAdView extends View {
	public static final long LOAD_MILLIS = 500;
	private AdListener mListener;

	public FullScreenAdView(Context context) {
		super(context);
		setBackgroundColor(Color.rgb(250, 200, 40));
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				mListener.onDismissScreen();
			}
		});
	}

	public void setAdListener(AdListener listener) {
		mListener = listener;
	}

	public void setReloadMode(boolean reload, int count) {
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				mListener.onReceiveAd();
			}
		}, LOAD_MILLIS);
	}

	public void show() {
		mListener.onPresentScreen();
	}
}
