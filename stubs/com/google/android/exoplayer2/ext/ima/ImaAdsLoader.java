package com.google.android.exoplayer2.ext.ima;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.source.ads.AdsLoader;

/**
 * Stand-in for IMA's ads loader; IMA is an ad service and is not rebuilt: it fetches no ad. For an
 * item with an ad tag it plays one ad break before the content on the player bound to it, which
 * becomes skippable after SKIPPABLE_MS and ends by itself after AD_MS.
 */
public class ImaAdsLoader implements AdsLoader {
    static final long SKIPPABLE_MS = 5000;
    static final long AD_MS = 30000;

    final Handler handler = new Handler(Looper.getMainLooper());
    final AdEvent.AdEventListener adEventListener;
    ExoPlayer player;

    ImaAdsLoader(AdEvent.AdEventListener adEventListener) {
        this.adEventListener = adEventListener;
    }

    /** Binds the loader to a player; null unbinds it. */
    public void setPlayer(ExoPlayer player) {
        handler.removeCallbacksAndMessages(null);
        this.player = player;
    }

    @Override
    public void start() {
        if (player == null) return;
        player.setPlayingAd(true);
        send(AdEvent.AdEventType.AD_BREAK_STARTED);
        handler.postDelayed(() -> send(AdEvent.AdEventType.SKIPPABLE_STATE_CHANGED), SKIPPABLE_MS);
        handler.postDelayed(this::skipAd, AD_MS);
    }

    /** Skips the ad break: the content plays. */
    public void skipAd() {
        handler.removeCallbacksAndMessages(null);
        if (player != null && player.isPlayingAd()) {
            player.setPlayingAd(false);
            send(AdEvent.AdEventType.AD_BREAK_ENDED);
        }
    }

    /** Focuses the skip button; this stand-in draws none. */
    public void focusSkipButton() {
    }

    public void release() {
        setPlayer(null);
    }

    void send(AdEvent.AdEventType type) {
        // The event gives only its type, where IMA's events also carry the ad and its data.
        if (adEventListener != null) adEventListener.onAdEvent(() -> type);
    }

    public static class Builder {
        AdEvent.AdEventListener adEventListener;

        public Builder(Context context) {
        }

        public Builder setAdEventListener(AdEvent.AdEventListener adEventListener) {
            this.adEventListener = adEventListener;
            return this;
        }

        /**
         * The listener is dropped, so no ad error reaches it, where IMA reports failed ad loads to
         * it.
         */
        public Builder setAdErrorListener(AdErrorEvent.AdErrorListener adErrorListener) {
            return this;
        }

        /** d, e and f set how ads play on a device; this stand-in plays them one way. */
        public Builder d(boolean on) {
            return this;
        }

        public Builder e(boolean on) {
            return this;
        }

        public Builder f(boolean on) {
            return this;
        }

        public ImaAdsLoader build() {
            return new ImaAdsLoader(adEventListener);
        }
    }
}
