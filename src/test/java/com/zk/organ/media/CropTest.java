/*
 * Checks that a gallery picture chosen for a new child goes to CropActivity, comes back cropped
 * square and is shown on the screen that asked. It also checks that an unreadable picture ends the
 * crop with an error result and that back ends it as cancelled. pickForCrop() takes the dialog's
 * album choice, answers the gallery pick with a media store Uri and returns the crop request the
 * screen then starts. Pictures come from Media.addImage, which writes 120×80 PNGs.
 */
package com.zk.organ.media;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import com.facebook.drawee.view.SimpleDraweeView;
import com.kevin.crop.UCrop;
import com.zk.organ.R;
import com.zk.organ.trunk.util.ChooseCameraDialog;
import com.zk.organ.ui.activity.AddChildInfoActivity;
import com.zk.organ.ui.activity.CropActivity;
import com.zk.organ.ui.fragment.DouFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Cropping a picked picture (CropActivity over the crop stand-in) for the screen that asked. */
@RunWith(RobolectricTestRunner.class)
public class CropTest extends Media {

    /** A child being added, as the children tab opens it, with a gallery picture chosen; the crop request. */
    private ShadowActivity.IntentForResult pickForCrop(AddChildInfoActivity add, Uri picture) {
        // The album choice is getTvCamera, whatever its name says.
        click(add, R.id.sdv_child_img);
        click(((ChooseCameraDialog) ShadowDialog.getLatestDialog()).getTvCamera());
        ShadowActivity.IntentForResult gallery = nextForResult(add);
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        // the gallery app answers with the picture's media store Uri
        shadowOf(add).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picture));
        // Receiving the picked Uri makes the screen start the crop for a result straight away.
        ShadowActivity.IntentForResult crop = nextForResult(add);
        assertEquals(CropActivity.class.getName(), crop.intent.getComponent().getClassName());
        return crop;
    }

    @Test
    public void aGalleryPictureIsCroppedSquareAndShownByItsScreen() throws Exception {
        Uri picture = addImage("DCIM/Camera", "a.png", 100);
        AddChildInfoActivity add = open(AddChildInfoActivity.class, new Intent().putExtra("tag", DouFragment.TAG));
        ShadowActivity.IntentForResult request = pickForCrop(add, picture);
        CropActivity crop = open(CropActivity.class, request.intent);
        click(crop, R.id.crop_act_save_fab);
        assertTrue(crop.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        // UCrop.getOutput reads the saved file's Uri from the result Intent.
        File out = new File(UCrop.getOutput(shadowOf(crop).getResultIntent()).getPath());
        Bitmap cropped = BitmapFactory.decodeFile(out.getPath());
        // the 120×80 picture's largest centred square
        assertEquals(80, cropped.getWidth());
        assertEquals(80, cropped.getHeight());

        // Handing the crop result back makes the screen show the output file; the drawee's
        // controller, as a string, contains that path.
        answer(add, request.intent, crop);
        String shown = String.valueOf(((SimpleDraweeView) add.findViewById(R.id.sdv_child_img)).getController());
        assertTrue(shown, shown.contains(out.getPath()));
    }

    @Test
    public void aPictureThatIsGoneIsRefusedAndBackCancels() throws Exception {
        // a picture still listed in the media store after its file was removed
        Uri picture = addImage("DCIM/Camera", "gone.png", 100);
        // The file is deleted but its media store row stays, so the crop screen gets a Uri whose
        // file no longer exists.
        new File(Environment.getExternalStoragePublicDirectory("DCIM/Camera"), "gone.png").delete();
        AddChildInfoActivity add = open(AddChildInfoActivity.class, new Intent().putExtra("tag", DouFragment.TAG));
        CropActivity crop = open(CropActivity.class, pickForCrop(add, picture).intent);
        assertEquals("无法读取图片", toast());
        assertTrue(crop.isFinishing());
        // The failure shows both as a toast and as a UCrop error in the result Intent, with the
        // same message.
        assertEquals(UCrop.RESULT_ERROR, shadowOf(crop).getResultCode());
        assertEquals("无法读取图片", UCrop.getError(shadowOf(crop).getResultIntent()).getMessage());

        CropActivity cancelled = open(CropActivity.class, pickForCrop(add, addImage("DCIM/Camera", "b.png", 200)).intent);
        // Back ends the crop with RESULT_CANCELED rather than an error.
        click(cancelled, R.id.frame_left_back);
        assertTrue(cancelled.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).getResultCode());
    }
}
