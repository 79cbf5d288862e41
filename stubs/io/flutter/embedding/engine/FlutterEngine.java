package io.flutter.embedding.engine;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.BinaryMessenger;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Flutter's engine, which runs no Dart here: it holds the Dart executor's messenger
 * and the plugins added to it.
 */
public class FlutterEngine {
    /** The Dart executor, with its messenger. */
    public static class DartExecutor {
        final BinaryMessenger messenger = new BinaryMessenger();

        public BinaryMessenger getBinaryMessenger() {
            return messenger;
        }
    }

    final DartExecutor dartExecutor = new DartExecutor();
    final FlutterPlugin.FlutterPluginBinding binding = new FlutterPlugin.FlutterPluginBinding(dartExecutor.messenger);
    final List<FlutterPlugin> plugins = new ArrayList<>();

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    public void add(FlutterPlugin plugin) {
        // Adds a duplicate too; Flutter's plugin registry skips a plugin whose class is already
        // added.
        plugins.add(plugin);
        plugin.onAttachedToEngine(binding);
    }

    public void destroy() {
        for (FlutterPlugin plugin : plugins) {
            plugin.onDetachedFromEngine(binding);
        }
        plugins.clear();
    }
}
