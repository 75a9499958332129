/*
 * Exercises attaching pictures through ChooseCameraDialog and uploading them to the test server's
 * cloud store with per-tile progress. Pictures come from the media store via ImageSelectorActivity
 * or from the camera after a permission request, and one test starts the video recorder. Device
 * data comes from Media: pictures inserted into the media store, photos written to the camera's
 * EXTRA_OUTPUT, and stored() to match uploaded bytes by key prefix. tiles() reads each screen's
 * InstallResultAdapter list for file paths and progress. The last test rebuilds Fresco with the
 * app's network fetcher to load an uploaded photo back by its URL, then deletes it.
 */
package com.zk.organ.media;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.content.Intent;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.facebook.common.memory.PooledByteBuffer;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.facebook.imagepipeline.request.ImageRequest;
import com.zk.organ.R;
import com.zk.organ.http.ElnImageDownloaderFetcher;
import com.zk.organ.trunk.entity.FileCloudEntity;
import com.zk.organ.trunk.util.ChooseCameraDialog;
import com.zk.organ.ui.activity.ImageSelectorActivity;
import com.zk.organ.ui.activity.InstallResultActivity;
import com.zk.organ.ui.activity.ProveAddEditActivity;
import com.zk.organ.ui.adapte.InstallResultAdapter;
import com.zk.organ.ui.fragment.ResultOtherFragment;
import com.zk.organ.video.videorecord.TCVideoRecordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Attaching photos to a screen (BasePhotoActivity, ChooseCameraDialog): from the media store or the camera, uploaded with progress. */
@RunWith(RobolectricTestRunner.class)
public class AttachTest extends Media {

    /** A share being written, as the posts tab opens it, with its photo dialog open. */
    private ChooseCameraDialog dialog(ProveAddEditActivity share) {
        // Tapping the first tile's picture opens the photo dialog, which is then Robolectric's
        // latest dialog.
        click(row(share, R.id.recycler, 0), R.id.ll_sdv);
        return (ChooseCameraDialog) ShadowDialog.getLatestDialog();
    }

    private static List<FileCloudEntity> tiles(Activity screen) {
        // Each entry holds a tile's file path and upload progress.
        return ((InstallResultAdapter) ((RecyclerView) screen.findViewById(R.id.recycler)).getAdapter()).getList();
    }

    @Test
    public void photosPickedFromTheMediaStoreAreUploadedWithProgress() throws Exception {
        // Three pictures in two folders with different dates added; the selector must list all
        // three.
        addImage("DCIM/Camera", "a.png", 100);
        addImage("DCIM/Camera", "b.png", 200);
        addImage("Pictures/Screenshots", "c.png", 300);
        ProveAddEditActivity share = open(ProveAddEditActivity.class, new Intent());
        ChooseCameraDialog dialog = dialog(share);
        // The getters don't match their labels: getTvCamera is the album choice and
        // getTvCameraFromPhone the camera, as the texts show.
        assertEquals("从相册选择", ((TextView) dialog.getTvCamera()).getText().toString());
        assertEquals("拍照", ((TextView) dialog.getTvCameraFromPhone()).getText().toString());
        assertEquals(View.VISIBLE, dialog.getTvShoot().getVisibility());

        click(dialog.getTvCamera());
        ShadowActivity.IntentForResult pick = nextForResult(share);
        assertEquals(ImageSelectorActivity.class.getName(), pick.intent.getComponent().getClassName());
        assertEquals(20531, pick.requestCode);
        ImageSelectorActivity selector = open(ImageSelectorActivity.class, pick.intent);
        RecyclerView grid = selector.findViewById(R.id.recycler);
        await(() -> grid.getAdapter().getItemCount() == 3);
        // Choosing grid rows 1 and 2 counts 2 of the 9 allowed pictures in the button text.
        click(row(grid, 1), R.id.frame_select);
        click(row(grid, 2), R.id.frame_select);
        assertEquals("完成(2/9)", text(selector, R.id.tv_sure));
        click(selector, R.id.tv_sure);
        assertEquals(20533, shadowOf(selector).getResultCode());

        // answer delivers the selector's result to the share screen for the original request,
        // which starts two uploads.
        answer(share, pick.intent, selector);
        await(() -> server.cosObjects().size() == 2);
        // Each tile's local file must match, byte for byte, an uploaded object under the user's
        // prove prefix.
        assertTrue(stored("default/u1/prove/", new File(tiles(share).get(0).getFileUrl())));
        assertTrue(stored("default/u1/prove/", new File(tiles(share).get(1).getFileUrl())));
        await(() -> tiles(share).get(0).getUpdate() == 100 && tiles(share).get(1).getUpdate() == 100);
        assertEquals(View.GONE, row(share.findViewById(R.id.recycler), 0).findViewById(R.id.ll_pro).getVisibility());
    }

