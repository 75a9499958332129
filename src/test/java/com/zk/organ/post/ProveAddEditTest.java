/*
 * Drives the add screen from the posts tab through media, topic and submit, and checks both the
 * entity the screen returns and the stored share row. openFromPostsTab keeps the home activity and
 * its launching intent in fields, so the photo test can later hand the add screen's result back to
 * home. addMedia, pickTopic and submit pass results between screens by hand with receiveResult,
 * since under Robolectric no real activity returns them. A test must wait in uploaded before
 * submitting, or the submit button is still inactive.
 */
package com.zk.organ.post;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.zk.organ.R;
import com.zk.organ.trunk.entity.FileCloudEntity;
import com.zk.organ.trunk.entity.ShareEntity;
import com.zk.organ.trunk.util.ChooseCameraDialog;
import com.zk.organ.trunk.util.SPUtils;
import com.zk.organ.ui.activity.HomeActivity;
import com.zk.organ.ui.activity.JoinTopicActivity;
import com.zk.organ.ui.activity.ProveAddEditActivity;
import com.zk.organ.ui.fragment.ProveFragment;
import com.zk.organ.ui.fragment.TopicFragment;
import com.zk.organ.video.videoupload.TXUGCPublishTypeDef;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.function.Consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Publishing a post (ProveAddEditActivity) with photos or a video, a topic picked or created (JoinTopicActivity). */
public class ProveAddEditTest extends PostScreens {
    /**
     * Kept for the last step of the photo test, which returns the add screen's result to home.
     */
    private HomeActivity home;
    /**
     * The intent home started the add screen with; receiveResult needs it to match that pending
     * request.
     */
    private Intent addIntent;

    @Before
    public void grant() {
        // Photo permission is granted before every test so the pickers can open.
        grantPhotos();
    }

    /** The add screen as the posts tab opens it. */
    private ProveAddEditActivity openFromPostsTab() {
        home = open(HomeActivity.class, null);
        click(fragment(home, ProveFragment.class).getView().findViewById(R.id.iv_add));
        // Other started activities may come first, so intents without a component are skipped
        // until the explicit one for the add screen.
        ShadowActivity.IntentForResult add = shadowOf(home).getNextStartedActivityForResult();
        while (add.intent.getComponent() == null) add = shadowOf(home).getNextStartedActivityForResult();
        // The add screen must be started for result with request code 20577.
        assertEquals(20577, add.requestCode);
        addIntent = add.intent;
        return open(ProveAddEditActivity.class, add.intent);
    }

    /** Taps the add tile and the dialog's choice; returns the screen that choice started. */
    private static Intent addMedia(ProveAddEditActivity add, boolean video) {
        // The tile at position 0 of the media grid is the one that opens the camera dialog.
        click(row((RecyclerView) add.findViewById(R.id.recycler), 0).findViewById(R.id.ll_sdv));
        ChooseCameraDialog dialog = (ChooseCameraDialog) dialog();
        click(video ? dialog.getTvShoot() : dialog.getTvCamera());
        // The dialog's choice starts the camera or recorder screen; its intent is returned so the
        // caller can pass it to receiveResult.
        return shadowOf(add).getNextStartedActivity();
    }

    /** Waits until every tile is uploaded: the submit button turns active. */
    private static void uploaded(ProveAddEditActivity add) throws Exception {
        // The active colour is read from resources, so the check follows the app's colour value.
        int active = add.getResources().getColor(R.color.c_00cccc);
        // Only a plain ColorDrawable of exactly that colour counts; any other background type
        // keeps the wait going.
        await(() -> add.findViewById(R.id.tv_submit).getBackground() instanceof ColorDrawable
                && ((ColorDrawable) add.findViewById(R.id.tv_submit).getBackground()).getColor() == active);
    }

    /** Opens the topic picker from the add screen and hands its result back. */
    private static void pickTopic(ProveAddEditActivity add, Consumer<JoinTopicActivity> choose) throws Exception {
        click(add.findViewById(R.id.ll_choice));
        Intent intent = shadowOf(add).getNextStartedActivity();
        JoinTopicActivity join = open(JoinTopicActivity.class, intent);
        // The topic list is a fragment that shows up after the screen starts, so the choice waits
        // for it.
        await(() -> fragment(join, TopicFragment.class) != null);
        choose.accept(join);
        // Choosing must close the picker, whose result code and intent are then handed back to the
        // add screen.
        assertTrue(join.isFinishing());
        shadowOf(add).receiveResult(intent, shadowOf(join).getResultCode(), shadowOf(join).getResultIntent());
    }

    private static ShareEntity submit(ProveAddEditActivity add, int button) throws Exception {
        click(add.findViewById(button));
        // Submitting uploads and saves in the background, so the test waits for the screen to
        // finish.
        await(add::isFinishing);
        // Every successful submit must return result code 20552.
        assertEquals(20552, shadowOf(add).getResultCode());
        return shadowOf(add).getResultIntent().getParcelableExtra("Entity");
    }

