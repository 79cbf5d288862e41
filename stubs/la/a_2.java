package la;

/**
 * Stand-in for Flutter's FlutterPlugin: told when it is added to an engine (i) and when the engine
 * is destroyed (e).
 */
public interface a_2 {
    void i(b_2 binding);

    void e(b_2 binding);

    /** What a plugin is given: the engine's messenger. */
    class b_2 {
        final sa.c_2 messenger;

        public b_2(sa.c_2 messenger) {
            this.messenger = messenger;
        }

        public sa.c_2 b() {
            return messenger;
        }
    }
}
