package g2;

/**
 * Stand-in for Glide's ArrayPool; m2.b0_2 takes its buffer from the JDK, so nothing is pooled.
 */
public class b_2 {
}
