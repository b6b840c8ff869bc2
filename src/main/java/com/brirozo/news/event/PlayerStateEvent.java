/*
 * Immutable value carrying a track's title, its duration text and whether it plays; toString
 * prints all three, e.g. PlayerStateEvent{News, 03:20, playing=true}.
 */
package com.brirozo.news.event;

/**
 * The lock-screen player's state, posted through EventBus by AudioPlayer.updateUI.
 */
public class PlayerStateEvent {
    public final String title;
    public final String duration;
    public final boolean playing;

    public PlayerStateEvent(String title, String duration, boolean playing) {
        this.title = title;
        this.duration = duration;
        this.playing = playing;
    }

    @Override
    public String toString() {
        return "PlayerStateEvent{" + title + ", " + duration + ", playing=" + playing + "}";
    }
}
