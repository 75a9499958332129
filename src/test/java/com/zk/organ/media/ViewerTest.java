/*
 * Opens the full-screen viewers on pictures and videos served by the test server and checks the
 * counter, the remark, the loaded bitmaps and saving to the album. The viewer helper builds the
 * intent the way a result or post would, and pages waits until every page the pager has built has
 * finished loading. Saving is checked three ways: a server picture is written with the same bytes
 * and announced by a media scanner broadcast, a missing server file shows the failure toast, and a
 * local file gets no download button.
 */
package com.zk.organ.media;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.tencent.liteav.cos.play.SuperPlayerModel;
import com.tencent.liteav.cos.play.SuperPlayerView;
import com.zk.organ.R;
import com.zk.organ.trunk.entity.FileCloudEntity;
import com.zk.organ.ui.activity.PhotoVideoViewActivity;
import com.zk.organ.ui.activity.PhotoViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Pictures full screen (PhotoVideoViewActivity, PhotoViewActivity, PhotoViewPager) and saving one to the device. */
@RunWith(RobolectricTestRunner.class)
public class ViewerTest extends Media {

    /**
     * Entities default to the picture type; the video test changes the type and adds a cover URL
     * afterwards.
     */
    private static FileCloudEntity picture(String url) {
        FileCloudEntity entity = new FileCloudEntity();
        entity.setFileType("img");
        entity.setFileUrl(url);
        return entity;
    }

    /** The viewer as a result's or post's pictures open it. */
    private static PhotoVideoViewActivity viewer(int position, FileCloudEntity... pictures) {
        // Pictures go in as a parcelable list under "Entity", together with the starting page and
        // a remark shown under the pager.
        return open(PhotoVideoViewActivity.class, new Intent()
                .putParcelableArrayListExtra("Entity", new ArrayList<>(Arrays.asList(pictures)))
                .putExtra("click_position", position).putExtra("remark", "钢琴考级证书"));
    }

    /** The pages the pager has built (the current one and its neighbours), once each has fetched its picture. */
    private static View[] pages(PhotoVideoViewActivity viewer) throws Exception {
        // Only pages the pager has built are children, usually the current one and its neighbours,
        // so with two pictures both exist and the array holds two views.
        ViewPager pager = viewer.findViewById(R.id.vp_image_preview);
        View[] pages = new View[pager.getChildCount()];
        for (int i = 0; i < pages.length; i++) pages[i] = pager.getChildAt(i);
        // fetched with progress, then shown
        await(() -> Arrays.stream(pages).allMatch(p -> p.findViewById(R.id.ll_pro).getVisibility() == View.GONE));
        return pages;
    }

    @Test
    public void aPictureLoadsFullScreenAndIsSavedToTheAlbum() throws Exception {
        // Position 1 of two pictures shows "2/2", because the counter is 1-based.
        PhotoVideoViewActivity viewer = viewer(1, picture(server.url() + "files/seed/cert1.png"),
                picture(server.url() + "files/seed/cert2.png"));
        assertEquals("2/2", text(viewer, R.id.txt_photo_view));
        assertEquals("钢琴考级证书", text(viewer, R.id.tv_remark));
        View[] pages = pages(viewer);
        assertEquals(2, pages.length);
        for (View page : pages) {
            assertTrue(((ImageView) page.findViewById(R.id.photoView)).getDrawable() instanceof BitmapDrawable);
        }

        // Saving shows a progress dialog that is dismissed with the success toast; the saved file
        // keeps the source file's name, so the same server URL can be read again to compare bytes.
        click(pages[0].findViewById(R.id.iv_download));
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        Dialog saving = ShadowDialog.getLatestDialog();
        toast("保存成功！");
        assertFalse(saving.isShowing());
        // The last broadcast sent is expected to be the media scanner request whose data URI is
        // the saved file.
        Intent scan = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        File saved = new File(scan.getData().getPath());
        try (InputStream in = new URL(server.url() + "files/seed/" + saved.getName()).openStream()) {
            assertArrayEquals(readAll(in), Files.readAllBytes(saved.toPath()));
        }

        ((ViewPager) viewer.findViewById(R.id.vp_image_preview)).setCurrentItem(0);
        // The counter follows the pager, so going back to item 0 shows "1/2".
        assertEquals("1/2", text(viewer, R.id.txt_photo_view));
    }

