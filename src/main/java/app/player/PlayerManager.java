/*
 * Drives one ExoPlayer-based video player for a Flutter host, taking commands over a MethodChannel
 * and sending playback events back over it. Incoming calls reach handleMethodCall, which
 * dispatches to playMedia, audio or subtitle track selection, seeking, resize animations or ad
 * skipping. initPlayer builds the player, ads loader and media source factory around one shared
 * track selector, and adds a listener that reports state and starts position polling. The static
 * instance, engine and isRtl are shared state. context, channel and playerView are used without
 * null checks, so they must be set before initPlayer, playMedia or any event send runs.
 */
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
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ext.ima.ImaAdsLoader;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.ads.AdsLoader;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.CaptionStyleCompat;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class PlayerManager {

    /**
     * getInstance creates this on first use, and it is then shared through this static field.
     */
    public static PlayerManager instance;

    /**
     * This field is static, so setEngine's assignment changes it for the whole class. Most methods
     * read it and skip ExoPlayer work when it is Vlc.
     */
    public static PlayerEngine engine = PlayerEngine.Exo;
    /**
     * Shows the video and ad overlay. initPlayer, playMedia and pollPosition use it without
     * checks.
     */
    public StyledPlayerView playerView;

    public String logTag = "DemoPlayer:PlayerInstance";
    public Context context;
    public MethodChannel channel;
    public ViewGroup container;
    /**
     * Each initPlayer call rebuilds this, and releasePlayer sets it to null. Of the handlers, only
     * the stop command checks it for null.
     */
    public ExoPlayer exoPlayer;
    /**
     * Created on the first Exo initPlayer and reused by every later player, so overrides stored in
     * its parameters outlive player rebuilds.
     */
    public DefaultTrackSelector trackSelector;
    /**
     * animateScale reads this to choose the horizontal pivot, and the setIsRtl command sets it.
     */
    public static boolean isRtl = false;

    /**
     * Replaced on every Exo initPlayer after the previous loader is released. Media sources
     * receive it through provideAdsLoader.
     */
    public ImaAdsLoader adsLoader;
    public boolean started = true;
    /**
     * Becomes true only after a skippable-state change in the current ad break. While it is false,
     * the skipAd command does nothing.
     */
    public boolean skippable = false;

    public Uri adTagUrl = Uri.parse(
            "https://pubads.g.doubleclick.net/gampad/ads?iu=/21775744923/external/single_preroll_skippable&sz=640x480&ciu_szs=300x250%2C728x90&gdfp_req=1&output=vast&unviewed_position_start=1&env=vp&impl=s&correlator=");
    /**
     * Guards the size commands, so a repeated small, medium or big call does not replay the same
     * animation.
     */
    public int sizeMode = 2; // 0 small, 1 medium, 2 big
    public String mediaUrl = "https://bitdash-a.akamaihd.net/content/sintel/hls/playlist.m3u8";
    /**
     * Pending start offset in seconds. It is applied on the first rendered frame and then reset to
     * 0.
     */
    public long startPosition = 0L;
    /**
     * Records whether startBuffering was sent, so that stopBuffering is sent once per buffering
     * period.
     */
    public boolean buffering = false;
    /**
     * The current scale factor of playerView, used as the starting value of the next size
     * animation.
     */
    public float scale = 1;

    /**
     * Creates the shared instance on the first call and returns that same object on every later
     * call.
     */
    public static PlayerManager getInstance() {
        if (instance == null) {
            instance = new PlayerManager();
        }
        return instance;
    }

    /**
     * Each ad break start clears skippable, so a skip request does not carry over from the
     * previous break. A skippable-state change enables skipping and focuses the skip button.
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
     * Ignores the configuration and returns whichever loader initPlayer last built, so every media
     * item with ads shares that one loader.
     */
    private AdsLoader provideAdsLoader(
            MediaItem.AdsConfiguration adsConfiguration
    ) {
        return adsLoader;
    }

    public void setAdsLoader(ImaAdsLoader adsLoader) {
        this.adsLoader = adsLoader;
    }

    /**
     * Builds new parameters from the current ones with one override for groupIndex/trackIndex on
     * rendererIndex. Does nothing when there is no mapped track info.
     */
    public final void selectAudioTrack(int rendererIndex, int groupIndex, int trackIndex) {
        MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
        if (mappedTrackInfo != null) {
            DefaultTrackSelector.Parameters.Builder parametersBuilder = trackSelector.getParameters().buildUpon();
            // Clearing first drops any earlier override on this renderer. Re-enabling the renderer
            // undoes a disabled state so the new override takes effect.
            parametersBuilder.clearSelectionOverrides(rendererIndex).setRendererDisabled(rendererIndex, false);
            DefaultTrackSelector.SelectionOverride selectionOverride =
                    new DefaultTrackSelector.SelectionOverride(
                            groupIndex, trackIndex);
            // The override is keyed by the renderer's current track groups, so it applies only
            // while those same groups stay mapped.
            parametersBuilder.setSelectionOverride(
                    rendererIndex,
                    mappedTrackInfo.getTrackGroups(rendererIndex),
                    selectionOverride);
            trackSelector.setParameters(parametersBuilder);
        }
    }

    /**
     * label and group come from the channel's setAudioTrack call. A null label or a null group
     * throws inside the loops, and the catch below logs it.
     */
    public void setAudioTrack(String label, Integer group) {

        if (engine == PlayerEngine.Vlc) {
            return;
        }
        try {
            MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
            if (mappedTrackInfo == null) return;
            // Only audio renderers are searched. The first track that matches gets selected, and
            // the method returns at once.
            for (int i = 0; i < mappedTrackInfo.getRendererCount(); i++) {
                if (mappedTrackInfo.getRendererType(i) == C.TRACK_TYPE_AUDIO) {
                    TrackGroupArray groups = mappedTrackInfo.getTrackGroups(i);
                    // A first pass over all tracks sets two flags, and these flags decide which
                    // matching rules the second pass can use.
                    boolean haveNullLabel = false;
                    boolean hasFarsi = false;
                    for (int j = 0; j < groups.length; j++) {
                        TrackGroup trackGroup = groups.get(j);
                        for (int k = 0; k < trackGroup.length; k++) {
                            Format track = trackGroup.getFormat(k);
                            if (track.label == null) haveNullLabel = true;
                            // hasFarsi is set only by an exact match of the id to "1/15".
                            if (track.id != null && track.id.equals("1/15")) hasFarsi = true;
                        }
                    }

                    // Three rules are checked per track, in order. First, the label matches
                    // exactly within the requested group. Second, when no id is "1/15" and some
                    // label is null, the first track of the requested group is taken. Third, when
                    // a "1/15" id exists, the label matches in any group. Example: group 1, one
                    // null label and no "1/15" id gives track 0 of group 1.
                    for (int j = 0; j < groups.length; j++) {
                        TrackGroup trackGroup = groups.get(j);
                        for (int k = 0; k < trackGroup.length; k++) {
                            String curTrack = trackGroup.getFormat(k).label;
                            // group is an Integer, so this comparison unboxes it to compare with
                            // j.
                            if (label.equals(curTrack) && group == j) {
                                selectAudioTrack(i, j, k);
                                return;
                            }
                            if (!hasFarsi && haveNullLabel && group == j) {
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
    }

    /**
     * Routes incoming calls to handleMethodCall. Every event sender uses channel without a null
     * check, so this must run before any of them.
     */
    public void attachChannel(MethodChannel channel) {
        this.channel = channel;
        this.channel.setMethodCallHandler(this::handleMethodCall);
    }

    /**
     * Notifies Flutter of the pause under either engine. Only under Exo does it also stop the
     * player.
     */
    public void pause() {
        Log.d(logTag, "setOnPause: >>>>>>>>>>>>>>>>>>>>>>>>>>>>");
        if (engine == PlayerEngine.Exo) {
            exoPlayer.pause();
            exoPlayer.setPlayWhenReady(false);
        }
        channel.invokeMethod("pause", "");
    }

    /**
     * Builds a new player through initPlayer instead of continuing the old one. The new player has
     * no media item until playMedia runs again.
     */
    public void resume() {
        initPlayer();
        channel.invokeMethod("resume", "");
    }

    /**
     * Assigns the static engine. Under Vlc it releases the ExoPlayer, and otherwise it calls
     * startVlc. initPlayer then builds a new ExoPlayer only when the engine is Exo.
     */
    public void setEngine(PlayerEngine engine) {
        this.engine = engine;
        if (engine == PlayerEngine.Vlc) {
            releasePlayer();
        } else {
            startVlc();
        }
        initPlayer();
    }

    /**
     * Uses the same override steps as selectSubtitleTrack's audio counterpart, applied here to a
     * text renderer.
     */
    public final void selectSubtitleTrack(int rendererIndex, int groupIndex, int trackIndex) {
        MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
        if (mappedTrackInfo != null) {
            DefaultTrackSelector.Parameters.Builder parametersBuilder = trackSelector.getParameters().buildUpon();
            parametersBuilder.clearSelectionOverrides(rendererIndex).setRendererDisabled(rendererIndex, false);
            DefaultTrackSelector.SelectionOverride selectionOverride =
                    new DefaultTrackSelector.SelectionOverride(
                            groupIndex, trackIndex);
            parametersBuilder.setSelectionOverride(
                    rendererIndex,
                    mappedTrackInfo.getTrackGroups(rendererIndex),
                    selectionOverride);
            trackSelector.setParameters(parametersBuilder);
        }
    }

    /**
     * The label "dis" or group -1 turns text tracks off through the player's parameters. Any other
     * value turns them back on before the track search below.
     */
    public void setSubtitleTrack(String label, int group) {
        if (engine == PlayerEngine.Vlc) {
            return;
        }
        if (Objects.equals(label, "dis") || group == -1) {
            Log.d(">>>>>>>>>>>>>>>>>>>>>>", "setSubtitleTrack: ");
            exoPlayer.setTrackSelectionParameters(exoPlayer.getTrackSelectionParameters().buildUpon()
                    .setTrackTypeDisabled(C.TRACK_TYPE_TEXT, true).build());
        } else {
            exoPlayer.setTrackSelectionParameters(exoPlayer.getTrackSelectionParameters().buildUpon()
                    .setTrackTypeDisabled(C.TRACK_TYPE_TEXT, false).build());

        }
        try {
            MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
            if (mappedTrackInfo == null) return;
            // The first text track whose id equals label gets an override. If nothing matches, the
            // current text selection stays as it is.
            for (int i = 0; i < mappedTrackInfo.getRendererCount(); i++) {
                if (mappedTrackInfo.getRendererType(i) == C.TRACK_TYPE_TEXT) {

                    TrackGroupArray groups = mappedTrackInfo.getTrackGroups(i);
                    for (int j = 0; j < groups.length; j++) {
                        TrackGroup trackGroup = groups.get(j);
                        for (int k = 0; k < trackGroup.length; k++) {
                            // Subtitles match label against the id, while audio matches against
                            // the label.
                            String curTrack = trackGroup.getFormat(k).id;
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
        DefaultDataSource.Factory mediaDataSourceFactory = new DefaultDataSource.Factory(context);
        System.out.println(mediaUrl);
        // mediaUrl and adTagUrl are dereferenced here, so a null for either throws before any item
        // is set.
        Log.d(logTag, "URL IS: " + mediaUrl.toString());
        Log.d(logTag, " AD TAG IS: " + adTagUrl.toString());
        // Example: adTagUrl "" with showAd true still plays without ads, and a non-empty tag with
        // showAd false also plays without ads.
        MediaItem mediaItem =
                adTagUrl.equals("") || !showAd ?
                        new MediaItem.Builder().setUri(
                                mediaUrl
                        ).build() : new MediaItem.Builder().setUri(
                        mediaUrl
                ).setAdsConfiguration(
                        new MediaItem.AdsConfiguration.Builder(Uri.parse(adTagUrl)).build()
                ).build();
        // Playback begins as soon as the prepared item is ready. Any pending startPosition is
        // applied later, in onRenderedFirstFrame.
        exoPlayer.setMediaItem(mediaItem);
        exoPlayer.setPlayWhenReady(true);
        exoPlayer.prepare();
        playerView.setPlayer(exoPlayer);
    }


    /**
     * The listener calls this when the state enters buffering, and it sends no argument.
     */
    public final void sendBufferingStart() {
        channel.invokeMethod(PlayerEvents.eventStartBuffering, null);
    }

    public final void sendBufferingStop() {
        channel.invokeMethod(PlayerEvents.eventStopBuffering, null);
    }


    /**
     * The listener calls this when playback reaches the end state, and it passes the string
     * "true".
     */
    public final void sendEnded() {
        channel.invokeMethod(PlayerEvents.eventEnded, "true");
    }


    /**
     * onAdEvent calls this when the skippable state changes. The loader that fired the event is
     * the one whose skip button gets focus.
     */
    public final void markAdSkippable() {
        skippable = true;
        adsLoader.focusSkipButton();
    }

    /**
     * Builds one map per track group of the current player, taking id, lang, format and label from
     * the group's first format. It adds default=true when that id is the id of the selected audio
     * or text track.
     */
    public final ArrayList<HashMap<String, String>> getTracks() {
        ArrayList<HashMap<String, String>> tracks = new ArrayList<HashMap<String, String>>();
        String selectedText = null;
        String selectedAudio = null;
        TrackSelectionArray trackSelection = exoPlayer.getCurrentTrackSelections();
        // The first pass sorts each non-null selection by whether its sample MIME type contains
        // audio or text, and keeps that format's id.
        for (int i = 0; i < trackSelection.length; i++) {
            if (trackSelection.get(i) != null) {
                if (trackSelection.get(i).getFormat(0).sampleMimeType.contains("audio")) {
                    selectedAudio = trackSelection.get(i).getFormat(0).id;
                }
                if (trackSelection.get(i).getFormat(0).sampleMimeType.contains("text")) {
                    selectedText = trackSelection.get(i).getFormat(0).id;
                }
            }
        }

        // Only the first format of each group is reported, so all variants inside one group become
        // a single entry.
        for (int i = 0; i < exoPlayer.getCurrentTrackGroups().length; i++) {
            String format = exoPlayer.getCurrentTrackGroups().get(i).getFormat(0).sampleMimeType;
            String lang = exoPlayer.getCurrentTrackGroups().get(i).getFormat(0).language;
            String id = exoPlayer.getCurrentTrackGroups().get(i).getFormat(0).id;
            String label = exoPlayer.getCurrentTrackGroups().get(i).getFormat(0).label;
            HashMap<String, String> item = new HashMap<String, String>();
            item.put("id", id);
            item.put("lang", lang);
            item.put("format", format);
            item.put("label", label);
            // Example: if the selected audio id is "a" and a group's first format has id "a", that
            // map gets default=true. Groups that are not selected carry no default key.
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
     * exoPlayer.isPlaying() returns true. It stops by itself otherwise, and
     * onIsPlayingChanged(true) starts it again.
     */
    public final void pollPosition() {
        switch (engine) {
            case Vlc:
                break;
            case Exo:
                // Each tick sends three separate calls: the position and duration in milliseconds,
                // and whether an ad is playing. The duration is C.TIME_UNSET while it is unknown.
                channel.invokeMethod("getCurrentPlayerPosition", exoPlayer.getCurrentPosition());
                channel.invokeMethod("getCurrentPlayerDuration", exoPlayer.getDuration());
                channel.invokeMethod("isAd", exoPlayer.isPlayingAd());

                if (exoPlayer.isPlaying()) {
                    // Removing before posting is what keeps a single pending step when
                    // onIsPlayingChanged starts a new poll while one is already queued.
                    playerView.removeCallbacks(pollStep);
                    playerView.postDelayed(pollStep, 500);
                }
                break;
        }
    }

    /**
     * Replies true by default. setPlayer replies with the requested type and getTracks with the
     * track list, while skipAd and finishIt return without calling result. An unknown method name
     * throws IllegalStateException.
     */
    public final void handleMethodCall(MethodCall call, MethodChannel.Result result) {
        Log.d(logTag + " PlayerMethod ", call.method.toString());
        Object response = Boolean.TRUE;
        switch (call.method) {
            case "setupDataSource":
                // The "type" argument is passed as the ad tag URL. startAt is parsed from its
                // string form, so any numeric type works; a fraction is cut to whole seconds.
                // showAd must be a non-null Boolean or this throws.
                playMedia(call.argument("url"), call.argument("type"), call.argument("showAd"), (long) Double.parseDouble(call.argument("startAt").toString()));
                break;
            case "setPlayWhenReady":
                if (call.hasArgument("value")) {
                    // The value is unboxed to a boolean, so it must arrive as a Boolean.
                    exoPlayer.setPlayWhenReady(call.argument("value"));
                }
                break;
            case "setAudioTrack":
                // index is passed as an Integer, so it must arrive as an integer value.
                setAudioTrack(call.argument("label"), call.argument("index"));
                break;
            case "setSubtitle":
                // index is unboxed to int here, so a missing index throws before setSubtitleTrack
                // runs.
                setSubtitleTrack(call.argument("label"), call.argument("index"));
                break;
            case "seekTo": {
                // Unlike startPosition, this value reaches seekTo without multiplying by 1000.
                if (call.argument("value") == null) break;
                if (engine == PlayerEngine.Exo) {
                    Log.d("SEEKTOPOSITIONEXOPLAYRE", ">>>>>>>>>>>>>>>>>>>>: " + call.argument("value"));
                    // The value is parsed from its string form as a whole number of milliseconds.
                    // Example: "12000" seeks to 12 s, and "12.5" throws NumberFormatException.
                    exoPlayer.seekTo(Long.parseLong(call.argument("value").toString()));
                }
                break;
            }
            case "play": {
                if (engine == PlayerEngine.Exo) exoPlayer.play();
                break;
            }
            case "pause": {
                if (engine == PlayerEngine.Exo) exoPlayer.pause();
                break;
            }
            // stop keeps the player so it can be reused. Only releasePlayer releases it.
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
                // Any type other than "vlc" switches to Exo and rebuilds the player. "vlc" leaves
                // the engine unchanged.
                if (!Objects.equals(type, "vlc")) {
                    setEngine(PlayerEngine.Exo);
                }
                break;
            case "small":
                // Each size command animates from the current scale only when the mode changes,
                // then records the new mode. Example: small then medium animates from 0.18 to 0.7.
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
                    adsLoader.skipAd();
                }
                return;
            }
            case "setIsRtl": {
                // The new value takes effect on the next size animation, because only animateScale
                // reads it.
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
     * Releases any current player first. For Exo it then builds a new ads loader, media source
     * factory and player around the shared track selector, adds the listener and sets
     * play-when-ready. Under Vlc it only releases.
     */
    public void initPlayer() {
        Log.d(logTag, engine.toString());
        Log.d(logTag, "InitPlayer");
        releasePlayer();

        if (engine == PlayerEngine.Exo) {

            // Detaching first stops the view from holding the player that releasePlayer has just
            // released.
            if (playerView != null) {
                playerView.setPlayer(null);
                playerView.setVisibility(View.VISIBLE);
            }

            AdaptiveTrackSelection.Factory trackSelectionFactory = new AdaptiveTrackSelection.Factory();

            DefaultDataSourceFactory mediaDataSourceFactory =
                    new DefaultDataSourceFactory(context, Util.getUserAgent(this.context, "demoapp"));
            // The loader that this one replaces is released first.
            if (adsLoader != null) adsLoader.release();
            adsLoader = new ImaAdsLoader.Builder(context)
                    .setAdEventListener(this::onAdEvent)
                    .e(true)
                    .setAdErrorListener(this::onAdError)
                    .d(true)
                    .f(true)
                    .build();

            // Any media item with an ads configuration gets adsLoader through provideAdsLoader,
            // and the ad UI is drawn into playerView.
            DefaultMediaSourceFactory mediaSourceFactory =
                    new DefaultMediaSourceFactory(mediaDataSourceFactory)
                            .setAdsLoaderProvider(this::provideAdsLoader)
                            .setAdViewProvider(playerView);

            // Kept across rebuilds, so an audio or subtitle override set before resume still
            // applies to the new player.
            if (trackSelector == null)
                trackSelector = new DefaultTrackSelector(context, trackSelectionFactory);
            // The built-in controls are hidden and turned off, so only channel commands drive
            // playback.
            playerView.hideController();
            playerView.setUseController(false);

            exoPlayer =
                    new ExoPlayer.Builder(context)
                            .setMediaSourceFactory(mediaSourceFactory)
                            .setTrackSelector(trackSelector)
                            .build();


            exoPlayer.addListener(
                    new Player.Listener() {

                        @Override
                        public void onPlaybackStateChanged(int state) {
                            // Example: BUFFERING sends startBuffering. A later READY or ENDED
                            // sends stopBuffering once, because buffering is then cleared. ENDED
                            // also sends ended in the same call.
                            if (state == Player.STATE_ENDED) {
                                sendEnded();
                            }


                            if (state == Player.STATE_BUFFERING) {
                                buffering = true;
                                sendBufferingStart();
                            }
                            if (state != Player.STATE_BUFFERING) {
                                if (buffering) {
                                    sendBufferingStop();
                                    buffering = false;
                                }
                            }
                            Player.Listener.super.onPlaybackStateChanged(state);
                        }

                        @Override
                        public void onIsPlayingChanged(boolean isPlaying) {
                            // Restarts the pollPosition loop on each change to playing, since that
                            // loop stops itself once playback stops.
                            if (isPlaying) {
                                pollPosition();
                            }
                            channel.invokeMethod("onIsPlayingChanged", isPlaying);
                        }

                        @Override
                        public void onIsLoadingChanged(boolean isLoading) {
                            channel.invokeMethod("onIsLoadingChanged", isLoading);
                        }

                        @Override
                        public void onPlayerError(PlaybackException error) {
                            HashMap<String, Object> data = new HashMap<>();
                            // Flutter receives the numeric error code and the message as a map.
                            // The player is not released here.
                            data.put("code", error.errorCode);
                            data.put("message", error.getMessage());
                            channel.invokeMethod("error", data);
                        }
                        @Override
                        public void onRenderedFirstFrame(){
                            // applies the pending start position, given in seconds
                            if (startPosition > 0) {
                                // Example: startPosition 90 seeks with 90000. It is reset so later
                                // onRenderedFirstFrame calls do not seek again.
                                exoPlayer.seekTo(startPosition * 1000);
                                startPosition = 0;
                            }
                        }
                    }

            );

            playerView.setPlayer(exoPlayer);


            // The loader is bound to this player so ads play inside it. releasePlayer unbinds it
            // again before releasing the player.
            adsLoader.setPlayer(exoPlayer);
            // Captions are white with no background or window and have a black drop shadow.
            playerView
                    .getSubtitleView()
                    .setStyle(
                            new CaptionStyleCompat(
                                    Color.WHITE,
                                    Color.TRANSPARENT,
                                    Color.TRANSPARENT,
                                    CaptionStyleCompat.EDGE_TYPE_DROP_SHADOW,
                                    Color.BLACK,
                                    null));

            playerView.requestFocus();
            // A transparent shutter lets whatever is behind the view show through until the first
            // frame appears.
            playerView.setShutterBackgroundColor(Color.TRANSPARENT);
            exoPlayer.setPlayWhenReady(true);
        }

    }

    /**
     * Releases only the ads loader. The player itself is released through releasePlayer.
     */
    public void onDestroy() {
        Log.d(logTag, "onDestroy: >>>>>>>>>>>>>>>>>>>>>>>>>>>>");
        adsLoader.release();
    }

    /**
     * Does nothing when no player exists. Otherwise it unbinds the ads loader, releases the player
     * and clears the field, so the next initPlayer builds a new one.
     */
    public final void releasePlayer() {
        Log.d(logTag, "Release EXO");
        if (exoPlayer != null) {
            adsLoader.setPlayer(null);
            exoPlayer.setPlayWhenReady(false);
            exoPlayer.release();
            exoPlayer = null;
        }
    }

    /**
     * The pivot is relative to the parent: top-right by default and top-left when isRtl. For the
     * 0.18 size the pivot is fixed at 3% and 5%, ignoring isRtl. Example: big to small scales from
     * 1 to 0.18 around (0.03, 0.05).
     */
    public void animateScale(View view, float start, float end) {
        float px = 1f;
        float py = 0f;
        if (isRtl) {
            px = 0f;
        }

        if (end == 0.18f) {
            px = 0.03f;
            py = 0.05f;
        }
        Animation scale = new ScaleAnimation(start, end, start, end, Animation.RELATIVE_TO_PARENT, px, Animation.RELATIVE_TO_PARENT, py);
        // Fill-after keeps the view at the end scale once the 100 ms animation finishes. scale is
        // updated at once, so the next animation starts from end.
        scale.setFillAfter(true);
        scale.setDuration(100);
        this.scale = end;
        view.startAnimation(scale);
    }


}
