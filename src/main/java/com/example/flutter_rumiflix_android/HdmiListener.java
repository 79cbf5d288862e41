/*
 * Maps HDMI plug broadcasts onto the player channel kept by the PlayerManager singleton: a
 * connected state sends resume, a disconnected one sends pause, and both are dropped while that
 * channel is null.
 */
package com.example.flutter_rumiflix_android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import app.player.PlayerManager;

public class HdmiListener extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        if (action.equals("android.intent.action.HDMI_PLUGGED")) {
            // A missing state extra reads as false, so such a broadcast is handled as a
            // disconnect.
            boolean state = intent.getBooleanExtra("state", false);

            if (state) {
                Log.d("HDMIListner","BroadcastReceiver.onReceive() State : "+(PlayerManager.getInstance().channel == null));

                // HDMI connected
                if(PlayerManager.getInstance().channel == null){
                    // With no channel there is no Dart side to tell, and the event is not kept for
                    // later.
                    return;
                }

                PlayerManager.getInstance().channel.invokeMethod("resume", "");


            } else {
                Log.d("HDMIListner","HDMI >>: Disconnected HDMI-TV State : "+(PlayerManager.getInstance().channel == null));

                // HDMI disconnected
                if(PlayerManager.getInstance().channel == null){
                    return;
                }
                PlayerManager.getInstance().channel.invokeMethod("pause", "");

            }
        }
    }

}
