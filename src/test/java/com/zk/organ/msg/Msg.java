package com.zk.organ.msg;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zk.organ.R;
import com.zk.organ.Screens;
import com.zk.organ.StubBackend;
import com.zk.organ.ui.activity.HomeActivity;
import com.zk.organ.ui.fragment.MsgFragment;

/** What the message-area tests share besides Screens: the messages tab, its lists' rows, shown views, the unread badge. */
abstract class Msg extends Screens {

    /** The home screen on its messages tab, as the user taps it. */
    static HomeActivity msgTab() throws Exception {
        HomeActivity home = open(HomeActivity.class);
        click(home, R.id.ll_tab_msg);
        StubBackend.await(() -> tab(home) != null && tab(home).isVisible());
        return home;
    }

    static MsgFragment tab(HomeActivity home) {
        return fragment(home, MsgFragment.class);
    }

    /** Waits until the list shows this many rows. */
    static RecyclerView list(Activity a, int rows) throws Exception {
        RecyclerView list = a.findViewById(R.id.recycler);
        StubBackend.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows);
        return list;
    }

    static boolean shows(View v, int id) {
        return v.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Whether the home screen shows the unread badge. */
    static boolean badge(Activity home) {
        return shows(home.getWindow().getDecorView(), R.id.tv_my_read);
    }
}
