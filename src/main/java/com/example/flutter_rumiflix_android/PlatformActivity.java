/*
 * Hosts the Flutter UI with a transparent background and wires native services to it. onCreate
 * opens the tvmivi/exoplayer channel, attaches it to the PlayerManager singleton and registers
 * HdmiListener, then serves getMacAddress on a second channel with the Wi-Fi and eth0 addresses.
 * Lifecycle events are forwarded to the same manager: resume on resume, pause on pause and stop,
 * and its own cleanup on destroy.
 */
package com.example.flutter_rumiflix_android;

import android.content.Context;
import android.content.IntentFilter;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.util.Log;

import app.player.PlayerManager;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.android.TransparencyMode;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

public class PlatformActivity extends FlutterActivity {

    public String TAG = "TvPlayer:PlatformActivity";

    /**
     * Static and reassigned by each onCreate, so it holds the channel of the most recently created
     * instance.
     */
    public static MethodChannel exoPlayerChannel;

    @Override
    public TransparencyMode getTransparencyMode() {
        return TransparencyMode.transparent;
    }

    public final void setupExoPlayerChannel() {
        FlutterEngine flutterEngine = getFlutterEngine();
        BinaryMessenger messenger = flutterEngine.getDartExecutor().getBinaryMessenger();

        exoPlayerChannel = new MethodChannel(
                messenger,
                "tvmivi/exoplayer"
        );
        PlayerManager.getInstance().attachChannel(exoPlayerChannel);
        registerReceiver(new HdmiListener(), new IntentFilter("android.intent.action.HDMI_PLUGGED"));

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate: >>>>>>>>>>>>>>>>>>>>>>>>>>>>");
        super.onCreate(savedInstanceState);
        // Must come after super.onCreate, where FlutterActivity sets up the engine that
        // getFlutterEngine returns.
        setupExoPlayerChannel();

        FlutterEngine flutterEngine = getFlutterEngine();
        BinaryMessenger messenger = flutterEngine.getDartExecutor().getBinaryMessenger();

        new MethodChannel(
                messenger,
                "com.yourpackage.yourapp/mac_address"
        ).setMethodCallHandler(this::handleMacAddressCall);
    }

    private void handleMacAddressCall(MethodCall call, MethodChannel.Result result) {
        if (call.method.equals("getMacAddress")) {
            String wifiMac = getWifiMac();
            String ethMac = getEthernetMac();
            // A null Wi-Fi address shows as the text null, for example "WiFi MAC: null, Ethernet
            // MAC: N/A".
            String mergedMac = "WiFi MAC: " + wifiMac + ", Ethernet MAC: " + ethMac;
            result.success(mergedMac);
        } else {
            result.notImplemented();
        }
    }

    public final String getWifiMac() {
        WifiManager wm = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wInfo = wm.getConnectionInfo();
        return wInfo.getMacAddress();
    }

    public final String getEthernetMac() {
        try {
            // getNetworkInterfaces returns null when there are no interfaces; Collections.list
            // then throws, and the catch below turns that into N/A.
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface networkInterface : interfaces) {
                // Only the first interface named eth0, in any letter case, is read.
                if (networkInterface.getName().equalsIgnoreCase("eth0")) {
                    byte[] mac = networkInterface.getHardwareAddress();
                    if (mac == null) return "N/A";
                    StringBuilder address = new StringBuilder();
                    for (byte b : mac) {
                        // Negative bytes format as unsigned, so {0x0A, -1} gives "0A:FF:" and the
                        // trailing colon is dropped below, leaving "0A:FF".
                        address.append(String.format("%02X:", b));
                    }
                    // A zero-length address yields an empty string rather than N/A.
                    if (address.length() > 0) {
                        address.deleteCharAt(address.length() - 1);
                    }
                    return address.toString();
                }
            }
        } catch (Exception e) {
            // ignore
        }
        return "N/A";
    }

    @Override
    public void onResume() {
        Log.d(TAG, "onResume: >>>>>>>>>>>>>>>>>>>>>>>>>>>>");
        PlayerManager.getInstance().resume();

        super.onResume();

    }

    @Override
    public void onStop() {

        // Unlike onPause, this goes straight to the ExoPlayer rather than through the manager.
        PlayerManager.getInstance().exoPlayer.pause(); // Pause the video
        super.onStop();

    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy: >>>>>>>>>>>>>>>>>>>>>>>>>>>>");
        PlayerManager.getInstance().onDestroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        Log.d(TAG, "onPause: > >>>>>>>>>>>>>>>>>>>>>>>>>>>");
        PlayerManager.getInstance().pause();

        super.onPause();
    }

    @Override
    public void onRestart() {
        Log.d(TAG, "onRestart: >>>>>>>>>>>>>>>>>>>>>>>>>>>>");
        super.onRestart();

    }
}
