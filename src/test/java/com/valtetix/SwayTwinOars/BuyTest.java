/*
 * Checks that each billing answer reaches the game as a nativeDidPaid line carrying the paid flag,
 * the count and the order id.
 */
package com.valtetix.SwayTwinOars;

import static org.junit.Assert.assertEquals;

import com.valtetix.SwayTwinOars.ThirdPart.MMpay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class BuyTest extends GameTest {
	@Test
	public void buyingReachesTheGameWithTheBillingAnswer() {
		// The billing library answers every order with code 401 and an empty result, so each buy
		// reports false, its count and an empty id.
		MMpay.buy(3, "30000001");
		MMpay.buy(5, "30000002");
		assertEquals(1, count("nativeDidPaid false 3 "));
		assertEquals(1, count("nativeDidPaid false 5 "));

		// paid only with an order id and code 102
		MMpay pay = new MMpay(activity);
		HashMap<String, String> answer = new HashMap<>();
		pay.onBillingFinish(102, answer);
		answer.put("OrderId", "ORDER1");
		pay.onBillingFinish(401, answer);
		// Both the 102 answer without OrderId and the 401 answer with one arrive unpaid, with
		// count 0.
		assertEquals(2, count("nativeDidPaid false 0 "));
		pay.onBillingFinish(102, answer);
		assertEquals(1, count("nativeDidPaid true 0 ORDER1"));
	}
}
