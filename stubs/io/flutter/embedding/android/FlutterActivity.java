package io.flutter.embedding.android;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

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
        // Fixed to opaque here unless overridden; Flutter's FlutterActivity takes it from the
        // intent's background mode.
        if (getTransparencyMode() == TransparencyMode.transparent) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public FlutterEngine getFlutterEngine() {
        return engine;
    }

    public TransparencyMode getTransparencyMode() {
        return TransparencyMode.opaque;
    }

    @Override
    protected void onDestroy() {
        engine.destroy();
        super.onDestroy();
    }
}
