/*
 * Drives the device media picker end to end against the fake media store filled by addImage and
 * addVideo: folder filtering, the pick limit, the picture-or-video rule, the preview round trip,
 * and the video cut and publish screens. Each flow starts a screen with open, then feeds its
 * result back to the screen that asked for it with answer, since nothing delivers activity results
 * on its own here. The publish test checks both the URLs it gets back and the bytes stored on the
 * test server, and the last test stops that server to force an upload failure.
 */
package com.zk.organ.media;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zk.organ.R;
import com.zk.organ.trunk.entity.FileCloudEntity;
import com.zk.organ.ui.activity.ImageSelectorActivity;
import com.zk.organ.ui.activity.ImageSelectorPreviewActivity;
import com.zk.organ.video.videoeditor.TCVideoCutterActivity;
import com.zk.organ.video.videopublish.TCVideoPublisherActivity;
import com.zk.organ.video.videoupload.TXUGCPublishTypeDef;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Picking pictures or a video from the device (ImageSelectorActivity), previewing, cutting and publishing a video. */
@RunWith(RobolectricTestRunner.class)
public class SelectorTest extends Media {

    /** The selector as BasePhotoActivity opens it. */
    private static ImageSelectorActivity selector(int max, boolean video, int shown) throws Exception {
        // The grid fills asynchronously, so the helper waits until it holds exactly shown items;
        // passing the wrong count makes await stall instead of returning a half-built selector.
        ImageSelectorActivity selector = open(ImageSelectorActivity.class, new Intent()
                .putExtra("max_choose_imgs", max).putExtra("canChooseVideo", video).putExtra("canChooseIMG", 0L));
        await(() -> grid(selector).getAdapter().getItemCount() == shown);
        return selector;
    }

    private static RecyclerView grid(ImageSelectorActivity selector) {
        return selector.findViewById(R.id.recycler);
    }

    /**
     * The picks come back as a Bundle extra that itself holds the list under the same
     * "selected_images" key, so both lookups use that name; the cast is unchecked because
     * getSerializable only gives a Serializable.
     */
    @SuppressWarnings("unchecked")
    private static List<FileCloudEntity> picked(ImageSelectorActivity selector) {
        Bundle bundle = shadowOf(selector).getResultIntent().getBundleExtra("selected_images");
        return (List<FileCloudEntity>) bundle.getSerializable("selected_images");
    }

    @Test
    public void foldersNarrowThePicturesAndTheSelectionReturnsThroughThePreview() throws Exception {
        // Four media files but only three grid items are awaited below: with video turned off the
        // selector leaves v.mp4 out of both the grid and the all-pictures count "(3)".
        addImage("DCIM/Camera", "a.png", 100);
        addImage("DCIM/Camera", "b.png", 200);
        addImage("Pictures/Screenshots", "c.png", 300);
        addVideo("v.mp4", 400);
        ImageSelectorActivity selector = selector(2, false, 3);
        RecyclerView folders = selector.findViewById(R.id.folder_recycler);
        assertEquals("全部图片", text(row(folders, 0), R.id.tv_name));
        assertEquals("(3)", text(row(folders, 0), R.id.tv_count));
        assertEquals("Screenshots", text(row(folders, 1), R.id.tv_name));
        click(selector, R.id.relat_choose_folder);
        assertEquals(View.VISIBLE, selector.findViewById(R.id.masking).getVisibility());
        // Folder rows are all pictures, then Screenshots, then Camera, so row 2 narrows the grid
        // to a.png and b.png and marks itself as the chosen folder.
        click(row(folders, 2));
        assertEquals(2, grid(selector).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, row(folders, 2).findViewById(R.id.iv_select).getVisibility());
        click(row(grid(selector), 0), R.id.frame_select);
        click(row(grid(selector), 1), R.id.frame_select);
        assertEquals("完成(2/2)", text(selector, R.id.tv_sure));
        assertEquals("预览(2)", text(selector, R.id.tv_preview));

        // Going back to all pictures keeps both picks; picking row 0 there (c.png, not yet chosen)
        // would make three against a max of 2, so only the limit toast appears.
        click(selector, R.id.relat_choose_folder);
        click(row(folders, 0));
        click(row(grid(selector), 0), R.id.frame_select);
        assertEquals("已到选择上限", toast());

        // a picture opens the preview at its place; the selection is kept there and returned
        click(row(grid(selector), 0), R.id.iv_image);
        // The tapped picture is row 0 of three, so the preview opens at "1/3"; the request code is
        // checked against the exact number the selector uses.
        ShadowActivity.IntentForResult request = nextForResult(selector);
        assertEquals(20532, request.requestCode);
        ImageSelectorPreviewActivity preview = open(ImageSelectorPreviewActivity.class, request.intent);
        assertEquals("1/3", text(preview, R.id.tv_count));
        assertEquals("完成(2)", text(preview, R.id.tv_finish));
        click(preview, R.id.iv_preview_select);
        assertEquals("已到选择上限", toast());
        click(preview, R.id.tv_finish);
        // The preview's result is handed back to the selector, which then finishes with its own
        // result code and the selected list.
        answer(selector, request.intent, preview);
        assertTrue(selector.isFinishing());
        assertEquals(20533, shadowOf(selector).getResultCode());
        List<FileCloudEntity> picked = picked(selector);
        assertEquals(2, picked.size());
        // The expected order puts b.png (200) ahead of a.png (100), because the Camera grid lists
        // the larger third addImage argument first and that is the order the rows were picked in.
        assertTrue(picked.get(0).getFileUrl().endsWith("DCIM/Camera/b.png"));
        assertTrue(picked.get(1).getFileUrl().endsWith("DCIM/Camera/a.png"));
    }

