package app.splash;

import sa.j_2;
import sa.k_2;

/**
 * Answers getPlatformVersion calls on the flutter_native_splash channel.
 */
public class NativeSplashPlugin implements la.a_2, k_2.c_2 {
    public k_2 channel;

    @Override
    public void i(la.a_2.b_2 flutterPluginBinding) {
        channel = new k_2(flutterPluginBinding.b(), "flutter_native_splash");
        // Registers this object as the handler for calls arriving on the channel.
        channel.e(this);
    }

    @Override
    public void a(j_2 call, k_2.d_2 result) {
        // Only getPlatformVersion gets a value; every other method name goes to result.c().
        if (call.a.equals("getPlatformVersion")) {
            result.a("Android " + android.os.Build.VERSION.RELEASE);
        } else {
            result.c();
        }
    }

    @Override
    public void e(la.a_2.b_2 binding) {
        // Passing null undoes the e(this) registration made in i.
        channel.e(null);
    }
}
