package launcher;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.player.PlayerManager;

import com.example.flutter_rumiflix_android.MainActivity;
import com.example.flutter_rumiflix_android.PlatformActivity;
import com.google.android.tv.ads.controls.WhyThisAdActivity;
import com.google.android.tv.ads.controls.WhyThisAdFragment;
import com.sbgtv.stirr.R;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.function.Consumer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The start: stands in for the TV and the Flutter UI, running the app under Robolectric. It
 * launches MainActivity (with a deep-link URI as the intent's data, if one is given), then the
 * PlatformActivity it starts, and runs one command a line (README.md lists them), printing a line
 * for every reply, every call the app sends on a channel and every change on the screen.
 */
public class Device {
    final Consumer<String> out;
    public final ActivityController<MainActivity> main;
    public final ActivityController<PlatformActivity> platform;
    public ActivityController<WhyThisAdActivity> ads;
    String screen = "";

    public Device(String deepLink, Consumer<String> out) {
        this.out = out;
        PlayerManager.instance = null; // each launch is a new process
        BinaryMessenger.flutter = (channel, method, arguments) -> out.accept(channel + " " + method + " " + json(arguments));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        if (deepLink != null) intent.setData(Uri.parse(deepLink));
        main = Robolectric.buildActivity(MainActivity.class, intent).setup();
        Intent started = shadowOf(main.get()).getNextStartedActivity();
        main.pause();
        platform = Robolectric.buildActivity(PlatformActivity.class,
                Objects.requireNonNull(started, "MainActivity started no activity")).setup();
        show();
    }

    public void run(String line) throws Exception {
        String[] words = line.trim().split(" ", 3);
        switch (words[0]) {
            case "wait":
                shadowOf(getMainLooper()).idleFor(Duration.ofMillis(Long.parseLong(words[1])));
                break;
            case "hdmi":
                RuntimeEnvironment.getApplication().sendBroadcast(new Intent("android.intent.action.HDMI_PLUGGED")
                        .putExtra("state", Boolean.parseBoolean(words[1])));
                break;
            case "pause":
                platform.pause().stop();
                main.stop();
                break;
            case "resume":
                main.restart();
                platform.restart().resume();
                break;
            case "whythisad":
                ads = Robolectric.buildActivity(WhyThisAdActivity.class,
                        new Intent(Intent.ACTION_VIEW, Uri.parse(words[1]))).setup();
                break;
            case "click":
                adsFragment().getView().performClick();
                break;
            case "back":
                ads.get().onBackPressed();
                break;
            case "prefs":
                out.accept(json(new TreeMap<>(main.get()
                        .getSharedPreferences("FlutterSharedPreferences", 0).getAll())));
                break;
            case "":
                break;
            default:
                call(words[0], words[1], words.length > 2 ? words[2] : "{}");
        }
        shadowOf(getMainLooper()).idle();
        show();
    }

    /** A method call from the Flutter UI. */
    void call(String channel, String method, String arguments) throws Exception {
        JSONObject object = new JSONObject(arguments);
        Map<String, Object> map = new HashMap<>();
        for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
            String key = keys.next();
            map.put(key, object.isNull(key) ? null : object.get(key));
        }
        boolean[] replied = {false};
        BinaryMessenger messenger = platform.get().getFlutterEngine().getDartExecutor().getBinaryMessenger();
        messenger.call(channel, new MethodCall(method, map), new MethodChannel.Result() {
            public void success(Object result) {
                reply("reply " + json(result));
            }

            public void error(String code, String message, Object details) {
                reply("error " + message);
            }

            public void notImplemented() {
                reply("not implemented");
            }

            void reply(String line) {
                replied[0] = true;
                out.accept(line);
            }
        });
        if (!replied[0]) out.accept("no reply");
    }

    Fragment adsFragment() {
        return ads.get().getFragmentManager().findFragmentById(android.R.id.content);
    }

    /** Prints what the screen shows when it changed. */
    void show() {
        String now = "screen: splash " + (main.get().findViewById(R.id.splash).getVisibility() == View.VISIBLE ? "shown" : "gone")
                + (main.get().isFinishing() ? ", main finished" : "")
                + ", player scale " + PlayerManager.getInstance().scale;
        if (ads != null) {
            Fragment fragment = ads.get().isFinishing() ? null : adsFragment();
            now += ", ads " + (fragment == null ? "finished" : fragment.getClass().getSimpleName());
            if (fragment instanceof WhyThisAdFragment && WhyThisAdFragment.getImageView((WhyThisAdFragment) fragment).getDrawable() != null) {
                now += " showing its image";
            }
        }
        if (!now.equals(screen)) out.accept(screen = now);
    }

    static String json(Object value) {
        return value instanceof String ? JSONObject.quote((String) value) : String.valueOf(JSONObject.wrap(value));
    }

    /** Closes the app: its activities are destroyed. */
    public void close() {
        if (ads != null) ads.close();
        platform.close();
        main.close();
    }

    public static void main(String[] args) {
        if (args.length > 0) System.setProperty("deepLink", args[0]);
        Result result = new JUnitCore().run(Session.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** The run under Robolectric; not a test. */
    @RunWith(RobolectricTestRunner.class)
    public static class Session {
        @Test
        public void run() throws Exception {
            Device device = new Device(System.getProperty("deepLink"), System.out::println);
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
            for (String line; (line = in.readLine()) != null; ) {
                try {
                    device.run(line);
                } catch (Exception e) {
                    System.out.println("bad command: " + e);
                }
            }
            device.close();
        }
    }
}
