// Stand-in for the Google in-app billing service (BillingService). It is not the real billing
// library: it binds to nothing and talks to no store. Purchases are answered by BillingHelper.
package com.melnetix.android.nk2orc;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public class BillingService extends Service {

	private Context mContext;

	public void setContext(Context context) {
		mContext = context;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
