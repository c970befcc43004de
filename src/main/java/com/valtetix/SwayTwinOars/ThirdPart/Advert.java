/*
 * Holds one app-wide full-screen ad, made on the first init and reused after that. showAdvert and
 * backKeyDown forward to it, so both must run after init.
 */
package com.valtetix.SwayTwinOars.ThirdPart;

import android.app.Activity;

public abstract class Advert {

	private static Advert s_singleAdvert = null;

	public abstract boolean isReady();
	public abstract void show();
	public abstract boolean closeButtonClicked();

	public static void init(Activity activity)
	{
		if (s_singleAdvert==null)
		{
			s_singleAdvert = new PunchBoxAdvert(activity);
		}
	}

	public static void showAdvert()
	{
		if (s_singleAdvert.isReady())
		{
			s_singleAdvert.show();
		}
	}

	public static boolean backKeyDown()
	{
		return s_singleAdvert.closeButtonClicked();
	}
}
