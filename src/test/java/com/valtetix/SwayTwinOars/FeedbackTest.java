/*
 * Checks that asking for feedback starts FeedbackActivity from the game activity. The screen built
 * from that same intent is expected to show a text field first in its content.
 */
package com.valtetix.SwayTwinOars;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.umeng.fb.FeedbackActivity;
import com.valtetix.SwayTwinOars.ThirdPart.Feedback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest extends GameTest {
	@Test
	public void feedbackOpensTheFeedbackScreen() {
		Feedback.onFeedback();
		// Robolectric records started activities instead of launching them, so the next one is
		// read back here.
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(FeedbackActivity.class.getName(), started.getComponent().getClassName());

		// setup() takes the screen through create, start and resume, so its content view exists.
		FeedbackActivity screen = Robolectric.buildActivity(FeedbackActivity.class, started).setup().get();
		assertEquals(EditText.class, ((android.view.ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0).getClass());
	}
}