    @Test
    public void aPickedVideoIsPublishedToTheCloudStoreWhileCuttingMeetsTheLicence() throws Exception {
        // With video allowed, v.mp4 (200) sits at row 0 above a.png (100) and shows its video
        // mark, and folder row 0 takes the mixed pictures-and-video name.
        addImage("DCIM/Camera", "a.png", 100);
        File video = addVideo("v.mp4", 200);
        ImageSelectorActivity selector = selector(9, true, 2);
        assertEquals("图片和视频", text(row(selector, R.id.folder_recycler, 0), R.id.tv_name));
        assertEquals(View.VISIBLE, row(grid(selector), 0).findViewById(R.id.iv_video).getVisibility());
        // once a picture is chosen a video can't be
        click(row(grid(selector), 1), R.id.frame_select);
        click(row(grid(selector), 0), R.id.iv_image);
        assertEquals("选择图片时，不可选择视频", toast());
        // A second tap on the same frame unpicks the picture, which is what lets the video open in
        // the preview below.
        click(row(grid(selector), 1), R.id.frame_select);

        click(row(grid(selector), 0), R.id.iv_image);
        ShadowActivity.IntentForResult request = nextForResult(selector);
        ImageSelectorPreviewActivity preview = open(ImageSelectorPreviewActivity.class, request.intent);
        assertEquals(View.VISIBLE, preview.findViewById(R.id.tv_edit).getVisibility());
        assertEquals(View.GONE, preview.findViewById(R.id.iv_preview_select).getVisibility());

        // For a video the preview shows the edit button instead of the select box, and edit starts
        // the cutter with the video's own file path.
        click(preview, R.id.tv_edit);
        Intent cut = shadowOf(preview).getNextStartedActivity();
        assertEquals(video.getPath(), cut.getStringExtra("key_video_editer_path"));
        TCVideoCutterActivity cutter = open(TCVideoCutterActivity.class, cut);
        // The cutter fails its licence check, shows the toast and finishes, so the flow goes on
        // from the preview without a cut.
        assertEquals("短视频功能未获授权（Licence 校验未通过），暂不能使用", toast());
        assertTrue(cutter.isFinishing());

        // Finishing on a video starts the publisher for a result with type 4 instead of returning
        // to the selector straight away.
        click(preview, R.id.tv_finish);
        ShadowActivity.IntentForResult publish = nextForResult(preview);
        assertEquals(4, publish.intent.getIntExtra("type", 0));
        TCVideoPublisherActivity publisher = open(TCVideoPublisherActivity.class, publish.intent);
        await(publisher::isFinishing);
        assertEquals("视频上传成功", toast());
        TXUGCPublishTypeDef.TXPublishResult result = (TXUGCPublishTypeDef.TXPublishResult)
                shadowOf(publisher).getResultIntent().getSerializableExtra("Entity");
        assertEquals(0, result.retCode);
        // Both URLs are built from the test server's address under the user's video folder; stored
        // then checks that the video and the cover file really reached that store.
        assertTrue(result.videoURL, result.videoURL.startsWith(server.url() + "cos/default/u1/video/") && result.videoURL.endsWith(".mp4"));
        assertTrue(result.coverURL, result.coverURL.startsWith(server.url() + "cos/default/u1/video/"));
        assertTrue(stored("default" + result.videoId, video));
        assertTrue(stored("default/u1/video/", new File(publish.intent.getStringExtra("coverpath"))));

        // Results go back in reverse order of opening, publisher to preview, then preview to
        // selector.
        answer(preview, publish.intent, publisher);
        answer(selector, request.intent, preview);
        assertTrue(selector.isFinishing());
        assertEquals(20530, shadowOf(selector).getResultCode());
    }

    @Test
    public void aFailedVideoUploadStaysToBeRetried() throws Exception {
        File video = addVideo("v.mp4", 200);
        // With the server stopped the upload fails: the failure toast appears, the status turns
        // into the retry text, and the publisher stays open.
        server.stop();
        TCVideoPublisherActivity publisher = open(TCVideoPublisherActivity.class,
                new Intent().putExtra("type", 4).putExtra("path", video.getPath()));
        toast("视频上传失败");
        assertEquals("上传失败，点击重试", text(publisher, R.id.tv_status));
        assertFalse(publisher.isFinishing());
    }
}
