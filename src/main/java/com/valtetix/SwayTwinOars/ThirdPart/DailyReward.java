/*
 * Grants a reward at most once per calendar day. A background thread reads the current date from a
 * remote time page and compares it with the date of the last stored reward. When the day differs,
 * it stores the new date in private preferences and then calls into native code. init must run
 * before checkTodayRewarded, because the static call goes through the single instance that init
 * creates.
 */
package com.valtetix.SwayTwinOars.ThirdPart;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Calendar;

public class DailyReward {

	/**
	 * The single instance created by init; checkTodayRewarded dereferences it, so calling that
	 * before init throws a NullPointerException.
	 */
	private static DailyReward s_singleDailyReward = null;
	private static final String LocalPreferencesName = "mySP";
	private static final String LastDailyRewardKey = "lastDailyReward";
	private Activity mActivity;
	private  Handler mHandler;

	private static native boolean nativeDailyReward();

	public static void init(Activity activity)
	{
		// Later init calls are ignored, so the activity from the first call is kept.
		if (s_singleDailyReward==null)
		{
			s_singleDailyReward= new DailyReward(activity);
		}
	}

	public static void checkTodayRewarded()
	{
		s_singleDailyReward.checkTodayReward();
	}


	DailyReward(Activity activity)
	{
		mActivity = activity;
		
	}

	void checkTodayReward()
	{
		final SharedPreferences sharedPreferences = mActivity.getSharedPreferences(LocalPreferencesName, Context.MODE_PRIVATE);
		// A missing value reads as 0, which the comparison below treats as a day in 1970, so it
		// does not match a current date.
		final long lastDailyReward = sharedPreferences.getLong(LastDailyRewardKey, 0);


		// The network read, the preference write and the native reward call all run on this worker
		// thread, not on the caller's thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				String response = null;

					URL url=null;
					HttpURLConnection urlConnection=null;
					 InputStreamReader isr = null;
					try {
						url = new URL("http://www.beijing-time.org/time.asp");
						urlConnection = (HttpURLConnection)url.openConnection();

						isr =new InputStreamReader(urlConnection.getInputStream());
						BufferedReader br = new BufferedReader(isr);
						StringBuffer buffer = new StringBuffer();
						String line = null;
						// Lines are joined without separators, so the fields are told apart only
						// by the semicolons split on below.
						while ((line = br.readLine()) != null) {
							buffer.append(line);
						}
						response = buffer.toString();
					} catch (Exception e) {
						e.printStackTrace();
					}
					finally{
						if (urlConnection!=null)
						{
							urlConnection.disconnect();
						}
						 if (isr != null) {  
						      try {  
						       isr.close();  
						      } catch (IOException e) {  
						       e.printStackTrace();  
						      }  
						     }  
					}

	            // Any network failure leaves response null, and nothing further happens.
	            if (response!=null) {
	            	String[] fields = response.split(";");
	            	int year = -1;
	            	int month = -1;
	            	int day = -1;
	            	for (int i = 0; i < fields.length; i++) {
	            		String field = fields[i].trim();
	            		// Each substring skips the key plus one separator character; for example,
	            		// "nmonth" plus one character is 7 characters, so "nmonth=7".substring(7)
	            		// gives "7". A non-numeric value throws NumberFormatException and ends
	            		// this thread.
	            		if (field.startsWith("nyear")) {
	            			year = Integer.parseInt(field.substring(6));
	            		}
	            		else if(field.startsWith("nmonth"))
	            		{
	            			month = Integer.parseInt(field.substring(7));
	            		}
	            		else if (field.startsWith("nday")) {
	            			day = Integer.parseInt(field.substring(5));

						}
	            	}
	            	System.out.println(year+"-"+month+"-"+day);
	            	// A field missing from the response stays at -1, so no reward is given.
	            	if (year>=0 && month>=0 && day>=0) {
						// Calendar months are zero-based, so a month of 7 from the server becomes
						// 6 here.
						month=month-1;
						// already rewarded on this day: nothing to do
						Calendar cal = Calendar.getInstance();
						cal.setTimeInMillis(lastDailyReward);
						// The stored time is broken into fields in the device's default time zone,
						// the same zone used when it was stored below.
						if (cal.get(Calendar.YEAR) ==  year && cal.get(Calendar.MONTH)==month && cal.get(Calendar.DAY_OF_MONTH)==day) {
								return;
						}

                        // Stores local midnight of the server's date, so any later check on that
                        // same date returns early above.
                        cal.set(year, month, day, 0, 0, 0);
						long nowDailyReward = cal.getTimeInMillis();

						SharedPreferences.Editor editor = sharedPreferences.edit();
						editor.putLong(LastDailyRewardKey, nowDailyReward);
						// commit writes synchronously, so the date is saved before the native
						// reward call is made.
						editor.commit();
						System.out.println("now timemillis:"+nowDailyReward);
	            		
	            		nativeDailyReward();
	            	}

				}
		
			}
			
		}).start();
	

	}



}
