/*
 * Robolectric tests for the whythisad screen. A readable PNG shows WhyThisAdFragment with its
 * image, while a non-image file or a missing path shows ErrorMessageFragment. A click or a back
 * press ends either screen, faded to alpha 0.
 */
package app.ads.controls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import java.io.File;

import launcher.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsControlsTest extends AppRun {
    /**
     * The file need not exist; no/such.png is turned into a URI the same way.
     */
    static String uri(String path) {
        return "file://" + new File(path).getAbsolutePath();
    }

    /** Opens the screen for the URI, checks what it shows, then leaves it, faded out, by the given line. */
    void leave(String uri, String shows, String by) throws Exception {
        assertTrue(run("whythisad " + uri).endsWith(", ads " + shows + "\n"));
        // Read before the leaving line runs, so the alpha checked afterwards is that of the screen
        // just shown.
        View view = device.ads.get().getFragmentManager().findFragmentById(android.R.id.content).getView();
        assertTrue(run(by).endsWith(", ads finished\n"));
        assertEquals(0f, view.getAlpha(), 0);
    }

    @Test
    public void whyThisAdShowsTheImageUntilClickedOrBacked() throws Exception {
        leave(uri("src/main/res/drawable/splash.png"), "WhyThisAdFragment showing its image", "click");
        leave(uri("src/main/res/drawable/splash.png"), "WhyThisAdFragment showing its image", "back");
    }

    @Test
    public void errorScreenTakesThePlaceOfAnImageThatCannotBeShown() throws Exception {
        leave(uri("pom.xml"), "ErrorMessageFragment", "click");
        leave(uri("no/such.png"), "ErrorMessageFragment", "back");
    }
}
