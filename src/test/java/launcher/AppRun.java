/*
 * A fresh Device with no deep link is made before every test, and its output goes into out. run
 * clears out, then joins its entries with newlines.
 */
package launcher;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;

/** Launches the app through the start and runs its command lines, keeping what they print. */
public abstract class AppRun {
    protected final List<String> out = new ArrayList<>();
    protected Device device;

    @Before
    public void launch() {
        device = new Device(null, out::add);
    }

    /** What the lines printed, a line each. */
    protected String run(String... lines) throws Exception {
        // Cleared first, so a run with no lines returns just "\n".
        out.clear();
        for (String line : lines) device.run(line);
        return String.join("\n", out) + "\n";
    }
}
