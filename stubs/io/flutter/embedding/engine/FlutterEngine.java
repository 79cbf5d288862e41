package io.flutter.embedding.engine;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Flutter's engine, which runs no Dart here: it holds the Dart executor's messenger
 * and the plugins added to it.
 */
public class FlutterEngine {
    /** The Dart executor: j() is its messenger. */
    public static class DartExecutor {
        final sa.c_2 messenger = new sa.c_2();

        public sa.c_2 j() {
            return messenger;
        }
    }

    final DartExecutor dartExecutor = new DartExecutor();
    final la.a_2.b_2 binding = new la.a_2.b_2(dartExecutor.messenger);
    final List<la.a_2> plugins = new ArrayList<>();

    public DartExecutor j() {
        return dartExecutor;
    }

    public void add(la.a_2 plugin) {
        plugins.add(plugin);
        plugin.i(binding);
    }

    public void destroy() {
        for (la.a_2 plugin : plugins) {
            plugin.e(binding);
        }
        plugins.clear();
    }
}
