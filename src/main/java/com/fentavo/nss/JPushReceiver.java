/*
 * Turns each broadcast's extras into a flat JSON object of strings and passes its text to the
 * native didReceiveRemoteNotification; an intent without extras sends "{}".
 */
package com.fentavo.nss;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public class JPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // 把推送消息（附加数据）交给游戏
        JSONObject msg = new JSONObject();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                try {
                    // String.valueOf turns every value into text, so numbers keep their printed
                    // form and null becomes "null".
                    msg.put(key, String.valueOf(extras.get(key)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        didReceiveRemoteNotification(msg.toString());
    }

    public native static void didReceiveRemoteNotification(String msg);

}
