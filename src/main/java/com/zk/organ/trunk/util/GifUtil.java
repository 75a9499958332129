/*
 * Cuts a clip out of a video file and converts it to a GIF by building an ffmpeg command line and
 * running it through the FFmpeg wrapper. Before that, it probes the video with a MediaPlayer to
 * read its dimensions, and the output frame is set to half of each.
 */
package com.zk.organ.trunk.util;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;

import ffmpeg.FFmpeg;

import java.io.File;

/**
 * 视频转换成GIF
 */

public class GifUtil {

    public static boolean videoToGif(Activity activity, String file, int startTime, int endTime, String gifPath) {
        int width, height;
        // ffmpeg's -t option takes a length, not an end point, so start 3 and end 8 give a
        // 5-second clip.
        int duration = endTime - startTime;
        MediaPlayer mediaPlayer = getVideoMediaPlayer(new File(file), activity);
        // When no player could be created, both sizes fall to 0 and reach the -s option as "0x0".
        height = mediaPlayer == null ? 0 : mediaPlayer.getVideoHeight() / 2;
        width = mediaPlayer == null ? 0 : mediaPlayer.getVideoWidth() / 2;
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }

        String cmd = String.format("ffmpeg -i %s -ss %d -t %d -s " + width + "x" + height + " -r 5 -f gif -b:v 1500k %s",
                file, startTime, duration, gifPath);
        // The command is split on single spaces into the argument array, and only an exit code of
        // 0 counts as success.
        return FFmpeg.getsInstance().run(cmd.split(" ")) == 0;
    }


    private static MediaPlayer getVideoMediaPlayer(File file, Activity activity) {
        MediaPlayer mediaPlayer = null;
        try {
            Uri uri = Uri.fromFile(file);
            // MediaPlayer.create returns null when it cannot prepare the source, and exceptions
            // are caught here too, so the caller gets null either way.
            mediaPlayer = MediaPlayer.create(activity, uri);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mediaPlayer;
    }
}
