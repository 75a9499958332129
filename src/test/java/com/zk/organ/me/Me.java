package com.zk.organ.me;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zk.organ.R;
import com.zk.organ.Screens;
import com.zk.organ.StubBackend;
import com.zk.organ.trunk.entity.UserTypeEntity;
import com.zk.organ.trunk.util.SPUtils;
import com.zk.organ.ui.activity.HomeActivity;
import com.zk.organ.ui.fragment.SelfFragment;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The me-area tests: parent u1 logged in as the login screen saves it, the me tab and its lists. */
abstract class Me extends Screens {
    ActivityController<HomeActivity> homeScreen;

    @Override
    protected String savedState() {
        return "loggedout";
    }

    @Before
    public void loginParent() {
        login("13800000001");
    }

    /** Logs a seed user in on the stand-in and saves what the login screen saves. */
    static void login(String phone) {
        UserTypeEntity u = StubBackend.login(phone);
        Context c = RuntimeEnvironment.getApplication();
        SPUtils.saveSp(c, "inviteCode", u.getInviteCode());
        SPUtils.saveSp(c, "USER_NAME", u.getUser().getName());
        SPUtils.saveSp(c, "USER_IMG", u.getUser().getHeadImg());
        SPUtils.saveSp(c, "isSettingPwd", u.getUser().getIsSettingPwd());
    }

    static void tapItem(RecyclerView list, int position) {
        click(item(list, position));
    }

    /** The home screen on its me tab, as the parent taps it; homeScreen drives its life cycle. */
    HomeActivity meTab() throws Exception {
        homeScreen = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = homeScreen.get();
        click(home, R.id.ll_tab_self);
        await(() -> meView(home) != null && text(meView(home), R.id.tv_score).matches("\\d+"));
        return home;
    }

    /** Taps an entry of the me tab. */
    static void tapEntry(HomeActivity home, int id) {
        click(meView(home).findViewById(id));
    }

    /** The me tab's own views (other tabs have views with the same ids). */
    static View meView(HomeActivity home) {
        return view(home, SelfFragment.class);
    }
}
