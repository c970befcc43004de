// Stand-in for the PunchBox ad SDK's listener: the calls its ad views make back.
package com.punchbox.listener;

import com.punchbox.exception.PBException;

public interface AdListener {
	void onReceiveAd();
	void onFailedToReceiveAd(PBException e);
	void onPresentScreen();
	void onDismissScreen();
}
