package io.flutter.embedding.engine.plugins;

import io.flutter.plugin.common.BinaryMessenger;

/**
 * Stand-in for Flutter's FlutterPlugin: told when it is added to an engine and when the engine is
 * destroyed.
 */
public interface FlutterPlugin {
    void onAttachedToEngine(FlutterPluginBinding binding);

    void onDetachedFromEngine(FlutterPluginBinding binding);

    /** What a plugin is given: the engine's messenger. */
    class FlutterPluginBinding {
        final BinaryMessenger messenger;

        /**
         * Holds only the messenger; Flutter's binding also gives the context and engine.
         */
        public FlutterPluginBinding(BinaryMessenger messenger) {
            this.messenger = messenger;
        }

        public BinaryMessenger getBinaryMessenger() {
            return messenger;
        }
    }
}
