package com.tencent.liteav.cos.play;

/**
 * Stand-in for the LiteAV super-player module (not served by any registry): what to play, either
 * a direct videoURL or a cloud video by appid and fileid.
 */
public class SuperPlayerModel {

    public int appid;
    public String fileid;
    public String videoURL;
}
