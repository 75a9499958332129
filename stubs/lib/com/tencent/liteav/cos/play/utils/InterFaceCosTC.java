package com.tencent.liteav.cos.play.utils;

/**
 * Stand-in for the LiteAV super-player module (not served by any registry): called when the
 * player's full-screen button asks the app to open its own full-screen screen.
 */
public interface InterFaceCosTC {

    void onActivityBigFull();
}
