package com.valtetix.SwayTwinOars;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Before;
import org.robolectric.Robolectric;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Set;
import java.util.concurrent.Callable;

/** Starts the launcher activity as Android does, and reads what the native stand-in tells the game. */
public abstract class GameTest {
	protected final ByteArrayOutputStream printed = new ByteArrayOutputStream();
	protected SwayTwinOars activity;

	@Before
	public void start() throws Exception {
		System.setOut(new PrintStream(printed, true));
		activity = joined(() -> Robolectric.buildActivity(SwayTwinOars.class).setup().get());
	}

	/** Runs the call, then waits (with a bound) for the threads it started. */
	protected static <T> T joined(Callable<T> call) throws Exception {
		Set<Thread> before = Thread.getAllStackTraces().keySet();
		T result = call.call();
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (!before.contains(thread) && !thread.isDaemon()) {
				thread.join(10000);
			}
		}
		return result;
	}

	protected int count(String line) {
		return (int) printed.toString().lines().filter(line::equals).count();
	}

	/** A view the activity's start added to its content: 0 the main ad, 1 the advert layer. */
	protected ViewGroup content(int index) {
		return (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(index);
	}

	/** Presses and releases the back key; true when the activity kept going. */
	protected boolean backKeyConsumed() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		return !activity.isFinishing();
	}

	protected static boolean shown(View view) {
		return view.getVisibility() == View.VISIBLE;
	}
}
