/*
 * Walks the main ad through its states. While disabled, showing only reports disappearing. Once
 * game.mainAdEnabled is set, it shows and a back press dismisses it. Each MainAdView built as a
 * fresh start adds another overlay, whose image and link come from defaults or from the
 * game.mainAdImage and game.mainAdURL properties. An image downloaded on one start is used on the
 * next. An ftp image address makes showAdView report disappearing instead of showing.
 */
package com.valtetix.SwayTwinOars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.sun.net.httpserver.HttpServer;
import com.valtetix.SwayTwinOars.ThirdPart.MainAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

@RunWith(RobolectricTestRunner.class)
public class MainAdViewTest extends GameTest {
	private ViewGroup overlay;

	/** The next start of the app builds its main ad again. */
	private MainAdView nextStart() throws Exception {
		// joined waits for any download the constructor starts. The new overlay is the last child
		// in the content.
		MainAdView ad = joined(() -> new MainAdView(activity));
		ViewGroup content = activity.findViewById(android.R.id.content);
		overlay = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
		return ad;
	}

	private int imageWidth() {
		// Width of the bitmap on the overlay's image button, which tells the default image from a
		// downloaded one.
		return ((BitmapDrawable) ((ImageButton) overlay.getChildAt(0)).getDrawable()).getBitmap().getWidth();
	}

	private String openedURL() {
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		return opened.getDataString();
	}

	@Test
	public void showsDismissesOpensAndRefreshes() throws Exception {
		// With game.mainAdEnabled unset, showing leaves the view hidden and logs a disappear line.
		MainAdView.showMainAdView();
		assertFalse(shown(content(0)));
		assertEquals(1, count("nativeMainAdViewDidDisappear"));

		System.setProperty("game.mainAdEnabled", "true");
		MainAdView.showMainAdView();
		assertTrue(shown(content(0)));
		assertEquals(2, count("nativeMainAdViewDidAppear"));
		assertTrue(backKeyConsumed());
		assertFalse(shown(content(0)));
		assertEquals(2, count("nativeMainAdViewDidDisappear"));
		// Once dismissed, the ad no longer takes the back key.
		assertFalse(backKeyConsumed());

		MainAdView ad = nextStart();
		ad.showAdView();
		overlay.getChildAt(1).performClick();
		assertFalse(shown(overlay));

		ad = nextStart();
		// Before any download the image is the default one, 300 pixels wide.
		assertEquals(300, imageWidth());
		ad.showAdView();
		overlay.getChildAt(0).performClick();
		assertFalse(shown(overlay));
		assertEquals("http://shop.example/p/ad.htm", openedURL());

		// A 40 by 20 PNG served over loopback makes its width distinguishable from the 300-wide
		// default.
		Bitmap image = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.PNG, 100, png);
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/ad.png", exchange -> {
			exchange.sendResponseHeaders(200, png.size());
			exchange.getResponseBody().write(png.toByteArray());
			exchange.close();
		});
		server.start();
		System.setProperty("game.mainAdImage", "http://127.0.0.1:" + server.getAddress().getPort() + "/ad.png");
		System.setProperty("game.mainAdURL", "http://shop.example/new.htm");
		// This start fetches the image. The server stops before the next start, so that start must
		// use what was saved.
		nextStart();
		server.stop(0);

		ad = nextStart();
		assertEquals(40, imageWidth());
		ad.showAdView();
		overlay.getChildAt(0).performClick();
		assertEquals("http://shop.example/new.htm", openedURL());

		System.setProperty("game.mainAdImage", "ftp://shop.example/ad.png");
		ad = nextStart();
		// The count is read first because earlier steps already logged disappear lines.
		int disappeared = count("nativeMainAdViewDidDisappear");
		ad.showAdView();
		assertFalse(shown(overlay));
		assertEquals(disappeared + 1, count("nativeMainAdViewDidDisappear"));
	}
}
