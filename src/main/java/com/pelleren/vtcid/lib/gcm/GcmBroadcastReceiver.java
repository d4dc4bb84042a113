package com.pelleren.vtcid.lib.gcm;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/************************************************************************/
/* Nhan thong diep GCM va chuyen cho GcmIntentService					*/
/************************************************************************/
public class GcmBroadcastReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		ComponentName service = new ComponentName(context.getPackageName(), GcmIntentService.class.getName());
		context.startService(intent.setComponent(service));
		setResultCode(Activity.RESULT_OK);
	}

	// no wake lock is held while the service runs
	public static boolean completeWakefulIntent(Intent intent) {
		return false;
	}
}
