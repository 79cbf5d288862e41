/*
 * Prepares the shared PlayerManager, then hands the screen to PlatformActivity. onCreate stops
 * earlier playback, gives the manager an IMA ads loader, this activity as context and its player
 * and ad views, starts PlatformActivity and hides the splash after five seconds. onRestart rebinds
 * those views to a fresh layout; onResume copies deep link values into Flutter's shared
 * preferences. finishActive closes the live instance from elsewhere.
 */
package com.example.flutter_rumiflix_android;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import app.player.PlayerEngine;
import app.player.PlayerManager;

import com.google.android.exoplayer2.ext.ima.ImaAdsLoader;
import com.sbgtv.stirr.R;

import o1.a_2;

public class MainActivity extends AppCompatActivity {
    public String TAG = "TvPlayer:MainActivity";
    /**
     * Set in onCreate and cleared in onDestroy, so finishActive only acts on an instance not yet
     * destroyed.
     */
    public static MainActivity activeInstance = null;
    public ImageView splashView;
    public ImaAdsLoader adsLoader;
    public static ImageView getSplashView(MainActivity mainActivity) {
        return mainActivity.splashView;
    }

    @SuppressLint("WrongViewCast")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate: >>>>>>>>>>>>>>>>>>>>>>>>>>>>");
        super.onCreate(savedInstanceState);
        activeInstance = this;
        setContentView(R.layout.activity_main);

        splashView = findViewById(R.id.splash);
        a_2.l(this);

        adsLoader = new ImaAdsLoader.Builder(this).build();
        Intent intent = new Intent(this, PlatformActivity.class);
        // With CLEAR_TOP and SINGLE_TOP, an existing PlatformActivity in the task takes the intent
        // and activities above it are removed, instead of a copy being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        playerController = PlayerManager.getInstance();
        // A player left in the singleton by an earlier instance is stopped before the manager is
        // rebound to this activity.
        if(playerController.exoPlayer != null){
            playerController.exoPlayer.stop();
        }
        playerController.setAdsLoader(adsLoader);
        playerController.context = this;
        playerController.playerView = findViewById(R.id.player_view);
        playerController.container =  findViewById(R.id.adUiContainer);
        playerController.setEngine(PlayerEngine.Exo);
        startActivity(intent);

        // The Runnable looks the view up through getSplashView when it runs, after 5000 ms, so a
        // splash rebound by onRestart in between is the one hidden.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getSplashView(MainActivity.this).setVisibility(View.GONE);
            }
        }, 5000);
    }


    @Override
    public void onStop() {
        Log.d(TAG, "onStop: >>>>>>>>>>>>>>>>>>>>>>>>>>>>");
        super.onStop();
    }
    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy: >>>>>>>>>>>>>>>>>>>>>>>>>>>>");
        activeInstance = null;
        super.onDestroy();
    }
    @Override
    public void onPause() {
        Log.d(TAG, "onPause: > >>>>>>>>>>>>>>>>>>>>>>>>>>>");
        super.onPause();
    }
    public static void finishActive() {
        if(activeInstance != null) activeInstance.finish();
    }
    @Override
    public void onRestart() {
        Log.d(TAG, "onRestart: >>>>>>>>>>>>>>>>>>>>>>>>>>>>");
        // The layout is inflated again here; the splash keeps its visibility, and splashView,
        // playerView, the ad container and context are rebound to this instance.
        int splashVisibility = splashView.getVisibility();
        setContentView(R.layout.activity_main);
        splashView = findViewById(R.id.splash);
        splashView.setVisibility(splashVisibility);
        playerController.playerView = findViewById(R.id.player_view);
        playerController.container = findViewById(R.id.adUiContainer);
        playerController.context = this;
        super.onRestart();
    }



    public PlayerManager playerController;
    @Override
    public void onResume() {


        Log.d(TAG, "onResume");

        super.onResume();
        // getIntent keeps returning the launch intent unless setIntent replaces it, so each resume
        // reads and stores the same link again.
        handleDeepLink(getIntent());
    }

    /**
     * Example: a data URI with ?id=42&type=3 stores flutter.deeplinkId 42 and flutter.deeplinkType
     * 3; with either parameter missing, or type=abc, nothing is written.
     */
    public final void handleDeepLink(Intent intent) {
        if (intent != null) {
            Uri data = intent.getData();
            if (data != null) {
                String idRaw = data.getQueryParameter("id");
                String typeRaw = data.getQueryParameter("type");

                if (idRaw != null && typeRaw != null) {
                    // This file name and the flutter. key prefix are where Flutter's
                    // shared_preferences plugin keeps values on Android, so Dart reads these as
                    // deeplinkType and deeplinkId.
                    SharedPreferences preferences = getSharedPreferences("FlutterSharedPreferences", Context.MODE_MULTI_PROCESS);
                    SharedPreferences.Editor editor = preferences.edit();
                    // Both parameters must be decimal integers; otherwise nothing is stored.
                    try {
                        editor.putInt("flutter.deeplinkType", Integer.parseInt(typeRaw));
                        editor.putInt("flutter.deeplinkId", Integer.parseInt(idRaw));
                        editor.apply();
                    } catch (NumberFormatException ignored) {
                    }

                }
            }
        }
    }
}
