package x4;

/**
 * Stand-in for ExoPlayer's AdsLoader.
 */
public interface e_2 {
    /** Plays the ad break of the item that the bound player prepares. */
    void start();
}
