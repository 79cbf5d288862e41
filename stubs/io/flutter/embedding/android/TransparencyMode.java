package io.flutter.embedding.android;

/**
 * Stand-in for Flutter's TransparencyMode: whether the Flutter screen lets what is below it show.
 */
public enum TransparencyMode {
    opaque,
    transparent
}
