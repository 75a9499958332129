package com.tencent.liteav.cos.play.view;

/**
 * Stand-in for the LiteAV super-player module (not served by any registry): click callbacks of
 * the player's controls.
 */
public class OnClickListener {

    /**
     * The player's share button was tapped.
     */
    public interface ShareClick {
        void onShareClick();
    }
}
