/*
 * Provides an Advert backed by a PunchBox full-screen ad, shown inside a dimmed overlay that
 * covers the activity. The constructor builds the hidden overlay, with a transparent button
 * filling it and a centred wrapper holding the ad view, which is set to reload itself. isReady
 * becomes true once the SDK reports a received ad. show reveals the overlay on the UI thread.
 * closeButtonClicked hides it, and is also called when the SDK dismisses the ad and one minute
 * after a failed load.
 */
package com.valtetix.SwayTwinOars.ThirdPart;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;

import com.punchbox.PunchBox;
import com.punchbox.exception.PBException;
import com.punchbox.listener.AdListener;
import com.punchbox.view.FullScreenAdView;

import java.util.Timer;
import java.util.TimerTask;

public class PunchBoxAdvert extends Advert implements AdListener{
	private Activity mActivity = null;
	private FullScreenAdView mAdView = null;
	private boolean mPrepared = false;
	private FrameLayout mAdLayout = null;
	private FrameLayout mAdViewWrapper = null;
	private PunchBox mPunchBox = null;

	public PunchBoxAdvert(Activity activity) {
		mActivity = activity;
		mPunchBox = PunchBox.getInstance(activity);
		mPunchBox.enableLogging(true);

		mAdLayout = new FrameLayout(activity);
		mAdLayout.setBackgroundColor(Color.BLACK);
		// An alpha of 128 out of 255 makes the black backdrop about half transparent.
		mAdLayout.getBackground().setAlpha(128);
		mActivity.addContentView(mAdLayout,new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		mAdLayout.setVisibility(View.GONE);

		// Added before the wrapper, so it lies beneath the ad; as a clickable view, it takes
		// touches on the overlay outside the ad instead of passing them to the views below.
		Button idleButton = new Button(activity);
		idleButton.getBackground().setAlpha(0);
		idleButton.setWidth(-1);
		idleButton.setHeight(-1);
		mAdLayout.addView(idleButton);

		mAdViewWrapper = new FrameLayout(activity);
		mAdViewWrapper.setBackgroundColor(Color.RED);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.CENTER;
		mAdLayout.addView(mAdViewWrapper,lp);

		mAdView = new FullScreenAdView(activity);
		mAdView.setAdListener(this);
		mAdView.setReloadMode(true, 1);

		mPrepared= false;
		mAdViewWrapper.addView(mAdView);
	}

	  @Override
	  public boolean isReady() {
	    return mPrepared;
	  }

	  @Override
	  public void show() {
	  mActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
			  mAdLayout.setVisibility(View.VISIBLE);
			  mAdView.show();
		}
	  });
	  }

	  @Override
	  public boolean closeButtonClicked() {
	    // Returns false when the overlay was already hidden, so the caller can tell that nothing
	    // was closed.
	    boolean result = true;
	    if (mAdLayout.getVisibility() == View.GONE) {
	      result = false;
	    } else {
	      mAdLayout.setVisibility(View.GONE);
		  // Turns automatic reloading back on after closing, so another ad loads for the next
		  // show.
		  mAdView.setReloadMode(true, 1);
	    }

	    return  result;
	  }

	@Override
	public void onReceiveAd() {
		mPrepared = true;
	}

	@Override
	public void onFailedToReceiveAd(PBException exception) {
		// close the ad layer a minute after a failed load
		final Timer timer = new Timer();
		TimerTask task = new TimerTask(){
		public void run() {
		     // Cancelling the timer ends its thread after this single run.
		     timer.cancel();
		     mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Hiding views must happen on the UI thread, while this task runs on the
					// timer's thread.
					closeButtonClicked();
				}
		     });
			}
		};

		// 60000 milliseconds is one minute.
		timer.schedule(task, 60000);
	}

	@Override
	public void onPresentScreen() {
	}

	@Override
	public void onDismissScreen() {
		// Hides the overlay when the SDK closes the ad itself.
		closeButtonClicked();
	}
}
