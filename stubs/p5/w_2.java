package p5;

import w4.f1_2;

/**
 * Stand-in for ExoPlayer's TrackSelectionArray: per renderer the selected format, as a group of
 * one, or null.
 */
public class w_2 {
    public final int a;
    final f1_2[] selections;

    public w_2(f1_2[] selections) {
        this.selections = selections;
        this.a = selections.length;
    }

    public f1_2 a(int index) {
        return selections[index];
    }
}
