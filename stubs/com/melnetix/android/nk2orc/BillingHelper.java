// Stand-in for the Google in-app billing helper (BillingHelper). It is not the real billing
// library and reaches no store: every purchase request is answered at once, through the handler
// registered with setCompletedHandler, as unpaid. Only a test's own call to setPaidForTest(true)
// makes the answer paid; nothing in the app calls it.
package com.melnetix.android.nk2orc;

import android.content.Context;
import android.os.Handler;

public class BillingHelper {

	/** The answer to the last purchase request. */
	public static Purchase latestPurchase = new Purchase(null, false);

	private static Handler mCompletedHandler;
	private static boolean paidForTest;

	public static void setCompletedHandler(Handler handler) {
		mCompletedHandler = handler;
	}

	public static boolean isBillingSupported() {
		return true;
	}

	/**
	 * Records the answer for productId in latestPurchase (unpaid unless a test switched it) and
	 * sends one message to the registered handler.
	 */
	public static void requestPurchase(Context context, String productId) {
		latestPurchase = new Purchase(productId, paidForTest);

		if (mCompletedHandler != null)
			mCompletedHandler.sendEmptyMessage(0);
	}

	/** For tests only: makes the following purchase answers paid (true) or unpaid (false). */
	public static void setPaidForTest(boolean paid) {
		paidForTest = paid;
	}

	public static class Purchase {
		private final String productId;
		private final boolean purchased;

		Purchase(String productId, boolean purchased) {
			this.productId = productId;
			this.purchased = purchased;
		}

		public String getProductId() {
			return productId;
		}

		/** Whether the purchase was paid. */
		public boolean isPurchased() {
			return purchased;
		}
	}
}
