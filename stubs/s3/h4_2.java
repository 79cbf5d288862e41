package s3;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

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

import p5.m_2;
import p5.w_2;

import w4.f1_2;
import w4.h1_2;
import w4.q_2;

/**
 * Stand-in for ExoPlayer, a renderer, which draws and decodes nothing here. Preparing reads the
 * local HLS playlist that the item's URI names for its track groups and duration; the state
 * moves on the main looper, and the position moves with the clock while the content plays.
 */
public class h4_2 {
    /** Builder. */
    public static class a_2 {
        q_2 mediaSourceFactory;
        m_2 trackSelector;

        public a_2(Context context) {
        }

        public a_2 b(q_2 mediaSourceFactory) {
            this.mediaSourceFactory = mediaSourceFactory;
            return this;
        }

        public a_2 c(m_2 trackSelector) {
            this.trackSelector = trackSelector;
            return this;
        }

        public h4_2 a() {
            return new h4_2(mediaSourceFactory, trackSelector);
        }
    }

    static final Pattern ATTRIBUTE = Pattern.compile("([A-Z-]+)=(?:\"([^\"]*)\"|([^,]*))");

    final Handler handler = new Handler(Looper.getMainLooper());
    final List<s3_2.d_2> listeners = new ArrayList<>();
    final q_2 mediaSourceFactory;
    final m_2 trackSelector;
    final Runnable end = () -> state(4);
    g2_2 item;
    h1_2 tracks = new h1_2();
    int state = 1;
    boolean playWhenReady;
    boolean playing;
    boolean playingAd;
    long duration;
    long position;
    /** The clock when the content position last started to move, or -1 while it stands. */
    long since = -1;

    h4_2(q_2 mediaSourceFactory, m_2 trackSelector) {
        this.mediaSourceFactory = mediaSourceFactory;
        this.trackSelector = trackSelector;
    }

    public void x(s3_2.d_2 listener) {
        listeners.add(listener);
    }

    public void u0(g2_2 item) {
        this.item = item;
        since = -1;
        position = 0;
        duration = 0;
        tracks = new h1_2();
        trackSelector.setTracks(null);
    }

    /** Prepares the item: buffering now, ready on a later looper turn. */
    public void e() {
        state(2);
        for (s3_2.d_2 listener : listeners) listener.G(true);
        if (item.ads != null) mediaSourceFactory.adsLoaderProvider.apply(item.ads).start();
        handler.post(this::load);
    }

    void load() {
        try {
            read(Uri.parse(item.uri).getPath());
        } catch (IOException e) {
            for (s3_2.d_2 listener : listeners) listener.G(false);
            state(1);
            o3_2 error = new o3_2(e.getMessage(), e instanceof FileNotFoundException ? 2005 : 2000);
            for (s3_2.d_2 listener : listeners) listener.Y(error);
            return;
        }
        trackSelector.setTracks(tracks);
        for (s3_2.d_2 listener : listeners) listener.G(false);
        state(3);
        for (s3_2.d_2 listener : listeners) listener.W();
    }

    /** EXT-X-MEDIA audio and subtitles each make a group, EXT-X-STREAM-INF the video group. */
    void read(String path) throws IOException {
        List<f1_2> groups = new ArrayList<>();
        List<y1_2> video = new ArrayList<>();
        double seconds = 0;
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            for (String line; (line = reader.readLine()) != null; ) {
                if (line.startsWith("#EXTINF:")) {
                    seconds += Double.parseDouble(line.substring(8).split(",")[0]);
                } else if (line.startsWith("#EXT-X-STREAM-INF:")) {
                    video.add(new y1_2(String.valueOf(video.size()), null, null, "video/avc"));
                } else if (line.startsWith("#EXT-X-MEDIA:")) {
                    Matcher m = ATTRIBUTE.matcher(line);
                    Map<String, String> attributes = new HashMap<>();
                    while (m.find()) attributes.put(m.group(1), m.group(2) != null ? m.group(2) : m.group(3));
                    String type = attributes.get("TYPE");
                    String name = attributes.get("NAME");
                    if ("AUDIO".equals(type) || "SUBTITLES".equals(type)) {
                        groups.add(new f1_2(new y1_2(attributes.get("GROUP-ID") + ":" + name, name,
                                attributes.get("LANGUAGE"), "AUDIO".equals(type) ? "audio/mp4a-latm" : "text/vtt")));
                    }
                }
            }
        }
        if (!video.isEmpty()) groups.add(0, new f1_2(video.toArray(new y1_2[0])));
        tracks = new h1_2(groups.toArray(new f1_2[0]));
        duration = Math.round(seconds * 1000);
    }

    void state(int state) {
        if (state != this.state) {
            this.state = state;
            for (s3_2.d_2 listener : listeners) listener.J(state);
        }
        changed();
    }

    /** Folds the time passed into the position, then reports playing and schedules the end. */
    void changed() {
        position = h0();
        since = state == 3 && playWhenReady && !playingAd ? SystemClock.uptimeMillis() : -1;
        handler.removeCallbacks(end);
        if (since >= 0) handler.postDelayed(end, duration - position);
        if (L() != playing) {
            playing = L();
            for (s3_2.d_2 listener : listeners) listener.p0(playing);
        }
    }

    /** The ads loader starts and ends an ad break, during which the content stands. */
    public void setPlayingAd(boolean playingAd) {
        this.playingAd = playingAd;
        changed();
    }

    public void D(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
        changed();
    }

    public void g() {
        D(true);
    }

    public void pause() {
        D(false);
    }

    public void A(long positionMs) {
        since = -1;
        position = Math.min(positionMs, duration);
        changed();
    }

    public void stop() {
        handler.removeCallbacksAndMessages(null);
        state(1);
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
        listeners.clear();
        state = 1;
    }

    public long h0() {
        return since < 0 ? position : Math.min(duration, position + SystemClock.uptimeMillis() - since);
    }

    public long getDuration() {
        return duration;
    }

    /** Playing an ad. */
    public boolean i() {
        return playingAd;
    }

    /** Playing: ready and meant to play, an ad or the content. */
    public boolean L() {
        return state == 3 && playWhenReady;
    }

    public h1_2 x0() {
        return tracks;
    }

    public w_2 y0() {
        return trackSelector.select();
    }

    public m_2.d_2 a0() {
        return trackSelector.c();
    }

    public void u(m_2.d_2 parameters) {
        trackSelector.g0(parameters.B());
    }
}
