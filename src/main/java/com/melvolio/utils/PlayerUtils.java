package com.melvolio.utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.widget.ImageView;

import com.melvolio.dua.R;

import java.io.IOException;

/**
 * Plays one dua's audio at a time; the button of the audio that is playing shows pause, and a
 * press on it stops the audio.
 */
public class PlayerUtils {
    private static MediaPlayer mediaPlayer;
    private static ImageView playingButton;

    public static void play(Context context, int rawId, ImageView button) {
        if (stopIfPressedAgain(button)) {
            return;
        }
        start(MediaPlayer.create(context, rawId), button);
    }

    public static void play(Context context, String path, ImageView button) {
        if (stopIfPressedAgain(button)) {
            return;
        }
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(path);
            player.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            // A source that fails to prepare is released and nothing starts; any previous audio is
            // already stopped.
            player.release();
            return;
        }
        start(player, button);
    }

    private static boolean stopIfPressedAgain(ImageView button) {
        // Read before stopping, since stopPlaying clears playingButton and the player.
        boolean pressedAgain = isPlaying() && button == playingButton;
        // Any playing audio is stopped first, so at most one player is ever held.
        stopPlaying(button);
        return pressedAgain;
    }

    private static void start(MediaPlayer player, ImageView button) {
        mediaPlayer = player;
        playingButton = button;
        // When the audio ends, the player is released and its button shows play again.
        player.setOnCompletionListener(completed -> stopPlaying(button));
        player.start();
        button.setBackgroundResource(R.drawable.pause);
    }

    /**
     * Stops the audio that is playing and shows play on its own button; the button given may be
     * another page's, since the adapter's imgPlay is the page built last.
     */
    public static void stopPlaying(ImageView button) {
        if (mediaPlayer == null) {
            return;
        }
        mediaPlayer.release();
        mediaPlayer = null;
        playingButton.setBackgroundResource(R.drawable.play);
        playingButton = null;
    }

    public static boolean isPlaying() {
        // Playing means a player is held: set in start, cleared only in stopPlaying.
        return mediaPlayer != null;
    }
}
