package p5;

/**
 * Stand-in for ExoPlayer's AdaptiveTrackSelection; b_2 is its factory, which the track selector
 * takes and this stand-in does not need.
 */
public class a_2 {
    public static class b_2 {
    }
}
