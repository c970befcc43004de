/*
 * Launcher activity for the game: the native library is loaded once when the class loads, and
 * creation hands this activity to each helper's init. Back presses go first to the main ad and
 * then to the advert.
 */
package com.valtetix.SwayTwinOars;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import com.valtetix.SwayTwinOars.ThirdPart.Advert;
import com.valtetix.SwayTwinOars.ThirdPart.DailyReward;
import com.valtetix.SwayTwinOars.ThirdPart.Feedback;
import com.valtetix.SwayTwinOars.ThirdPart.MMpay;
import com.valtetix.SwayTwinOars.ThirdPart.MainAdView;

public class SwayTwinOars extends Activity {

	static {
		System.loadLibrary("game");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		MMpay.init(this);
		DailyReward.init(this);
		MainAdView.init(this);
		Feedback.init(this);
		Advert.init(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// The check short-circuits, so Advert is asked only when the main ad did not take the key.
		// Returning true skips the default back handling for this press.
		if (keyCode==KeyEvent.KEYCODE_BACK && (MainAdView.backKeyDown() || Advert.backKeyDown()))
		{
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