    @Test
    public void publishesAPhotoPostWithAPickedTopic() throws Exception {
        // The stored latitude is what the saved row's lat is compared with below.
        SPUtils.saveSp(RuntimeEnvironment.getApplication(), "sp_location_lat", "28.19"); // the last location fix
        SPUtils.saveSp(RuntimeEnvironment.getApplication(), "sp_location_lng", "112.88");
        ProveAddEditActivity add = openFromPostsTab();
        ((EditText) add.findViewById(R.id.et_input_des)).setText("今天的晚霞");
        pickTopic(add, join -> { // the first category (心情) lists its topics, 今天也要加油 first
            RecyclerView list = fragment(join, TopicFragment.class).getView().findViewById(R.id.recycler);
            click(row(list, 0).findViewById(R.id.linear_second_topic));
        });
        assertEquals("# 今天也要加油", text(add, R.id.tv_choice));
        File photo = new File(add.getCacheDir(), "photo.png");
        // A real image file is copied into the cache so the upload has bytes to send.
        Files.copy(new File("src/main/res/mipmap/indicator.png").toPath(), photo.toPath(), StandardCopyOption.REPLACE_EXISTING);
        FileCloudEntity picked = new FileCloudEntity();
        picked.setFileUrl(photo.getPath());
        Bundle bundle = new Bundle();
        bundle.putSerializable("selected_images", new ArrayList<>(Collections.singletonList(picked)));
        // The picked images go in a Bundle under 'selected_images', and that Bundle under the same
        // key in the result intent, returned with code 20533.
        shadowOf(add).receiveResult(addMedia(add, false), 20533, new Intent().putExtra("selected_images", bundle));
        uploaded(add);
        ShareEntity saved = submit(add, R.id.tv_submit);

        assertEquals("Y", saved.getStatus());
        // The backend row is checked, not only the entity the screen returned.
        JsonObject row = row("shares", saved.getId());
        assertEquals("今天的晚霞", s(row, "content"));
        assertEquals("今天也要加油", s(row, "classifyTwo"));
        // The topic from the first category is stored with classify 'mood'.
        assertEquals("mood", s(row, "classify"));
        assertEquals("28.19", s(row, "lat"));
        String url = s(row.getAsJsonArray("sharePicList").get(0).getAsJsonObject(), "fileUrl");
        // The local path must have been replaced by an uploaded http URL that keeps the .png
        // ending.
        assertTrue(url, url.startsWith("http") && url.endsWith(".png"));

        // back on the posts tab, a published post brings up the notice that points to one's home page
        shadowOf(home).receiveResult(addIntent, 20552, shadowOf(add).getResultIntent());
        PopupWindow notice = popupWindow();
        assertTrue(notice.isShowing() && shown(notice.getContentView()).contains("个人主页"));
    }

    @Test
    public void savesAVideoDraftUnderANewTopic() throws Exception {
        ProveAddEditActivity add = openFromPostsTab();
        pickTopic(add, join -> {
            ((EditText) join.findViewById(R.id.et_search_question)).setText("春游");
            // A topic name with no match gives a single search row offering to create a custom
            // tag.
            RecyclerView found = join.findViewById(R.id.search_recycler);
            // await throws a checked Exception that the Consumer lambda cannot throw, so it is
            // rethrown as an AssertionError to still fail the test.
            try {
                await(() -> found.getAdapter().getItemCount() == 1);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            assertTrue(shown(row(found, 0)).contains("生成自定义标签"));
            click(row(found, 0).findViewById(R.id.linear_second_topic));
        });
        // the recorder uploads the video itself and hands back its publish result
        TXUGCPublishTypeDef.TXPublishResult video = new TXUGCPublishTypeDef.TXPublishResult();
        // The recorder's result is built by hand, with its video id and URLs pointing at files
        // seeded on the test server.
        video.videoId = "5285890781763144364";
        video.videoURL = server.url() + "files/seed/video-1.mp4";
        video.coverURL = server.url() + "files/seed/share-1.png";
        // The recorder result comes back with code 20530 under the 'Entity' extra.
        shadowOf(add).receiveResult(addMedia(add, true), 20530, new Intent().putExtra("Entity", video));
        uploaded(add);
        // tv_next saves a draft instead of publishing, hence status 'N' on both the entity and the
        // row.
        ShareEntity saved = submit(add, R.id.tv_next);

        assertEquals("N", saved.getStatus());
        JsonObject row = row("shares", saved.getId());
        assertEquals("N", s(row, "status"));
        assertEquals("春游", s(row, "classifyTwo"));
        assertEquals("video", s(row.getAsJsonArray("sharePicList").get(0).getAsJsonObject(), "fileType"));
        // Exactly one tag row named 春游 shows that the new topic was created once.
        assertEquals(1, rows("tags", t -> "春游".equals(s(t, "name"))).size());
    }

    @Test
    public void aPostNeedsAPhotoOrVideo() throws Exception {
        ProveAddEditActivity add = openFromPostsTab();
        ((EditText) add.findViewById(R.id.et_input_des)).setText("只有文字");
        // With text but no photo or video, submit only toasts and the screen stays open.
        click(add.findViewById(R.id.tv_submit));
        assertEquals(add.getString(R.string.photo_not_info), ShadowToast.getTextOfLatestToast());
        assertTrue(!add.isFinishing());
    }
}