    @Test
    public void theCameraAsksForPermissionThenItsPhotoIsUploaded() throws Exception {
        // With photo permissions denied, the camera choice must ask for CAMERA and
        // READ_EXTERNAL_STORAGE and start nothing else until answered.
        shadowOf(app).denyPermissions(PHOTO_PERMISSIONS);
        ProveAddEditActivity share = open(ProveAddEditActivity.class, new Intent());
        click(dialog(share).getTvCameraFromPhone());
        ShadowActivity.PermissionsRequest asked = shadowOf(share).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE),
                Arrays.asList(asked.requestedPermissions));
        assertNull(nextForResult(share));
        // Granting on the shadow and then calling the callback plays the user allowing both
        // permissions.
        shadowOf(app).grantPermissions(PHOTO_PERMISSIONS);
        share.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});

        ShadowActivity.IntentForResult camera = nextForResult(share);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // shoot writes a 64×48 PNG to the Uri the screen passed and returns the backing file, so
        // the upload can be compared with it.
        File photo = shoot(camera.intent);
        shadowOf(share).receiveResult(camera.intent, Activity.RESULT_OK, null);
        await(() -> server.cosObjects().size() == 1);
        assertTrue(stored("default/u1/prove/", photo));
        await(() -> tiles(share).get(0).getUpdate() == 100);
    }

    @Test
    public void recordingAVideoOpensTheRecorderWhichTheLicenceRefuses() throws Exception {
        ProveAddEditActivity share = open(ProveAddEditActivity.class, new Intent());
        click(dialog(share).getTvShoot());
        ShadowActivity.IntentForResult record = nextForResult(share);
        // Opening the recorder without a valid licence shows the toast and finishes it at once.
        assertEquals(8322, record.requestCode);
        TCVideoRecordActivity recorder = open(TCVideoRecordActivity.class, record.intent);
        assertEquals("短视频功能未获授权（Licence 校验未通过），暂不能使用", toast());
        assertTrue(recorder.isFinishing());
    }

    @Test
    public void aResultPhotoUploadsShowsFromItsUrlAndIsDeletedFromTheCloudStore() throws Exception {
        InstallResultActivity install = open(InstallResultActivity.class, new Intent());
        // The screen's first fragment is ResultOtherFragment; its photoUrl list is read directly.
        ResultOtherFragment other = (ResultOtherFragment) install.getSupportFragmentManager().getFragments().get(0);
        RecyclerView grid = other.getView().findViewById(R.id.recycler);
        click(row(grid, 0), R.id.ll_sdv);
        click(((ChooseCameraDialog) ShadowDialog.getLatestDialog()).getTvCameraFromPhone());
        ShadowActivity.IntentForResult camera = nextForResult(install);
        File photo = shoot(camera.intent);
        shadowOf(install).receiveResult(camera.intent, Activity.RESULT_OK, null);
        await(() -> other.photoUrl.size() == 1);
        assertTrue(stored("default/u1/other/", photo));
        String url = other.photoUrl.get(0).getFileUrl();
        // The uploaded photo's URL is the server's cos path under the user's other prefix, and the
        // same URL is used for display.
        assertTrue(url, url.startsWith(server.url() + "cos/default/u1/other/"));
        assertEquals(url, other.photoUrl.get(0).getShowPicUrl());

        // the picture loads from its URL through Fresco's pipeline and ElnImageDownloaderFetcher
        // (set up as ZkApplication does; the JVM has no native memory for Fresco's buffers)
        Fresco.shutDown();
        // Rebuilding Fresco makes the pipeline fetch through ElnImageDownloaderFetcher;
        // BUFFER_MEMORY chunks live on the Java heap.
        Fresco.initialize(app, ImagePipelineConfig.newBuilder(app).setNetworkFetcher(new ElnImageDownloaderFetcher())
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY).build());
        DataSource<CloseableReference<PooledByteBuffer>> image =
                Fresco.getImagePipeline().fetchEncodedImage(ImageRequest.fromUri(url), null);
        await(image::isFinished);
        // The fetched encoded image has exactly the photo file's byte count.
        assertEquals(photo.length(), image.getResult().get().size());

        // Deleting must remove the object from the cloud store and the entry from photoUrl,
        // leaving the grid with one item.
        click(row(grid, 0), R.id.ll_del_photo);
        await(() -> server.cosObjects().isEmpty() && other.photoUrl.isEmpty());
        assertEquals(1, grid.getAdapter().getItemCount());
    }
}
