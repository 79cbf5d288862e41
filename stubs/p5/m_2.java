package p5;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import w4.f1_2;
import w4.h1_2;

/**
 * Stand-in for ExoPlayer's DefaultTrackSelector. Its renderers play video (type 2), audio (1) and
 * text (3); each selects its override if one is set, else its first group, and nothing while it
 * or its track type is disabled.
 */
public class m_2 {
    static final int[] TYPES = {2, 1, 3};

    d_2 parameters = new d_2();
    h1_2 tracks;

    public m_2(Context context, a_2.b_2 trackSelectionFactory) {
    }

    /** The player hands over the track groups of the item it has prepared. */
    public void setTracks(h1_2 tracks) {
        this.tracks = tracks;
    }

    /** MappedTrackInfo: null before a prepared item gave tracks. */
    public u_2.a_2 o() {
        if (tracks == null) return null;
        h1_2[] groups = new h1_2[TYPES.length];
        for (int r = 0; r < TYPES.length; r++) {
            List<f1_2> list = new ArrayList<>();
            for (int i = 0; i < tracks.e; i++) {
                if (type(tracks.b(i).c(0).p) == TYPES[r]) list.add(tracks.b(i));
            }
            groups[r] = new h1_2(list.toArray(new f1_2[0]));
        }
        return new u_2.a_2(TYPES, groups);
    }

    static int type(String mimeType) {
        return mimeType.startsWith("video/") ? 2 : mimeType.startsWith("audio/") ? 1 : 3;
    }

    /** What each renderer plays now. */
    public w_2 select() {
        f1_2[] selections = new f1_2[TYPES.length];
        u_2.a_2 info = o();
        for (int r = 0; info != null && r < TYPES.length; r++) {
            h1_2 groups = info.f(r);
            e_2 override = parameters.overrides.get(r);
            if (groups.e == 0 || parameters.disabledRenderers.contains(r)
                    || parameters.disabledTypes.contains(TYPES[r])) continue;
            if (override == null || override.group >= groups.e) override = new e_2(0, 0);
            selections[r] = new f1_2(groups.b(override.group).c(override.track));
        }
        return new w_2(selections);
    }

    public d_2 c() {
        return parameters;
    }

    public void g0(d_2.a_2 builder) {
        parameters = builder.A();
    }

    /** Parameters: disabled renderers and track types, and overrides per renderer. */
    public static class d_2 {
        final Set<Integer> disabledRenderers = new HashSet<>();
        final Set<Integer> disabledTypes = new HashSet<>();
        final Map<Integer, e_2> overrides = new HashMap<>();

        d_2 copy() {
            d_2 copy = new d_2();
            copy.disabledRenderers.addAll(disabledRenderers);
            copy.disabledTypes.addAll(disabledTypes);
            copy.overrides.putAll(overrides);
            return copy;
        }

        public a_2 B() {
            return new a_2(copy());
        }

        /** Builder. */
        public static class a_2 {
            final d_2 parameters;

            a_2(d_2 parameters) {
                this.parameters = parameters;
            }

            /** Clears the renderer's overrides. */
            public a_2 e0(int renderer) {
                parameters.overrides.remove(renderer);
                return this;
            }

            public a_2 z0(int renderer, boolean disabled) {
                set(parameters.disabledRenderers, renderer, disabled);
                return this;
            }

            public a_2 A0(int renderer, h1_2 groups, e_2 override) {
                parameters.overrides.put(renderer, override);
                return this;
            }

            public a_2 J(int trackType, boolean disabled) {
                set(parameters.disabledTypes, trackType, disabled);
                return this;
            }

            static void set(Set<Integer> set, int key, boolean in) {
                if (in) set.add(key);
                else set.remove(key);
            }

            public d_2 A() {
                return parameters.copy();
            }
        }
    }

    /** SelectionOverride: a track of a group. */
    public static class e_2 {
        final int group;
        final int track;

        public e_2(int group, int track) {
            this.group = group;
            this.track = track;
        }
    }
}
