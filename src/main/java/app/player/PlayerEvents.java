/*
 * Holds the event names that PlayerManager sends to the Flutter side over its method channel.
 */
package app.player;

public class PlayerEvents {
    public static String eventStartBuffering = "startBuffering";
    public static String eventStopBuffering = "stopBuffering";
    public static String eventEnded = "ended";
}
