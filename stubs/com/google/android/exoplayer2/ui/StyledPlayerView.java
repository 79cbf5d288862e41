package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.ExoPlayer;

/**
 * Stand-in for ExoPlayer's StyledPlayerView: the view that a player renders to, with a subtitle
 * view; it draws no video and has no controller.
 */
public class StyledPlayerView extends FrameLayout {
    /** Holds the caption style. */
    public static class SubtitleView extends View {
        public CaptionStyleCompat style;

        public SubtitleView(Context context) {
            super(context);
        }

        public void setStyle(CaptionStyleCompat style) {
            this.style = style;
        }
    }

    final SubtitleView subtitleView;
    public ExoPlayer player;

    public StyledPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        subtitleView = new SubtitleView(context);
        addView(subtitleView);
    }

    public void setPlayer(ExoPlayer player) {
        this.player = player;
    }

    /** Hides the controller; there is none. */
    public void hideController() {
    }

    /**
     * Ignored here, where the real view turns its playback controls on or off.
     */
    public void setUseController(boolean useController) {
    }

    public SubtitleView getSubtitleView() {
        return subtitleView;
    }

    public void setShutterBackgroundColor(int color) {
        // Colours the whole view, where StyledPlayerView colours only the shutter shown before the
        // first frame.
        setBackgroundColor(color);
    }
}
