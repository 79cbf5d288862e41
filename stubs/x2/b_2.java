package x2;

/**
 * Stand-in for Glide's Transition; the loader stand-in animates nothing, so it hands in null.
 */
public interface b_2 {
}
