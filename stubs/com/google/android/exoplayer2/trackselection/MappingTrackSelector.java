package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.source.TrackGroupArray;

/**
 * Stand-in for ExoPlayer's MappingTrackSelector and its MappedTrackInfo: per renderer its
 * track type and the groups it can play.
 */
public class MappingTrackSelector {
    public static class MappedTrackInfo {
        final int[] types;
        final TrackGroupArray[] groups;

        MappedTrackInfo(int[] types, TrackGroupArray[] groups) {
            this.types = types;
            this.groups = groups;
        }

        public int getRendererCount() {
            return types.length;
        }

        public int getRendererType(int renderer) {
            return types[renderer];
        }

        public TrackGroupArray getTrackGroups(int renderer) {
            return groups[renderer];
        }
    }
}
