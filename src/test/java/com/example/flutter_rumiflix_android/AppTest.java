/*
 * Robolectric tests of the launched app. MainActivity and the PlayerManager singleton must share
 * views, and the splash must hide at 5000 ms. Deep links must be stored only when complete, and
 * the MAC address, finishIt, HDMI and splash-plugin channels must answer or refuse their methods.
 * Each test starts from the Device that AppRun launches, and one test replaces it to launch with
 * deep links.
 */
package com.example.flutter_rumiflix_android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Build;
import android.view.View;

import app.player.PlayerEngine;
import app.player.PlayerManager;

import com.sbgtv.stirr.R;

import launcher.AppRun;
import launcher.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppTest extends AppRun {
    @Test
    public void launchJoinsThePlayerToTheLayoutAndHidesTheSplashAfterFiveSeconds() throws Exception {
        MainActivity main = device.main.get();
        assertJoined(main, PlayerManager.getInstance());
        assertNotNull(PlayerManager.getInstance().adsLoader);
        assertEquals(PlayerEngine.Exo, PlayerManager.engine);
        assertSame(PlatformActivity.exoPlayerChannel, PlayerManager.getInstance().channel);
        // The splash is still visible at 4900 ms and reported gone 100 ms later, which pins the
        // hide to the 5000 ms mark.
        run("wait 4900");
        assertEquals(View.VISIBLE, main.splashView.getVisibility());
        assertTrue(run("wait 100").startsWith("screen: splash gone"));
        // A pause and resume plus another five seconds must not show the splash again.
        assertFalse(run("pause", "resume", "wait 5000").contains("splash shown"));
        assertJoined(main, PlayerManager.getInstance());
    }

    /**
     * The activity and the manager must share the same views and context, and the player view must
     * hold the manager's current ExoPlayer.
     */
    static void assertJoined(MainActivity main, PlayerManager manager) {
        assertSame(main.findViewById(R.id.splash), main.splashView);
        assertSame(main, manager.context);
        assertSame(main.findViewById(R.id.player_view), manager.playerView);
        assertSame(main.findViewById(R.id.adUiContainer), manager.container);
        assertSame(manager.exoPlayer, manager.playerView.player);
    }

    @Test
    public void deepLinkStoresIdAndTypeOnlyWhenBothAreGiven() throws Exception {
        // A new Device means a new launch with that deep link. Only the third link has both a
        // numeric id and a type, so only it writes prefs.
        device = new Device("app://open?id=7", out::add);
        assertEquals("{}\n", run("prefs"));
        device = new Device("app://open?id=seven&type=2", out::add);
        assertEquals("{}\n", run("prefs"));
        device = new Device("app://open?id=7&type=2", out::add);
        assertEquals("{\"flutter.deeplinkId\":7,\"flutter.deeplinkType\":2}\n", run("prefs"));
    }

    @Test
    public void macAddressChannelAnswersGetMacAddressOnly() throws Exception {
        // The MAC values depend on the device, so only the shape of the reply is checked.
        assertTrue(run("com.yourpackage.yourapp/mac_address getMacAddress")
                .matches("reply \"WiFi MAC: .+, Ethernet MAC: .+\"\n"));
        assertEquals("not implemented\n", run("com.yourpackage.yourapp/mac_address getIpAddress"));
    }

    @Test
    public void finishItFinishesMainActivity() throws Exception {
        run("tvmivi/exoplayer finishIt");
        assertTrue(device.main.get().isFinishing());
    }

    @Test
    public void hdmiPlugResumesAndUnplugPauses() throws Exception {
        assertEquals("tvmivi/exoplayer resume \"\"\n", run("hdmi true"));
        assertEquals("tvmivi/exoplayer pause \"\"\n", run("hdmi false"));
    }

    @Test
    public void splashPluginAnswersUntilItsEngineIsDestroyed() throws Exception {
        assertEquals("reply \"Android " + Build.VERSION.RELEASE + "\"\n", run("flutter_native_splash getPlatformVersion"));
        assertEquals("not implemented\n", run("flutter_native_splash getPlatformName"));
        device.close();
        assertEquals("not implemented\n", run("flutter_native_splash getPlatformVersion"));
    }
}
