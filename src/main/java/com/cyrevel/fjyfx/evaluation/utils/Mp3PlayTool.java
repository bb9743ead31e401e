/*
 * Lazily created singleton that plays one bundled audio asset; play depends on the player and path
 * set by init.
 */
package com.cyrevel.fjyfx.evaluation.utils;

import android.content.Context;

import com.lornevik.media.Mp3Player;
import com.lornevik.utils.AssetsUtils;

public class Mp3PlayTool {
    Mp3Player mp3Player;
    private static Mp3PlayTool mp3Tool;
    private String path;

    public static Mp3PlayTool getInstance() {
        if (mp3Tool == null) mp3Tool = new Mp3PlayTool();
        return mp3Tool;
    }

    public void init(Context context) {
        // The player is created once; the path is resolved on every init.
        if (mp3Player == null)
            mp3Player = new Mp3Player();
        path = AssetsUtils.getFileLocal(context, "audio/audio_1.aac");
    }

    public void play() {
        mp3Player.play(path);
    }

}
