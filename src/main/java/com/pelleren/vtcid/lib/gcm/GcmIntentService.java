/*
 * Turns each incoming GCM message into a system notification. onHandleIntent runs on the
 * IntentService worker thread and reads the "message" extra. It then builds a notification titled
 * with the app's label and icon, and tapping it reopens the app's launch activity. One random
 * number serves as both the PendingIntent request code and the notification id, so each message
 * gets its own notification instead of replacing the last. Intents with no extras or no message
 * are dropped.
 */
package com.pelleren.vtcid.lib.gcm;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.pelleren.vtcid.lib.util.ALog;

import java.util.Random;

/************************************************************************/
/* Lang nghe su kien tu gcm, 											*/
/* show len notification thong bao khi co thong diep day xuong tu GCM	*/
/************************************************************************/
public class GcmIntentService extends IntentService {
	// ten class nay di vao Manifest
	// message hien tai
	private String message;
	// lay random de ko bi trung PendingIntent (string)
	private Random random = new Random();

	public GcmIntentService() {
		super("GcmIntentService");
	}
	@Override
	protected void onHandleIntent(Intent intent) {
		if (intent != null) {
			Bundle extras = intent.getExtras();
			if (extras != null) {
				message = extras.getString("message");
				if (message != null) {
					ALog.d("onHandleIntent", message);
					
					String notiContent = message;
					Intent launchIntent = this.getPackageManager().getLaunchIntentForPackage(this.getPackageName());
					launchIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					// The value may be negative, which both the PendingIntent and notify accept;
					// two messages share a notification only if they draw the same number.
					int requestCode = random.nextInt();
					PendingIntent contentIntent = PendingIntent.getActivity(this, requestCode, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT);

					// icon
					int iconId = this.getApplicationInfo().icon;
					Bitmap iconBitmap = BitmapFactory.decodeResource(getResources(), iconId);
					// lay ten app
					String appName = getString(getApplicationInfo().labelRes);
					
					NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this);
					mBuilder.setContentTitle(appName).setContentText(notiContent).setLargeIcon(iconBitmap).setSmallIcon(iconId)
							.setContentIntent(contentIntent).setAutoCancel(true);

					// Vibration timings in milliseconds: wait 100, vibrate 1000, then pause 1000.
					long[] pattern = { 100, 1000, 1000 };
					mBuilder.setVibrate(pattern);
					mBuilder.setDefaults(Notification.DEFAULT_SOUND);

					NotificationManager mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
					mNotificationManager.notify(requestCode, mBuilder.getNotification());
					// Hands the intent back to the receiver's wakeful handling once the
					// notification is posted; this is reached only when a message was present.
					GcmBroadcastReceiver.completeWakefulIntent(intent);
				}
			}
		}
	}
}
