/*
 * Adds one plugin, a new NativeSplashPlugin, to the engine it is given.
 */
package io.flutter.plugins;

import app.splash.NativeSplashPlugin;

import io.flutter.embedding.engine.FlutterEngine;

/**
 * Registers the app's Flutter plugins with an engine; Flutter's tool normally generates it.
 */
public final class GeneratedPluginRegistrant {
    public static void registerWith(FlutterEngine flutterEngine) {
        flutterEngine.add(new NativeSplashPlugin());
    }
}
