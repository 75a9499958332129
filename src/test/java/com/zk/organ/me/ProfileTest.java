package com.zk.organ.me;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zk.organ.R;
import com.zk.organ.StubBackend;
import com.zk.organ.trunk.util.SPUtils;
import com.zk.organ.ui.activity.CheckBigHeadImgActivity;
import com.zk.organ.ui.activity.CropActivity;
import com.zk.organ.ui.activity.HomeActivity;
import com.zk.organ.ui.activity.PersonInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import uk.co.senab.photoview.PhotoView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Editing the profile from the me tab, with a new avatar picked, cropped and uploaded. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends Me {

    private PersonInfoActivity profile(HomeActivity home) throws Exception {
        tapEntry(home, R.id.relat_redact);
        PersonInfoActivity p = follow(home, PersonInfoActivity.class);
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
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(p, R.id.sdv_person_info_img);
        Dialog choose = ShadowDialog.getLatestDialog();
        click(choose.findViewById(R.id.dialog_camera)); // the gallery
        Intent pick = shadowOf(p).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File photo = new File(p.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(p).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent toCrop = next(p, CropActivity.class);
        CropActivity crop = open(CropActivity.class, toCrop);
        click(crop, R.id.crop_act_save_fab);
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        shadowOf(p).receiveResult(toCrop, Activity.RESULT_OK, shadowOf(crop).getResultIntent());

        type(p, R.id.edit_person_info_user_name, "张丽");
        click(p, R.id.tv_next);
        StubBackend.await(p::isFinishing);
        JsonObject u1 = row("users", "u1");
        assertEquals("张丽", u1.get("name").getAsString());
        assertTrue(u1.get("headImg").getAsString().matches("files/\\d+/.+"));
        assertEquals("湖南省", u1.get("provinceName").getAsString());
        assertTrue(SPUtils.getSp(p, "USER_IMG").endsWith(u1.get("headImg").getAsString()));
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
        assertEquals("张妈妈", row("users", "u1").get("name").getAsString());
    }

    private static String dialogText() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_content)).getText().toString();
    }
}
