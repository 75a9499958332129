/*
 * Edits the profile reached from the me tab: opening and closing the large avatar, picking and
 * cropping a new avatar from the gallery, renaming, and saving. It then checks the users row, the
 * saved USER_IMG and the me tab after it resumes. The profile helper waits until the name field
 * holds the loaded name, so edits never race the load. A second test checks that saving unchanged
 * data or an empty name is refused with a dialog and leaves the row untouched.
 */
package com.zk.organ.me;

import com.google.gson.JsonObject;
import com.zk.organ.R;
import com.zk.organ.StubBackend;
import com.zk.organ.trunk.util.SPUtils;
import com.zk.organ.ui.activity.CheckBigHeadImgActivity;
import com.zk.organ.ui.activity.HomeActivity;
import com.zk.organ.ui.activity.PersonInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import uk.co.senab.photoview.PhotoView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Editing the profile from the me tab, with a new avatar picked, cropped and uploaded. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends Me {

    private PersonInfoActivity profile(HomeActivity home) throws Exception {
        tapEntry(home, R.id.relat_redact);
        PersonInfoActivity p = follow(home, PersonInfoActivity.class);
        // Returns only after the name field holds the loaded name. Without this wait, the edit
        // below could be overwritten by the load.
        StubBackend.await(() -> "张妈妈".equals(text(p, R.id.edit_person_info_user_name)));
        return p;
    }

    @Test
    public void editsTheNameAndAvatarAndTheMeTabShowsThem() throws Exception {
        HomeActivity home = meTab();
        tapEntry(home, R.id.relat_user);
        CheckBigHeadImgActivity big = follow(home, CheckBigHeadImgActivity.class);
        PhotoView view = big.findViewById(R.id.photo_view);
        view.getOnPhotoTapListener().onPhotoTap(view, .5f, .5f); // a tap on the big avatar closes it
        assertTrue(big.isFinishing());
        PersonInfoActivity p = profile(home);
        assertEquals("湖南省-长沙市-岳麓区", text(p, R.id.txt_choose_city));
        // Photo permission is granted before the avatar is tapped so the gallery can open.
        grantPhotos();
        click(p, R.id.sdv_person_info_img);
        pickAndCrop(p); // from the gallery

        type(p, R.id.edit_person_info_user_name, "张丽");
        click(p, R.id.tv_next);
        // Saving finishes the screen once the server has accepted the update.
        StubBackend.await(p::isFinishing);
        JsonObject u1 = row("users", "u1");
        assertEquals("张丽", u1.get("name").getAsString());
        // The uploaded avatar is stored under files/, then a numeric folder, then a file name.
        assertTrue(u1.get("headImg").getAsString().matches("files/\\d+/.+"));
        assertEquals("湖南省", u1.get("provinceName").getAsString());
        // The saved image preference ends with the stored path, so it may carry a prefix in front
        // of it.
        assertTrue(SPUtils.getSp(p, "USER_IMG").endsWith(u1.get("headImg").getAsString()));
        // Cycling the home screen through pause and resume makes the me tab reload and show the
        // new name.
        homeScreen.pause().resume().postResume(); // back on the me tab
        assertEquals("张丽", text(meView(home), R.id.tv_user_name));
    }

    @Test
    public void savingNothingNewOrAnEmptyNameIsRefused() throws Exception {
        PersonInfoActivity p = profile(meTab());
        click(p, R.id.tv_next);
        assertEquals("您并未修改信息", dialogText());
        type(p, R.id.edit_person_info_user_name, "");
        click(p, R.id.tv_next);
        assertEquals(p.getString(R.string.not_found_user_name), dialogText());
        // Neither refused save changed the stored name.
        assertEquals("张妈妈", row("users", "u1").get("name").getAsString());
    }
}
