package com.fentavo.nss;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class JPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

    }

    public native static void didReceiveRemoteNotification(String msg);

}
