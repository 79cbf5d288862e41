package fa;

/**
 * Stand-in for Flutter's TransparencyMode: whether the Flutter screen lets what is below it show.
 */
public enum c_2 {
    opaque,
    transparent
}
