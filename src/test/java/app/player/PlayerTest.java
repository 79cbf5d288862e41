/*
 * Robolectric tests that drive the player through the tvmivi/exoplayer channel and compare the
 * posted lines as exact text. They cover playing a playlist to its end, the controls and engine
 * switch, the animated view sizes, track choice, the screen lifecycle and a skippable ad break.
 * Time moves only through wait lines, and other checks read the PlayerManager singleton directly.
 */
package app.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.google.android.exoplayer2.ExoPlayer;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import launcher.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest extends AppRun {
    static final String PLAYLIST = new File("src/test/resources/sample.m3u8").getAbsolutePath();
    static final String AD_TAG = "https://ads.example/tag";
    static final String CHANNEL = "tvmivi/exoplayer ";

    /**
     * showAd is always true here. The second argument goes into the type field as the ad tag, and
     * an empty one means no ads. startAt is in seconds, so 2.5 comes back as position 2500 in a
     * later poll.
     */
    String setup(String url, String adTag, double startAt) throws Exception {
        return run(CHANNEL + "setupDataSource {\"url\":\"" + url + "\",\"type\":\"" + adTag
                + "\",\"showAd\":true,\"startAt\":" + startAt + "}");
    }

    /**
     * The lines one poll posts, in this order. The duration is fixed at 6500, so every playlist
     * set up in these tests must be 6.5 s long.
     */
    static String polled(long position, boolean ad) {
        return CHANNEL + "getCurrentPlayerPosition " + position + "\n" + CHANNEL + "getCurrentPlayerDuration 6500\n"
                + CHANNEL + "isAd " + ad + "\n";
    }

    @Test
    public void itemPlaysFromItsStartPointToItsEnd() throws Exception {
        assertEquals(CHANNEL + "startBuffering null\n" + CHANNEL + "onIsLoadingChanged true\nreply true\n"
                + CHANNEL + "onIsLoadingChanged false\n" + CHANNEL + "stopBuffering null\n" + polled(0, false)
                + CHANNEL + "onIsPlayingChanged true\n", setup(PLAYLIST, "", 2.5));
        assertEquals(polled(2500, false), run("wait 500"));
        assertTrue(run("wait 4000").endsWith(CHANNEL + "ended \"true\"\n" + CHANNEL + "onIsPlayingChanged false\n"
                + polled(6500, false)));
        // 2005 is ExoPlayer's PlaybackException code for a file that is not found.
        assertTrue(setup("/no/such.m3u8", "", 0).contains(CHANNEL + "error {\"code\":2005,"));
    }

    @Test
    public void controlsActOnThePlayer() throws Exception {
        setup(PLAYLIST, "", 0);
        ExoPlayer player = PlayerManager.getInstance().exoPlayer;
        assertTrue(run(CHANNEL + "pause").endsWith("reply true\n"));
        assertFalse(player.isPlaying());
        run(CHANNEL + "play");
        assertTrue(player.isPlaying());
        run(CHANNEL + "seekTo {\"value\":3000}");
        assertEquals(3000, player.getCurrentPosition());
        run(CHANNEL + "setPlayWhenReady {\"value\":false}");
        assertFalse(player.isPlaying());
        run(CHANNEL + "setPlayWhenReady {\"value\":true}", CHANNEL + "stop");
        assertFalse(player.isPlaying());
        assertEquals("reply \"vlc\"\n", run(CHANNEL + "setPlayer {\"type\":\"vlc\"}"));
        assertSame(player, PlayerManager.getInstance().exoPlayer);
        assertTrue(run(CHANNEL + "setPlayer {\"type\":\"exo\"}").endsWith("reply \"exo\"\n"));
        assertNotSame(player, PlayerManager.getInstance().exoPlayer);
        assertEquals("error Unexpected value: rewind\n", run(CHANNEL + "rewind"));
    }

    /** The scale and the horizontal pivot, as a share of the parent's width, at the animation's end. */
    static float[] scaleAndPivot(View view) {
        Animation animation = view.getAnimation();
        animation.initialize(100, 100, 1000, 1000);
        animation.setStartTime(0);
        Transformation transformation = new Transformation();
        animation.getTransformation(1000, transformation);
        float[] matrix = new float[9];
        transformation.getMatrix().getValues(matrix);
        // A scale s about pivot px puts the translation px * (1 - s) in matrix[2]. Dividing by (1
        // - s) and by the parent's 1000 px gives the pivot's share of the width. Example: medium
        // has s = 0.7 and translation 300, and 300 / 0.3 / 1000 = 1, the right edge.
        return new float[] {matrix[0], matrix[2] / (1 - matrix[0]) / 1000};
    }

    @Test
    public void sizesScaleThePlayerViewAboutTheirPivot() throws Exception {
        View view = PlayerManager.getInstance().playerView;
        run(CHANNEL + "small");
        assertEquals(0.18f, scaleAndPivot(view)[0], 1e-4);
        assertEquals(0.03f, scaleAndPivot(view)[1], 1e-4);
        run(CHANNEL + "medium");
        Animation medium = view.getAnimation();
        assertEquals(0.7f, scaleAndPivot(view)[0], 1e-4);
        assertEquals(1f, scaleAndPivot(view)[1], 1e-4);
        run(CHANNEL + "medium");
        assertSame(medium, view.getAnimation());
        run(CHANNEL + "setIsRtl {\"isRtl\":true}", CHANNEL + "big");
        // Only the scale is checked for big, because at scale 1 the pivot formula divides by zero.
        // In right-to-left mode the medium pivot moves from the right edge (1) to the left edge
        // (0).
        assertEquals(1f, scaleAndPivot(view)[0], 1e-4);
        run(CHANNEL + "medium");
        assertEquals(0f, scaleAndPivot(view)[1], 1e-4);
    }

    static List<String> defaults() {
        List<String> ids = new ArrayList<>();
        for (HashMap<String, String> track : PlayerManager.getInstance().getTracks()) {
            if (track.containsKey("default")) ids.add(track.get("id"));
        }
        return ids;
    }

    @Test
    public void audioAndSubtitleChoicesBecomeTheDefaults() throws Exception {
        setup(PLAYLIST, "", 0);
        assertEquals(List.of("aud:English", "subs:English"), defaults());
        run(CHANNEL + "setAudioTrack {\"label\":\"Farsi\",\"index\":1}");
        run(CHANNEL + "setSubtitle {\"label\":\"subs:Deutsch\",\"index\":1}");
        assertEquals(List.of("aud:Farsi", "subs:Deutsch"), defaults());
        run(CHANNEL + "setSubtitle {\"label\":\"dis\",\"index\":1}");
        assertEquals(List.of("aud:Farsi"), defaults());
        // Index -1 marks no subtitle, even though the label names an existing one.
        run(CHANNEL + "setSubtitle {\"label\":\"subs:English\",\"index\":-1}");
        assertEquals(List.of("aud:Farsi"), defaults());
    }

    @Test
    public void unlabelledAudioLetsTheIndexAloneChoose() throws Exception {
        File playlist = File.createTempFile("unlabelled", ".m3u8");
        // Two audio renditions: the first has only a LANGUAGE and the second only a NAME. The
        // expected id b:Main joins GROUP-ID and NAME. The label Other matches neither, so index 1
        // decides.
        Files.writeString(playlist.toPath(), "#EXT-X-MEDIA:TYPE=AUDIO,GROUP-ID=\"a\",LANGUAGE=\"en\"\n"
                + "#EXT-X-MEDIA:TYPE=AUDIO,GROUP-ID=\"b\",NAME=\"Main\"\n#EXTINF:6.5,\n");
        setup(playlist.getPath(), "", 0);
        run(CHANNEL + "setAudioTrack {\"label\":\"Other\",\"index\":1}");
        assertEquals(List.of("b:Main"), defaults());
    }

    @Test
    public void flutterScreenLifecyclePausesRebuildsAndReleases() throws Exception {
        setup(PLAYLIST, "", 0);
        ExoPlayer player = PlayerManager.getInstance().exoPlayer;
        // Bare pause and resume are screen lifecycle lines. Each is passed on to Flutter as a
        // channel event with an empty string, and resume builds a new ExoPlayer.
        assertTrue(run("pause").contains(CHANNEL + "pause \"\"\n"));
        assertFalse(player.isPlaying());
        assertTrue(run("resume").contains(CHANNEL + "resume \"\"\n"));
        assertNotSame(player, PlayerManager.getInstance().exoPlayer);
        setup(PLAYLIST, AD_TAG, 0);
        device.close();
        run("wait 5000");
        // The ad break set up just before never becomes skippable once the device is closed,
        // although the ad test shows that 5000 ms is otherwise enough.
        assertFalse(PlayerManager.getInstance().skippable);
    }

    @Test
    public void adBreakPlaysFirstAndSkipsOnlyOnceSkippable() throws Exception {
        assertTrue(run(CHANNEL + "setupDataSource {\"url\":\"" + PLAYLIST + "\",\"type\":\"" + AD_TAG
                + "\",\"showAd\":false,\"startAt\":0}").contains(polled(0, false)));
        assertTrue(setup(PLAYLIST, AD_TAG, 0).contains(polled(0, true)));
        assertEquals("no reply\n", run(CHANNEL + "skipAd"));
        assertEquals(polled(0, true), run("wait 500"));
        run("wait 4500");
        assertTrue(PlayerManager.getInstance().skippable);
        run(CHANNEL + "skipAd");
        assertEquals(polled(500, false), run("wait 500"));
    }
}
