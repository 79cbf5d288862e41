package com.google.android.exoplayer2.trackselection;

import android.content.Context;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for ExoPlayer's DefaultTrackSelector. Its renderers play video, audio and text; each
 * selects its override if one is set, else its first group, and nothing while it
 * or its track type is disabled.
 */
public class DefaultTrackSelector {
    /**
     * ExoPlayer's default renderers also include metadata and camera motion, so its renderer count
     * and order are not fixed to these three.
     */
    static final int[] TYPES = {C.TRACK_TYPE_VIDEO, C.TRACK_TYPE_AUDIO, C.TRACK_TYPE_TEXT};

    Parameters parameters = new Parameters();
    TrackGroupArray tracks;

    /**
     * Both arguments are ignored; selection here always picks a single track.
     */
    public DefaultTrackSelector(Context context, AdaptiveTrackSelection.Factory trackSelectionFactory) {
    }

    /** The player hands over the track groups of the item it has prepared. */
    public void setTracks(TrackGroupArray tracks) {
        this.tracks = tracks;
    }

    /** Null before a prepared item gave tracks. */
    public MappingTrackSelector.MappedTrackInfo getCurrentMappedTrackInfo() {
        if (tracks == null) return null;
        TrackGroupArray[] groups = new TrackGroupArray[TYPES.length];
        for (int r = 0; r < TYPES.length; r++) {
            List<TrackGroup> list = new ArrayList<>();
            for (int i = 0; i < tracks.length; i++) {
                // A group goes by its first format's MIME prefix, and anything neither video nor
                // audio counts as text, where ExoPlayer maps groups by what each renderer reports
                // it supports.
                if (type(tracks.get(i).getFormat(0).sampleMimeType) == TYPES[r]) list.add(tracks.get(i));
            }
            groups[r] = new TrackGroupArray(list.toArray(new TrackGroup[0]));
        }
        return new MappingTrackSelector.MappedTrackInfo(TYPES, groups);
    }

    static int type(String mimeType) {
        return mimeType.startsWith("video/") ? C.TRACK_TYPE_VIDEO
                : mimeType.startsWith("audio/") ? C.TRACK_TYPE_AUDIO : C.TRACK_TYPE_TEXT;
    }

    /** What each renderer plays now. */
    public TrackSelectionArray select() {
        TrackGroup[] selections = new TrackGroup[TYPES.length];
        MappingTrackSelector.MappedTrackInfo info = getCurrentMappedTrackInfo();
        for (int r = 0; info != null && r < TYPES.length; r++) {
            TrackGroupArray groups = info.getTrackGroups(r);
            SelectionOverride override = parameters.overrides.get(r);
            if (groups.length == 0 || parameters.disabledRenderers.contains(r)
                    || parameters.disabledTypes.contains(TYPES[r])) continue;
            if (override == null || override.group >= groups.length) override = new SelectionOverride(0, 0);
            selections[r] = new TrackGroup(groups.get(override.group).getFormat(override.track));
        }
        return new TrackSelectionArray(selections);
    }

    public Parameters getParameters() {
        return parameters;
    }

    public void setParameters(Parameters.Builder builder) {
        parameters = builder.build();
    }

    /** Disabled renderers and track types, and overrides per renderer. */
    public static class Parameters {
        final Set<Integer> disabledRenderers = new HashSet<>();
        final Set<Integer> disabledTypes = new HashSet<>();
        final Map<Integer, SelectionOverride> overrides = new HashMap<>();

        Parameters copy() {
            Parameters copy = new Parameters();
            copy.disabledRenderers.addAll(disabledRenderers);
            copy.disabledTypes.addAll(disabledTypes);
            copy.overrides.putAll(overrides);
            return copy;
        }

        public Builder buildUpon() {
            return new Builder(copy());
        }

        public static class Builder {
            final Parameters parameters;

            Builder(Parameters parameters) {
                this.parameters = parameters;
            }

            public Builder clearSelectionOverrides(int renderer) {
                parameters.overrides.remove(renderer);
                return this;
            }

            public Builder setRendererDisabled(int renderer, boolean disabled) {
                set(parameters.disabledRenderers, renderer, disabled);
                return this;
            }

            /**
             * The group array is ignored, so the override holds for whatever groups the renderer
             * gets, where ExoPlayer applies it only while the renderer's groups equal these.
             */
            public Builder setSelectionOverride(int renderer, TrackGroupArray groups, SelectionOverride override) {
                parameters.overrides.put(renderer, override);
                return this;
            }

            public Builder setTrackTypeDisabled(int trackType, boolean disabled) {
                set(parameters.disabledTypes, trackType, disabled);
                return this;
            }

            static void set(Set<Integer> set, int key, boolean in) {
                if (in) set.add(key);
                else set.remove(key);
            }

            public Parameters build() {
                return parameters.copy();
            }
        }
    }

    /** A track of a group. */
    public static class SelectionOverride {
        final int group;
        final int track;

        public SelectionOverride(int group, int track) {
            this.group = group;
            this.track = track;
        }
    }
}
