package app.player;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.example.flutter_rumiflix_android.MainActivity;
import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.android.exoplayer2.ui.StyledPlayerView;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import p5.a_2;
import p5.m_2;
import p5.u_2;
import p5.w_2;

import q5.c_2;

import r5.v_2;

import s3.g2_2;
import s3.h4_2;
import s3.o3_2;
import s3.s3_2;
import s3.y1_2;

import s5.a1_2;

import w4.f1_2;
import w4.h1_2;
import w4.q_2;

import x4.e_2;

import y3.d_2;

/**
 * Shared controller that handles channel method calls and reports player state back on the same
 * channel. Most methods assume initPlayer has run with the Exo engine, because exoPlayer,
 * playerView, adsLoader and channel are used without null checks.
 */
public class PlayerManager {

    public static PlayerManager instance;

    public static PlayerEngine engine = PlayerEngine.Exo;
    public StyledPlayerView playerView;

    public String logTag = "DemoPlayer:PlayerInstance";
    public Context context;
    public MethodChannel channel;
    public ViewGroup container;
    public h4_2 exoPlayer;
    public m_2 trackSelector;
    public static boolean isRtl = false;

    public d_2 adsLoader;
    public boolean started = true;
    public boolean skippable = false;

    public Uri adTagUrl = Uri.parse(
            "https://pubads.g.doubleclick.net/gampad/ads?iu=/21775744923/external/single_preroll_skippable&sz=640x480&ciu_szs=300x250%2C728x90&gdfp_req=1&output=vast&unviewed_position_start=1&env=vp&impl=s&correlator=");
    /**
     * Starts at big (2), matching scale 1, so a first "big" call does not animate.
     */
    public int sizeMode = 2; // 0 small, 1 medium, 2 big
    public String mediaUrl = "https://bitdash-a.akamaihd.net/content/sintel/hls/playlist.m3u8";
    /**
     * Pending start point in seconds. It stays 0 when no positive startAt was given, so nothing is
     * sought.
     */
    public long startPosition = 0L;
    /**
     * Records that a start-buffering event went out, so a stop event is sent once per buffering
     * spell and never without a start.
     */
    public boolean buffering = false;
    /**
     * End scale of the last animation; the next animateScale starts from it.
     */
    public float scale = 1;

    /**
     * Lazily creates the shared instance without locking, so first use should happen on one
     * thread.
     */
    public static PlayerManager getInstance() {
        if (instance == null) {
            instance = new PlayerManager();
        }
        return instance;
    }

    /**
     * Each new ad break clears skippable, so skipAd works only after the ad reports a
     * skippable-state change within that break.
     */
    private void onAdEvent(AdEvent adEvent) {
        Log.d(logTag + " GOOGLE IMA ", adEvent.getType().toString());
        switch (adEvent.getType()) {
            case AD_BREAK_STARTED:
                skippable = false;
                break;
            case SKIPPABLE_STATE_CHANGED:
                markAdSkippable();
                break;
            default:
                break;
        }
    }

    private void onAdError(AdErrorEvent adErrorEvent) {
        Log.d(logTag + " GOOGLE IMA Error ", "asd");
    }

    /**
     * Ignores the ad configuration and returns the single loader built in initPlayer, so every
     * ad-tagged item shares it.
     */
    private e_2 provideAdsLoader(
            g2_2.b_2 adsConfiguration
    ) {
        return adsLoader;
    }

    public void setAdsLoader(d_2 adsLoader) {
        this.adsLoader = adsLoader;
    }

    /**
     * Builds new parameters from the current ones with one override for groupIndex/trackIndex on
     * rendererIndex. Does nothing when o() returns null.
     */
    public final void selectAudioTrack(int rendererIndex, int groupIndex, int trackIndex) {
        u_2.a_2 mappedTrackInfo = trackSelector.o();
        if (mappedTrackInfo != null) {
            m_2.d_2.a_2 parametersBuilder = trackSelector.c().B();
            parametersBuilder.e0(rendererIndex).z0(rendererIndex, false);
            m_2.e_2 selectionOverride =
                    new m_2.e_2(
                            groupIndex, trackIndex);
            parametersBuilder.A0(
                    rendererIndex,
                    mappedTrackInfo.f(rendererIndex),
                    selectionOverride);
            trackSelector.g0(parametersBuilder);
        }
    }

