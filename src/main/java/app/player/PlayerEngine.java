/*
 * Lists the two playback backends that PlayerManager can switch between: Exo or Vlc.
 */
package app.player;

public enum PlayerEngine {
    Exo,
    Vlc
}
