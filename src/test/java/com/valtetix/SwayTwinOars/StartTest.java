/*
 * Checks the views onCreate leaves in the content. The main ad layer is hidden, with an image
 * button first. The advert layer is hidden, and its second child holds the FullScreenAdView.
 */
package com.valtetix.SwayTwinOars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.ViewGroup;
import android.widget.ImageButton;

import com.punchbox.view.FullScreenAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends GameTest {
	@Test
	public void startSetsUpTheMainAdAndTheAdvertHidden() {
		assertFalse(shown(content(0)));
		assertEquals(ImageButton.class, content(0).getChildAt(0).getClass());
		assertFalse(shown(content(1)));
		assertEquals(FullScreenAdView.class, ((ViewGroup) content(1).getChildAt(1)).getChildAt(0).getClass());
	}
}
