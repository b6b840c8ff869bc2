/*
 * Static wrappers over AudioManager for the music stream. A caller gives back focus with the same
 * listener it used to request it, because the manager matches focus holders by listener.
 */
package com.brirozo.news.util;

import android.content.Context;
import android.media.AudioManager;

/**
 * Asks for and gives back the music stream's audio focus.
 */
public class AudioFocusHelper {

    public static boolean requestAudioFocus(Context context, AudioManager.OnAudioFocusChangeListener listener) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // False both when the audio service is unavailable and for any answer other than granted.
        return am != null && am.requestAudioFocus(listener, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    public static void abandonAudioFocus(Context context, AudioManager.OnAudioFocusChangeListener listener) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (am != null) {
            am.abandonAudioFocus(listener);
        }
    }
}
