package io.flutter.embedding.android;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import fa.c_2;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugins.GeneratedPluginRegistrant;

/**
 * Stand-in for Flutter's FlutterActivity: makes an engine and registers the app's plugins with it,
 * as Flutter does; the Dart UI itself is the launcher's part.
 */
public class FlutterActivity extends Activity {
    FlutterEngine engine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        engine = new FlutterEngine();
        GeneratedPluginRegistrant.registerWith(engine);
        if (I() == c_2.transparent) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public FlutterEngine J() {
        return engine;
    }

    public c_2 I() {
        return c_2.opaque;
    }

    @Override
    protected void onDestroy() {
        engine.destroy();
        super.onDestroy();
    }
}
