package w4;

import s3.y1_2;

/**
 * Stand-in for ExoPlayer's TrackGroup: e formats of one kind.
 */
public class f1_2 {
    public final int e;
    final y1_2[] formats;

    public f1_2(y1_2... formats) {
        this.formats = formats;
        this.e = formats.length;
    }

    public y1_2 c(int index) {
        return formats[index];
    }
}