    /**
     * Tracks are scanned in group order, then track order, and the first check that passes selects
     * and returns. The checks are therefore not ranked across all tracks. Example: requested group
     * 1 holds tracks labelled null and "en", and label is "en". hasFarsi is false and a null label
     * exists, so track 0 is taken before "en" is reached. No match leaves the selection unchanged.
     * A null label or group throws inside the try and is only logged.
     */
    public void setAudioTrack(String label, Integer group) {

        if (engine == PlayerEngine.Vlc) {
            return;
        }
        try {
            u_2.a_2 mappedTrackInfo = trackSelector.o();
            if (mappedTrackInfo == null) return;
            for (int i = 0; i < mappedTrackInfo.d(); i++) {
                // renderer type 1 is audio
                if (mappedTrackInfo.e(i) == 1) {
                    h1_2 groups = mappedTrackInfo.f(i);
                    boolean haveNullLable = false;
                    boolean hasFarsi = false;
                    for (int j = 0; j < groups.e; j++) {
                        f1_2 group1 = groups.b(j);
                        for (int k = 0; k < group1.e; k++) {
                            y1_2 track = group1.c(k);
                            // Any unlabelled track enables the group fallback below.
                            if (track.f == null) haveNullLable = true;
                            // hasFarsi is set only by an exact match of field e to "1/15".
                            if (track.e != null && track.e.equals("1/15")) hasFarsi = true;
                        }
                    }

                    for (int j = 0; j < groups.e; j++) {
                        f1_2 group1 = groups.b(j);
                        for (int k = 0; k < group1.e; k++) {
                            String curTrack = group1.c(k).f;
                            // group is unboxed here; a null group ends in the catch.
                            if (label.equals(curTrack) && group == j) {
                                selectAudioTrack(i, j, k);
                                return;
                            }
                            if (!hasFarsi && haveNullLable && group == j) {
                                selectAudioTrack(i, j, k);
                                return;
                            }
                            if (hasFarsi && label.equals(curTrack)) {
                                selectAudioTrack(i, j, k);
                                return;
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            Log.e("EXO PLAYER", "setAudioTrack failed" + ex.toString());
        }
        ;
    }

    /**
     * Registers handleMethodCall on this channel. It must be attached before any method call or
     * event is sent.
     */
    public void attachChannel(MethodChannel channel) {
        this.channel = channel;
        this.channel.setMethodCallHandler(this::handleMethodCall);
    }

    /**
     * The pause event is reported even under Vlc, where nothing is paused locally.
     */
    public void pause() {
        Log.d(logTag, "setOnPause: >>>>>>>>>>>>>>>>>>>>>>>>>>>>");
        if (engine == PlayerEngine.Exo) {
            exoPlayer.pause();
            exoPlayer.D(false);
        }
        channel.invokeMethod("pause", "");
    }

    /**
     * Builds a fresh player through initPlayer instead of continuing the old one, so media must be
     * set again with playMedia.
     */
    public void resume() {
        initPlayer();
        channel.invokeMethod("resume", "");
    }

    public void setEngine(PlayerEngine engine) {
        this.engine = engine;
        if (engine == PlayerEngine.Vlc) {
            releasePlayer();
        } else {
            startVlc();
        }
        initPlayer();
    }

    public final void selectSubtitleTrack(int rendererIndex, int groupIndex, int trackIndex) {
        u_2.a_2 mappedTrackInfo = trackSelector.o();
        if (mappedTrackInfo != null) {
            m_2.d_2.a_2 parametersBuilder = trackSelector.c().B();
            parametersBuilder.e0(rendererIndex).z0(rendererIndex, false);
            m_2.e_2 selectionOverride =
                    new m_2.e_2(
                            groupIndex, trackIndex);
            parametersBuilder.A0(
                    rendererIndex,
                    mappedTrackInfo.f(rendererIndex),
                    selectionOverride);
            trackSelector.g0(parametersBuilder);
        }
    }

    /**
     * A label of "dis" or a group of -1 takes the first branch. The track search below runs in
     * both cases and matches ids only, ignoring group.
     */
    public void setSubtitleTrack(String label, int group) {
        if (engine == PlayerEngine.Vlc) {
            return;
        }
        // track type 3 is text
        if (Objects.equals(label, "dis") || group == -1) {
            Log.d(">>>>>>>>>>>>>>>>>>>>>>", "setSubtitleTrack: ");
            exoPlayer.u(exoPlayer.a0().B().J(3, true).A());
        } else {
            exoPlayer.u(exoPlayer.a0().B().J(3, false).A());

        }
        try {
            u_2.a_2 mappedTrackInfo = trackSelector.o();
            if (mappedTrackInfo == null) return;
            for (int i = 0; i < mappedTrackInfo.d(); i++) {
                if (mappedTrackInfo.e(i) == 3) {

                    h1_2 groups = mappedTrackInfo.f(i);
                    for (int j = 0; j < groups.e; j++) {
                        f1_2 group1 = groups.b(j);
                        for (int k = 0; k < group1.e; k++) {
                            // Subtitles match label against field e, while audio matches against
                            // field f.
                            String curTrack = group1.c(k).e;
                            if (label.equals(curTrack)) {
                                selectSubtitleTrack(i, j, k);
                                return;
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            Log.e("EXO PLAYER", "setAudioTrack failed" + ex.toString());
        }
        ;
    }

    /**
     * startAt overwrites the pending start only when positive, so 0 keeps an earlier value. An
     * empty adTagUrl or a false showAd builds the item without an ad configuration; otherwise the
     * string is parsed as the ad tag.
     */
    public final void playMedia(String mediaUrl, String adTagUrl, boolean showAd, long startAt) {
        if (startAt > 0) startPosition = startAt;
        started = true;
        if (engine == PlayerEngine.Vlc) {
            return;
        }

        playerView.setAlpha(1);
        v_2.a_2 mediaDataSourceFactory = new v_2.a_2(context);
        System.out.println(mediaUrl);
        Log.d(logTag, "URL IS: " + mediaUrl.toString());
        Log.d(logTag, " AD TAG IS: " + adTagUrl.toString());
        g2_2 mediaItem =
                adTagUrl.equals("") || !showAd ?
                        new g2_2.c_2().i(
                                mediaUrl
                        ).a() : new g2_2.c_2().i(
                        mediaUrl
                ).b(
                        new g2_2.b_2.a_2(Uri.parse(adTagUrl)).c()
                ).a();
        exoPlayer.u0(mediaItem);
        exoPlayer.D(true);
        exoPlayer.e();
        playerView.setPlayer(exoPlayer);
    }


    public final void sendBufferingStart() {
        channel.invokeMethod(PlayerEvents.eventStartBuffering, null);
    }

    public final void sendBufferingStop() {
        channel.invokeMethod(PlayerEvents.eventStopBuffering, null);
    }


    public final void sendEnded() {
        channel.invokeMethod(PlayerEvents.eventEnded, "true");
    }


    public final void markAdSkippable() {
        skippable = true;
        adsLoader.h();
    }

    /**
     * Selected ids come from the first format of each non-null selection; if several match, the
     * last one wins. Each group then yields one map built only from its first track. "default" is
     * present only on groups whose id equals the selected audio or text id. Example: groups "a"
     * and "t" with audio "a" selected give [{id:a, default:true, ...}, {id:t, ...}].
     */
    public final ArrayList<HashMap<String, String>> getTracks() {
        ArrayList<HashMap<String, String>> tracks = new ArrayList<HashMap<String, String>>();
        String selectedText = null;
        String selectedAudio = null;
        w_2 trackSelection = exoPlayer.y0();
        for (int i = 0; i < trackSelection.a; i++) {
            if (trackSelection.a(i) != null) {
                if (trackSelection.a(i).c(0).p.contains("audio")) {
                    selectedAudio = trackSelection.a(i).c(0).e;
                }
                if (trackSelection.a(i).c(0).p.contains("text")) {
                    selectedText = trackSelection.a(i).c(0).e;
                }
            }
        }

        for (int i = 0; i < exoPlayer.x0().e; i++) {
            String format = exoPlayer.x0().b(i).c(0).p;
            String lang = exoPlayer.x0().b(i).c(0).g;
            String id = exoPlayer.x0().b(i).c(0).e;
            String label = exoPlayer.x0().b(i).c(0).f;
            HashMap<String, String> item = new HashMap<String, String>();
            item.put("id", id);
            item.put("lang", lang);
            item.put("format", format);
            item.put("label", label);
            if (selectedAudio != null && selectedAudio.equals(id)) {
                item.put("default", "true");
            }
            if (selectedText != null && selectedText.equals(id)) {
                item.put("default", "true");
            }
            tracks.add(item);
        }
        return tracks;
    }

    public final void startVlc() {
    }

    /** The step that pollPosition posts; only one is pending at a time. */
    final Runnable pollStep = this::pollPosition;

    /**
     * Sends position, duration and isAd, then reschedules itself every 500 ms on the view while
     * exoPlayer.L() returns true. It stops by itself otherwise, and p0(true) starts it again.
     */
    public final void pollPosition() {
        switch (engine) {
            case Vlc:
                break;
            case Exo:
                channel.invokeMethod("getCurrentPlayerPosition", exoPlayer.h0());
                channel.invokeMethod("getCurrentPlayerDuration", exoPlayer.getDuration());
                channel.invokeMethod("isAd", exoPlayer.i());

                if (exoPlayer.L()) {
                    playerView.removeCallbacks(pollStep);
                    playerView.postDelayed(pollStep, 500);
                }
                break;
        }
    }

    /**
     * Replies Boolean.TRUE unless a case sets response. "skipAd" and "finishIt" return without
     * replying, and an unknown method throws instead of replying.
     */
    public final void handleMethodCall(MethodCall call, MethodChannel.Result result) {
        Log.d(logTag + " PlayerMethod ", call.method.toString());
        Object response = Boolean.TRUE;
        switch (call.method) {
            case "setupDataSource":
                // The "type" argument is passed as the ad tag URL. startAt is parsed from its
                // string form, so any numeric type works; a fraction is cut to whole seconds.
                // showAd must be a non-null Boolean or the cast throws.
                playMedia(call.argument("url"), call.argument("type"), (boolean) call.argument("showAd"), (long) Double.parseDouble(call.argument("startAt").toString()));
                break;
            case "setPlayWhenReady":
                if (call.hasArgument("value")) {
                    exoPlayer.D(call.argument("value"));
                }
                break;
            case "setAudioTrack":
                setAudioTrack(call.argument("label"), call.argument("index"));
                break;
            case "setSubtitle":
                setSubtitleTrack(call.argument("label"), call.argument("index"));
                break;
            case "seekTo": {
                // Unlike startPosition, this value reaches A without multiplying by 1000.
                if (call.argument("value") == null) break;
                if (engine == PlayerEngine.Exo) {
                    Log.d("SEEKTOPOSITIONEXOPLAYRE", ">>>>>>>>>>>>>>>>>>>>: " + call.argument("value"));
                    exoPlayer.A((long) Long.parseLong(call.argument("value").toString()));
                }
                break;
            }
            case "play": {
                if (engine == PlayerEngine.Exo) exoPlayer.g();
                break;
            }
            case "pause": {
                if (engine == PlayerEngine.Exo) exoPlayer.pause();
                break;
            }
            case "stop": {
                if (engine == PlayerEngine.Exo) {
                    if (exoPlayer != null) {
                        exoPlayer.stop();
                    }
                }
                break;
            }

            case "setPlayer":
                String type = call.argument("type");
                // the requested type is sent back as the result
                response = type;
                // Any type other than "vlc" reinitialises with Exo; "vlc" leaves the engine as it
                // is.
                if (!Objects.equals(type, "vlc")) {
                    setEngine(PlayerEngine.Exo);
                }
                break;
            // Size changes animate only when the mode differs, so repeats are no-ops. The factors
            // are 0.18, 0.7 and 1.
            case "small":
                if (sizeMode != 0) {
                    animateScale(playerView, scale, 0.18f);
                }
                sizeMode = 0;
                break;
            case "medium":
                if (sizeMode != 1) {
                    animateScale(playerView, scale, 0.7f);
                }
                sizeMode = 1;

                break;
            case "big":
                if (sizeMode != 2) {
                    animateScale(playerView, scale, 1f);
                }
                sizeMode = 2;
                break;
            case "getTracks": {
                response = getTracks();
                break;
            }
            case "skipAd": {
                if (skippable) {
                    adsLoader.o();
                }
                return;
            }
            case "setIsRtl": {
                // animateScale reads this to move the pivot to the left edge.
                isRtl = call.argument("isRtl");
                break;
            }

            case "finishIt": {
                MainActivity.finishActive();
                return;
            }
            default:
                throw new IllegalStateException("Unexpected value: " + call.method);
        }
        result.success(response);
    }

    /**
     * Always releases the previous player first. Under Exo it then builds a new ads loader, a
     * media source factory and a player wired to playerView. Requires context, playerView and
     * channel to be set.
     */
    public void initPlayer() {
        Log.d(logTag, engine.toString());
        Log.d(logTag, "InitPlayer");
        releasePlayer();

        if (engine == PlayerEngine.Exo) {

            if (playerView != null) {
                playerView.setPlayer(null);
                playerView.setVisibility(View.VISIBLE);
            }

            a_2.b_2 trackSelectionFactory = new a_2.b_2();

            r5.w_2 mediaDataSourceFactory = new r5.w_2(context, a1_2.q0(this.context, "demoapp"));
            // The loader that this one replaces is released first.
            if (adsLoader != null) adsLoader.l();
            adsLoader = new d_2.b_2(context)
                    .c(this::onAdEvent)
                    .e(true)
                    .b(this::onAdError)
                    .d(true)
                    .f(true)
                    .a();

            q_2 mediaSourceFactory =
                    new q_2(mediaDataSourceFactory)
                            .o(this::provideAdsLoader)
                            .n(playerView);

            // Created once and reused, so earlier track parameters carry over re-initialisation.
            if (trackSelector == null)
                trackSelector = new m_2(context, trackSelectionFactory);
            playerView.w();
            playerView.setUseController(false);

            exoPlayer =
                    new h4_2.a_2(context)
                            .b(mediaSourceFactory)
                            .c(trackSelector)
                            .a();


            exoPlayer.x(
                    new s3_2.d_2() {

                        @Override
                        public void J(int state) {
                            // 4: ended, 2: buffering
                            if (state == 4) {
                                sendEnded();
                            }


                            if (state == 2) {
                                buffering = true;
                                sendBufferingStart();
                            }
                            // The first non-buffering state after buffering, including ended,
                            // sends the stop event.
                            if (state != 2) {
                                if (buffering) {
                                    sendBufferingStop();
                                    buffering = false;
                                }
                            }
                            s3_2.d_2.super.J(state);
                        }

                        @Override
                        public void p0(boolean isPlaying) {
                            // Every change to playing restarts the 500 ms position polling.
                            if (isPlaying) {
                                pollPosition();
                            }
                            channel.invokeMethod("onIsPlayingChanged", isPlaying);
                        }

                        @Override
                        public void G(boolean isLoading) {
                            channel.invokeMethod("onIsLoadingChanged", isLoading);
                        }

                        @Override
                        public void Y(o3_2 error) {
                            HashMap<String, Object> data = new HashMap<>();
                            data.put("code", error.e);
                            data.put("message", error.getMessage());
                            channel.invokeMethod("error", data);
                        }
                        @Override
                        public void W(){
                            // applies the pending start position, given in seconds
                            if (startPosition > 0) {
                                // Example: startPosition 90 seeks with 90000. It is reset so later
                                // W calls do not seek again.
                                exoPlayer.A(startPosition * 1000);
                                startPosition = 0;
                            }
                        }
                    }

            );

            playerView.setPlayer(exoPlayer);


            // Binds the ads loader to the new player; releasePlayer unbinds it with null before
            // release.
            adsLoader.n(exoPlayer);
            // White text with transparent backgrounds and a black edge colour.
            playerView
                    .getSubtitleView()
                    .setStyle(
                            new c_2(
                                    Color.WHITE,
                                    Color.TRANSPARENT,
                                    Color.TRANSPARENT,
                                    2,
                                    Color.BLACK,
                                    null));

            playerView.requestFocus();
            playerView.setShutterBackgroundColor(Color.TRANSPARENT);
            exoPlayer.D(true);
        }

    }

    public void onDestroy() {
        Log.d(logTag, "onDestroy: >>>>>>>>>>>>>>>>>>>>>>>>>>>>");
        adsLoader.l();
    }

    /**
     * Unbinds the ads loader before release and nulls exoPlayer, so repeated calls do nothing.
     * adsLoader must exist whenever a player does, which initPlayer ensures.
     */
    public final void releasePlayer() {
        Log.d(logTag, "Release EXO");
        if (exoPlayer != null) {
            adsLoader.n(null);
            exoPlayer.D(false);
            exoPlayer.release();
            exoPlayer = null;
        }
    }

    /**
     * The pivot is relative to the parent. It is top-right (1,0) by default and top-left (0,0)
     * under RTL. The small size uses (0.03,0.05) either way. Fill-after keeps the final size after
     * the 100 ms run, and scale is recorded before the animation starts.
     */
    public void animateScale(View view, float start, float end) {
        float px = 1f;
        float py = 0f;
        if (isRtl) {
            px = 0f;
        }

        // Compares against the same 0.18f literal that "small" passes, so the float check is
        // exact.
        if (end == 0.18f) {
            px = 0.03f;
            py = 0.05f;
        }
        Animation scale = new ScaleAnimation(start, end, start, end, Animation.RELATIVE_TO_PARENT, px, Animation.RELATIVE_TO_PARENT, py);
        scale.setFillAfter(true);
        scale.setDuration(100);
        this.scale = end;
        view.startAnimation(scale);
    }


}
