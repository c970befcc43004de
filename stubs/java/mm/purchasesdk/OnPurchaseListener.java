// Stand-in for the MM billing SDK's listener: the calls its Purchase makes back.
package mm.purchasesdk;

import java.util.HashMap;

public interface OnPurchaseListener {
	void onInitFinish(int code);
	void onBeforeApply();
	void onBeforeDownload();
	void onAfterApply();
	void onAfterDownload();
	void onBillingFinish(int code, HashMap result);
	void onQueryFinish(int code, HashMap result);
	void onUnsubscribeFinish(int code);
}
