// Stand-in for the carrier billing SDK (mm.purchasesdk.Purchase), which is not available here.
// No payment can be made: every order answers "cancelled" unless a test has called
// payNextOrder() first, which makes only the next order answer "paid".
package mm.purchasesdk;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

public final class Purchase {
	public static final int INIT_OK = 100;
	public static final int ORDER_OK = 102;
	public static final int USER_CANCELLED = 401;

	private static final String TAG = "Purchase";
	private static final Purchase instance = new Purchase();
	private static boolean payNext;
	private static int orderCount;

	private String appId;

	private Purchase() {
	}

	public static Purchase getInstance() {
		return instance;
	}

	/** Test hook only: the next order (and only that one) answers as paid. */
	public static void payNextOrder() {
		payNext = true;
	}

	public void setAppInfo(String appId, String appKey) {
		this.appId = appId;
		Log.d(TAG, "setAppInfo " + appId);
	}

	public void init(Context context, OnPurchaseListener listener) {
		Log.d(TAG, "init " + appId);
		listener.onInitFinish(INIT_OK);
	}

	/** Answers the listener at once; returns the order id, or null when unpaid. */
	public String order(Context context, String paycode, OnPurchaseListener listener) {
		boolean paid = payNext;
		payNext = false;
		Log.d(TAG, "order " + paycode + (paid ? " paid" : " cancelled"));
		if (!paid) {
			listener.onBillingFinish(USER_CANCELLED, new HashMap());
			return null;
		}
		String orderId = "TEST" + (++orderCount);
		HashMap<String, String> info = new HashMap<String, String>();
		info.put("Paycode", paycode);
		info.put("OrderId", orderId);
		listener.onBillingFinish(ORDER_OK, info);
		return orderId;
	}

	public static String getReason(int code) {
		switch (code) {
		case INIT_OK:
			return "init ok";
		case ORDER_OK:
			return "order ok";
		case USER_CANCELLED:
			return "user cancelled";
		default:
			return "unknown code " + code;
		}
	}
}
