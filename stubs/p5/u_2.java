package p5;

import w4.h1_2;

/**
 * Stand-in for ExoPlayer's MappingTrackSelector; a_2 is its MappedTrackInfo: per renderer its
 * track type and the groups it can play.
 */
public class u_2 {
    public static class a_2 {
        final int[] types;
        final h1_2[] groups;

        a_2(int[] types, h1_2[] groups) {
            this.types = types;
            this.groups = groups;
        }

        public int d() {
            return types.length;
        }

        public int e(int renderer) {
            return types[renderer];
        }

        public h1_2 f(int renderer) {
            return groups[renderer];
        }
    }
}
