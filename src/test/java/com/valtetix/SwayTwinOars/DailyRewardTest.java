/*
 * Checks that the daily reward follows the network date. A reward stores that day's local midnight
 * under lastDailyReward, and a second check on the same day gives nothing. A stored earlier day
 * allows another reward. With the time server stopped, nothing is given or stored.
 */
package com.valtetix.SwayTwinOars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.SharedPreferences;

import com.sun.net.httpserver.HttpServer;
import com.valtetix.SwayTwinOars.ThirdPart.DailyReward;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.time.ZoneId;

import timeservice.TimeService;

@RunWith(RobolectricTestRunner.class)
public class DailyRewardTest extends GameTest {
	/**
	 * Epoch milliseconds of the day's start in this machine's zone, which is the form expected in
	 * lastDailyReward.
	 */
	private static long midnight(LocalDate day) {
		return day.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
	}

	private void check() throws Exception {
		// joined waits for the threads the check starts, so the network answer and any reward have
		// landed before the asserts.
		joined(() -> {
			DailyReward.checkTodayRewarded();
			return null;
		});
	}

	@Test
	public void rewardsOncePerNetworkDay() throws Exception {
		SharedPreferences prefs = activity.getSharedPreferences("mySP", Context.MODE_PRIVATE);
		HttpServer service = TimeService.start();
		// Today is taken in Beijing time, the zone the time server answers in, so it matches the
		// date the server reports.
		LocalDate today = LocalDate.now(TimeService.BEIJING);

		check();
		assertEquals(1, count("nativeDailyReward"));
		assertEquals(midnight(today), prefs.getLong("lastDailyReward", 0));

		check();
		assertEquals(1, count("nativeDailyReward"));

		// Storing yesterday's midnight makes today count as not yet rewarded.
		prefs.edit().putLong("lastDailyReward", midnight(today.minusDays(1))).commit();
		check();
		assertEquals(2, count("nativeDailyReward"));
		assertEquals(midnight(today), prefs.getLong("lastDailyReward", 0));

		service.stop(0);
		prefs.edit().clear().commit();
		// The stored value is cleared first, so any write here would show up in the contains
		// check.
		check();
		assertEquals(2, count("nativeDailyReward"));
		assertFalse(prefs.contains("lastDailyReward"));
	}
}
