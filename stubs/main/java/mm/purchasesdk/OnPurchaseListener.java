// Stand-in for the carrier billing SDK's purchase listener (mm.purchasesdk), which is not
// available here. It declares only the callbacks the game's IapListener implements.
package mm.purchasesdk;

import java.util.HashMap;

public interface OnPurchaseListener {
	void onAfterApply();

	void onAfterDownload();

	void onBeforeApply();

	void onBeforeDownload();

	void onBillingFinish(int code, HashMap info);

	void onInitFinish(int status);

	void onQueryFinish(int code, HashMap info);

	void onUnsubscribeFinish(int code);
}
