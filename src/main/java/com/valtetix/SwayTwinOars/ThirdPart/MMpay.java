/*
 * Wraps the mm purchase SDK as a single instance. The constructor gets the app ID and key from
 * native code, configures the SDK with them and registers itself as the listener. buy places an
 * order on the UI thread, and onBillingFinish reports the outcome to native code. All other
 * listener callbacks are left empty, and buy requires init to have run first.
 */
package com.valtetix.SwayTwinOars.ThirdPart;

import android.app.Activity;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

public class MMpay implements OnPurchaseListener{

	private static MMpay s_singleMMpay = null;
	

	private Activity mActivity = null;
	private Purchase mPurchase = null;
	/**
	 * Holds the item from the most recent buy call; onBillingFinish reports this value, and each
	 * buy call overwrites it.
	 */
	private int mBuyItem = 0;
	private String mPayCode = "";
	
	private static native String nativeGetAppID();
	private static native String nativeGetAppKey();
	public static native void nativeDidPaid(boolean isPaid, int buyItem, String orderNumber);

	public static void init(Activity activity)
	{
		if (s_singleMMpay==null)
		{
			s_singleMMpay= new MMpay(activity);
		}
	}
	public static void buy(int buyItem, String payCode)
	{
		s_singleMMpay.buyItem(buyItem, payCode);
	}
		
	public MMpay(Activity activity)
	{
		mActivity = activity;
		mPurchase = Purchase.getInstance();
		String appID = nativeGetAppID();
		String appKey = nativeGetAppKey();
		System.out.println("mmp"+"mm"+appID);
		// An SDK error during setup is only logged, so the instance is still created.
		try {
				mPurchase.setAppInfo(appID, appKey);
				mPurchase.init(mActivity, this);
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}

	}


	

	public void buyItem(final int buyItem, final String payCode)
	{
		mBuyItem = buyItem;
		mPayCode = payCode;

		mActivity.runOnUiThread(new Runnable() {	
			@Override
			public void run() {	
					// Orders a quantity of one, with the singleton as the listener that receives
					// the billing result.
					mPurchase.order(mActivity, mPayCode, 1, s_singleMMpay );	
				}
			});
	}



	@Override
	public void onInitFinish(int code) 
	{
	}
		

	@Override
	public void onBeforeApply() 
	{
	}
	
	@Override
	public void onBeforeDownload() 
	{
	}
	
	@Override
	public void onAfterApply() 
	{
	}
	
	@Override
	public void onAfterDownload() 
	{
	}
	
	@Override
	public void onBillingFinish(int code, HashMap result) 
	{
		     String orderID = (String) result.get("OrderId");
		     // paid only with an order id and the success code 102
		     if (orderID!=null && orderID.length()>0 && code==102) 
		     {
		         nativeDidPaid(true, mBuyItem, orderID);
		     }
		     else
		     {
		         // Any other outcome is reported as unpaid, with an empty order number.
		         nativeDidPaid(false, mBuyItem,"");
		     }
	}
	
	@Override
	public void onQueryFinish(int code, HashMap result) 
	{
	}
	
	@Override
	public void onUnsubscribeFinish(int code) 
	{
	}	
}
