package com.google.android.exoplayer2;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for ExoPlayer, a renderer, which draws and decodes nothing here. Preparing reads the
 * local HLS playlist that the item's URI names for its track groups and duration; the state
 * moves on the main looper, and the position moves with the clock while the content plays.
 */
public class ExoPlayer {
    public static class Builder {
        DefaultMediaSourceFactory mediaSourceFactory;
        DefaultTrackSelector trackSelector;

        /**
         * The context is ignored here, while ExoPlayer builds its renderers with it.
         */
        public Builder(Context context) {
        }

        public Builder setMediaSourceFactory(DefaultMediaSourceFactory mediaSourceFactory) {
            this.mediaSourceFactory = mediaSourceFactory;
            return this;
        }

        public Builder setTrackSelector(DefaultTrackSelector trackSelector) {
            this.trackSelector = trackSelector;
            return this;
        }

        public ExoPlayer build() {
            return new ExoPlayer(mediaSourceFactory, trackSelector);
        }
    }

    static final Pattern ATTRIBUTE = Pattern.compile("([A-Z-]+)=(?:\"([^\"]*)\"|([^,]*))");

    final Handler handler = new Handler(Looper.getMainLooper());
    final List<Player.Listener> listeners = new ArrayList<>();
    final DefaultMediaSourceFactory mediaSourceFactory;
    final DefaultTrackSelector trackSelector;
    final Runnable end = () -> state(Player.STATE_ENDED);
    MediaItem item;
    TrackGroupArray tracks = new TrackGroupArray();
    int state = Player.STATE_IDLE;
    boolean playWhenReady;
    boolean playing;
    boolean playingAd;
    long duration;
    long position;
    /** The clock when the content position last started to move, or -1 while it stands. */
    long since = -1;

    ExoPlayer(DefaultMediaSourceFactory mediaSourceFactory, DefaultTrackSelector trackSelector) {
        this.mediaSourceFactory = mediaSourceFactory;
        this.trackSelector = trackSelector;
    }

    public void addListener(Player.Listener listener) {
        listeners.add(listener);
    }

    public void setMediaItem(MediaItem item) {
        this.item = item;
        since = -1;
        position = 0;
        duration = 0;
        tracks = new TrackGroupArray();
        trackSelector.setTracks(null);
    }

    /** Prepares the item: buffering now, ready on a later looper turn. */
    public void prepare() {
        state(Player.STATE_BUFFERING);
        for (Player.Listener listener : listeners) listener.onIsLoadingChanged(true);
        if (item.ads != null) mediaSourceFactory.adsLoaderProvider.getAdsLoader(item.ads).start();
        handler.post(this::load);
    }

    void load() {
        try {
            // Only a local file path is read, and only as an HLS playlist, where ExoPlayer loads
            // any supported URI through its data sources.
            read(Uri.parse(item.uri).getPath());
        } catch (IOException e) {
            for (Player.Listener listener : listeners) listener.onIsLoadingChanged(false);
            state(Player.STATE_IDLE);
            PlaybackException error = new PlaybackException(e.getMessage(), e instanceof FileNotFoundException
                    ? PlaybackException.ERROR_CODE_IO_FILE_NOT_FOUND : PlaybackException.ERROR_CODE_IO_UNSPECIFIED);
            for (Player.Listener listener : listeners) listener.onPlayerError(error);
            return;
        }
        trackSelector.setTracks(tracks);
        for (Player.Listener listener : listeners) listener.onIsLoadingChanged(false);
        state(Player.STATE_READY);
        // Fired even when the item has no video, where ExoPlayer fires it only once a video frame
        // is drawn.
        for (Player.Listener listener : listeners) listener.onRenderedFirstFrame();
    }

