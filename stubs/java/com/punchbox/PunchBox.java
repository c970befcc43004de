// Stand-in for the PunchBox ad SDK's entry point: no ad service is reached here.
package com.punchbox;

import android.content.Context;

public class PunchBox {
	private static final PunchBox instance = new PunchBox();

	public static PunchBox getInstance(Context context) {
		return instance;
	}

	public void enableLogging(boolean enabled) {
	}
}
