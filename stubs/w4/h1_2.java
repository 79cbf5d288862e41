package w4;

/**
 * Stand-in for ExoPlayer's TrackGroupArray: e track groups.
 */
public class h1_2 {
    public final int e;
    final f1_2[] groups;

    public h1_2(f1_2... groups) {
        this.groups = groups;
        this.e = groups.length;
    }

    public f1_2 b(int index) {
        return groups[index];
    }
}