    /** EXT-X-MEDIA audio and subtitles each make a group, EXT-X-STREAM-INF the video group. */
    void read(String path) throws IOException {
        List<TrackGroup> groups = new ArrayList<>();
        List<Format> video = new ArrayList<>();
        double seconds = 0;
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            for (String line; (line = reader.readLine()) != null; ) {
                if (line.startsWith("#EXTINF:")) {
                    seconds += Double.parseDouble(line.substring(8).split(",")[0]);
                } else if (line.startsWith("#EXT-X-STREAM-INF:")) {
                    video.add(new Format(String.valueOf(video.size()), null, null, "video/avc"));
                } else if (line.startsWith("#EXT-X-MEDIA:")) {
                    Matcher m = ATTRIBUTE.matcher(line);
                    Map<String, String> attributes = new HashMap<>();
                    while (m.find()) attributes.put(m.group(1), m.group(2) != null ? m.group(2) : m.group(3));
                    String type = attributes.get("TYPE");
                    String name = attributes.get("NAME");
                    if ("AUDIO".equals(type) || "SUBTITLES".equals(type)) {
                        groups.add(new TrackGroup(new Format(attributes.get("GROUP-ID") + ":" + name, name,
                                attributes.get("LANGUAGE"), "AUDIO".equals(type) ? "audio/mp4a-latm" : "text/vtt")));
                    }
                }
            }
        }
        if (!video.isEmpty()) groups.add(0, new TrackGroup(video.toArray(new Format[0])));
        tracks = new TrackGroupArray(groups.toArray(new TrackGroup[0]));
        duration = Math.round(seconds * 1000);
    }

    void state(int state) {
        if (state != this.state) {
            this.state = state;
            for (Player.Listener listener : listeners) listener.onPlaybackStateChanged(state);
        }
        changed();
    }

    /** Folds the time passed into the position, then reports playing and schedules the end. */
    void changed() {
        position = getCurrentPosition();
        since = state == Player.STATE_READY && playWhenReady && !playingAd ? SystemClock.uptimeMillis() : -1;
        handler.removeCallbacks(end);
        if (since >= 0) handler.postDelayed(end, duration - position);
        if (isPlaying() != playing) {
            playing = isPlaying();
            for (Player.Listener listener : listeners) listener.onIsPlayingChanged(playing);
        }
    }

    /** The ads loader starts and ends an ad break, during which the content stands. */
    public void setPlayingAd(boolean playingAd) {
        this.playingAd = playingAd;
        changed();
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
        changed();
    }

    public void play() {
        setPlayWhenReady(true);
    }

    public void pause() {
        setPlayWhenReady(false);
    }

    public void seekTo(long positionMs) {
        since = -1;
        position = Math.min(positionMs, duration);
        changed();
    }

    public void stop() {
        handler.removeCallbacksAndMessages(null);
        state(Player.STATE_IDLE);
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
        listeners.clear();
        state = Player.STATE_IDLE;
    }

    public long getCurrentPosition() {
        // Always the content position, also during an ad break, where ExoPlayer gives the position
        // within the ad.
        return since < 0 ? position : Math.min(duration, position + SystemClock.uptimeMillis() - since);
    }

    public long getDuration() {
        // Gives 0 until a playlist has been read, where ExoPlayer gives C.TIME_UNSET while the
        // duration is unknown.
        return duration;
    }

    public boolean isPlayingAd() {
        return playingAd;
    }

    /** Playing: ready and meant to play, an ad or the content. */
    public boolean isPlaying() {
        // ExoPlayer also requires that playback is not suppressed, for example by lost audio
        // focus.
        return state == Player.STATE_READY && playWhenReady;
    }

    public TrackGroupArray getCurrentTrackGroups() {
        return tracks;
    }

    public TrackSelectionArray getCurrentTrackSelections() {
        return trackSelector.select();
    }

    public DefaultTrackSelector.Parameters getTrackSelectionParameters() {
        return trackSelector.getParameters();
    }

    public void setTrackSelectionParameters(DefaultTrackSelector.Parameters parameters) {
        trackSelector.setParameters(parameters.buildUpon());
    }
}
