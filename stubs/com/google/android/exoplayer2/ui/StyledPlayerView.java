package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import q5.c_2;

import s3.h4_2;

/**
 * Stand-in for ExoPlayer's StyledPlayerView: the view that a player renders to, with a subtitle
 * view; it draws no video and has no controller.
 */
public class StyledPlayerView extends FrameLayout {
    /** Holds the caption style. */
    public static class SubtitleView extends View {
        public c_2 style;

        public SubtitleView(Context context) {
            super(context);
        }

        public void setStyle(c_2 style) {
            this.style = style;
        }
    }

    final SubtitleView subtitleView;
    public h4_2 player;

    public StyledPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        subtitleView = new SubtitleView(context);
        addView(subtitleView);
    }

    public void setPlayer(h4_2 player) {
        this.player = player;
    }

    /** Hides the controller; there is none. */
    public void w() {
    }

    public void setUseController(boolean useController) {
    }

    public SubtitleView getSubtitleView() {
        return subtitleView;
    }

    public void setShutterBackgroundColor(int color) {
        setBackgroundColor(color);
    }
}
