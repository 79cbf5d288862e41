package y3;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdEvent;

import s3.h4_2;

import x4.e_2;

/**
 * Stand-in for IMA's ads loader; IMA is an ad service and is not rebuilt: it fetches no ad. For an
 * item with an ad tag it plays one ad break before the content on the player bound to it, which
 * becomes skippable after SKIPPABLE_MS and ends by itself after AD_MS.
 */
public class d_2 implements e_2 {
    static final long SKIPPABLE_MS = 5000;
    static final long AD_MS = 30000;

    final Handler handler = new Handler(Looper.getMainLooper());
    final AdEvent.AdEventListener adEventListener;
    h4_2 player;

    d_2(AdEvent.AdEventListener adEventListener) {
        this.adEventListener = adEventListener;
    }

    /** Binds the loader to a player; null unbinds it. */
    public void n(h4_2 player) {
        handler.removeCallbacksAndMessages(null);
        this.player = player;
    }

    @Override
    public void start() {
        if (player == null) return;
        player.setPlayingAd(true);
        send(AdEvent.AdEventType.AD_BREAK_STARTED);
        handler.postDelayed(() -> send(AdEvent.AdEventType.SKIPPABLE_STATE_CHANGED), SKIPPABLE_MS);
        handler.postDelayed(this::o, AD_MS);
    }

    /** Skips the ad break: the content plays. */
    public void o() {
        handler.removeCallbacksAndMessages(null);
        if (player != null && player.i()) {
            player.setPlayingAd(false);
            send(AdEvent.AdEventType.AD_BREAK_ENDED);
        }
    }

    /** Focuses the skip button; this stand-in draws none. */
    public void h() {
    }

    public void l() {
        n(null);
    }

    void send(AdEvent.AdEventType type) {
        if (adEventListener != null) adEventListener.onAdEvent(() -> type);
    }

    /** Builder. */
    public static class b_2 {
        AdEvent.AdEventListener adEventListener;

        public b_2(Context context) {
        }

        public b_2 c(AdEvent.AdEventListener adEventListener) {
            this.adEventListener = adEventListener;
            return this;
        }

        public b_2 b(AdErrorEvent.AdErrorListener adErrorListener) {
            return this;
        }

        /** d, e and f set how ads play on a device; this stand-in plays them one way. */
        public b_2 d(boolean on) {
            return this;
        }

        public b_2 e(boolean on) {
            return this;
        }

        public b_2 f(boolean on) {
            return this;
        }

        public d_2 a() {
            return new d_2(adEventListener);
        }
    }
}
