/*
 * Adapts the Tencent player listener to a ProveVod callback that also receives a position and a
 * ProveDetailHolder. Each instance fixes those two values at construction and forwards every play
 * event and network status with them, so one ProveVod can serve many list items.
 */
package com.zk.organ.ui.listener;

import android.os.Bundle;

import com.tencent.rtmp.ITXLivePlayListener;
import com.zk.organ.ui.adapte.holder.ProveDetailHolder;

public class ProveListenerVod implements ITXLivePlayListener {

    private final ProveVod vod;
    private final int position;
    private final ProveDetailHolder holder;

    public ProveListenerVod(ProveVod vod, int position, ProveDetailHolder holder) {
        this.vod = vod;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onPlayEvent(int i, Bundle bundle) {
        // The player's event id i is passed on unchanged as nEvtID.
        vod.onPlayEvent(i, bundle, position, holder);
    }

    @Override
    public void onNetStatus(Bundle bundle) {
        vod.onNetStatus(bundle, position, holder);
    }

    public interface ProveVod {
        void onPlayEvent(int nEvtID, Bundle bundle, int position, ProveDetailHolder holder);

        void onNetStatus(Bundle bundle, int position, ProveDetailHolder holder);
    }
}
