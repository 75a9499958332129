/*
 * Keeps one shared TXVodPlayer: getInstance builds it on the first call from that call's context
 * and returns the same object on every later call.
 */
package com.zk.organ.ui.adapte.holder;

import android.content.Context;

import com.tencent.rtmp.TXVodPlayer;

/**
 * 播放器单例类
 */
public class VodPlayInstall extends TXVodPlayer{
    private static VodPlayInstall instance = null;

    public VodPlayInstall(Context context, ProveDetailHolder holder) {
        super(context);

    }

    public static VodPlayInstall getInstance(Context context, ProveDetailHolder holder){
        if(instance==null){
            instance=new VodPlayInstall(context,holder);
        }

        return  instance;
    }

    public static void getPlayer(){

    }

}
