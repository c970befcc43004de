/*
 * Checks the advert's cycle. Showing before the ad has loaded does nothing. After the load delay
 * it shows and hides on a click on the ad. It also hides on a back press, and only the first such
 * press is consumed.
 */
package com.valtetix.SwayTwinOars;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import com.punchbox.view.FullScreenAdView;
import com.valtetix.SwayTwinOars.ThirdPart.Advert;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AdvertTest extends GameTest {
	@Test
	public void advertShowsOnceReceivedAndCloses() {
		ViewGroup layer = content(1);
		Advert.showAdvert();
		assertFalse(shown(layer));

		// Runs the main looper past the delay the ad view waits before it reports the ad received.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FullScreenAdView.LOAD_MILLIS));
		Advert.showAdvert();
		assertTrue(shown(layer));
		((ViewGroup) layer.getChildAt(1)).getChildAt(0).performClick();
		assertFalse(shown(layer));

		Advert.showAdvert();
		assertTrue(shown(layer));
		assertTrue(backKeyConsumed());
		assertFalse(shown(layer));
		assertFalse(backKeyConsumed());
	}
}