    @Test
    public void aVideoShowsItsCoverAndOnlyPicturesOnTheServerAreSaved() throws Exception {
        FileCloudEntity video = picture(server.url() + "files/seed/lesson.mp4");
        video.setFileType("video");
        video.setShowPicUrl(server.url() + "files/seed/lesson.png");
        // A video page shows the video mark and loads the cover from ShowPicUrl as its bitmap.
        View page = pages(viewer(0, video))[0];
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_video).getVisibility());
        assertTrue(((ImageView) page.findViewById(R.id.photoView)).getDrawable() instanceof BitmapDrawable);

        // Playing (the play button needs the cloud app id, which is not set here), then swiped two
        // pages on: its page goes and its player stops.
        PhotoVideoViewActivity three = viewer(0, video, picture(server.url() + "files/seed/cert1.png"),
                picture(server.url() + "files/seed/cert2.png"));
        SuperPlayerView player = pages(three)[0].findViewById(R.id.super_PlayerView);
        player.playWithMode(new SuperPlayerModel());
        ((ViewPager) three.findViewById(R.id.vp_image_preview)).setCurrentItem(2, false);
        // Jumping from page 0 to page 2 leaves page 0 outside the pages the pager keeps, and idle
        // lets it drop that page so its player is stopped.
        idle();
        assertTrue(player.getPlayState() != SuperPlayerView.PLAY_STATE_PLAYING);

        // This path is not on the server, so the download fails and the failure toast is awaited.
        PhotoVideoViewActivity viewer = viewer(0, picture(server.url() + "cos/default/gone.png"));
        click(((ViewPager) viewer.findViewById(R.id.vp_image_preview)).getChildAt(0).findViewById(R.id.iv_download));
        toast("保存失败！");

        // A local file path still shows in the viewer but without the download button, since only
        // server pictures are saved.
        File local = png(new File(app.getCacheDir(), "local.png"), 40, 40, 0xff00ff00);
        page = ((ViewPager) viewer(0, picture(local.getPath())).findViewById(R.id.vp_image_preview)).getChildAt(0);
        assertEquals(View.GONE, page.findViewById(R.id.iv_download).getVisibility());
    }

    @Test
    public void pictureAddressesOpenAtTheTappedOneWithTheirRemark() throws Exception {
        // PhotoViewActivity takes plain URL strings inside a Bundle extra rather than entities.
        Bundle urls = new Bundle();
        urls.putStringArrayList("imageUrls", new ArrayList<>(Arrays.asList(
                server.url() + "files/seed/room1.png", server.url() + "files/seed/room2.png", server.url() + "files/seed/room3.png")));
        PhotoViewActivity viewer = open(PhotoViewActivity.class, new Intent()
                .putExtra("imageUrlBundle", urls).putExtra("click_position", 2).putExtra("remark", "教室环境"));
        ViewPager pager = viewer.findViewById(R.id.vp_image_preview);
        // click_position 2 opens the third of three URLs, so the pager starts at item 2 and the
        // counter shows "3/3".
        assertEquals(2, pager.getCurrentItem());
        assertEquals("3/3", text(viewer, R.id.txt_photo_view));
        assertEquals("教室环境", text(viewer, R.id.tv_remark));
        pager.setCurrentItem(0);
        assertEquals("1/3", text(viewer, R.id.txt_photo_view));
    }

    /**
     * Copies the stream in 8192-byte chunks until read returns -1, so the whole server file is
     * compared regardless of its size.
     */
    private static byte[] readAll(InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }
}
