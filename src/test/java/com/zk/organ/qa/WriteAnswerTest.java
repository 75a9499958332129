/*
 * Tests AnswerAddEditActivity in three ways: publishing an answer with an uploaded image, saving a
 * draft on back and publishing it from DraftListActivity, and refusing empty or repeated answers
 * and a failed image. The checks go from the screen to the stored answers records, where status Y
 * marks a published answer and N a draft. For the image, the check also reads the bytes kept under
 * the uploaded path. write opens the editor straight from a question id and skips the details
 * screen.
 */
package com.zk.organ.qa;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.zk.organ.R;
import com.zk.organ.trunk.entity.AnswerEntity;
import com.zk.organ.ui.activity.AnswerAddEditActivity;
import com.zk.organ.ui.activity.DraftListActivity;
import com.zk.organ.ui.activity.QuestionDetailsActivity;
import com.zk.organ.view.util.RichEditor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Writing an answer with an image, keeping it as a draft and publishing the draft. */
@RunWith(RobolectricTestRunner.class)
public class WriteAnswerTest extends Qa {
    /**
     * This calls the inherited open(Class, Intent) without waiting for any content.
     */
    private static AnswerAddEditActivity write(String questionId) {
        return open(AnswerAddEditActivity.class, new Intent().putExtra("question_id", questionId));
    }

    @Test
    public void answersWithAnImageFromTheQuestion() throws Exception {
        // The test starts from the details screen so that the editor gets the app's own Intent and
        // its result can be fed back later.
        QuestionDetailsActivity details = open(QuestionDetailsActivity.class, new Intent().putExtra("question_id", "q4"));
        awaitText(details, "去回答");
        awaitText(details, "少儿编程有必要学吗？");
        click(details, R.id.tv_to_answer);
        Intent writeIntent = next(details);
        AnswerAddEditActivity write = open(AnswerAddEditActivity.class, writeIntent);
        RichEditor editor = write.findViewById(R.id.et_rich);
        type(editor, "兴趣最重要，先从图形化编程开始");
        click(write, R.id.iv_pic);
        pickImage(write, "pick.png");
        // The upload is done when the editor's single image has an http URL; tv_next is pressed
        // only after that.
        await(() -> editor.getListRemarkImg().size() == 1 && editor.getListRemarkImg().get(0).getFileUrl().startsWith("http"));
        click(write, R.id.tv_next);
        await(write::isFinishing);

        // The editor finishes with result code 20535 and the sent entity under "Entity"; the same
        // code is handed back to the details screen below.
        assertEquals(20535, shadowOf(write).getResultCode());
        AnswerEntity sent = (AnswerEntity) shadowOf(write).getResultIntent().getSerializableExtra("Entity");
        JsonObject a = row("answers", "id", sent.getId());
        assertEquals("q4", a.get("questionId").getAsString());
        assertEquals("Y", a.get("status").getAsString());
        assertEquals("兴趣最重要，先从图形化编程开始", a.get("text").getAsString());
        // filePath is the object path under u1's answer folder. storedBytes returns -1 for any
        // status other than 200, so a value above 0 means a non-empty file is stored.
        String path = a.getAsJsonArray("list").get(0).getAsJsonObject().get("filePath").getAsString();
        assertTrue(path.startsWith("/u1/answer/"));
        assertTrue(storedBytes(server, path) > 0);

        // receiveResult delivers the editor's result to the details screen the way
        // onActivityResult would, and idle runs the work it queued.
        shadowOf(details).receiveResult(writeIntent, 20535, shadowOf(write).getResultIntent());
        idle();
        // Reopening q4 must now show two answers and the view-answer button, because u1 has
        // answered.
        QuestionDetailsActivity again = open(QuestionDetailsActivity.class, new Intent().putExtra("question_id", "q4"));
        awaitText(again, "查看回答");
        assertTrue(shows(again, "2个回答"));
    }

    @Test
    public void keepsADraftAndPublishesItFromTheDraftBox() throws Exception {
        AnswerAddEditActivity write = write("q4");
        type(write.findViewById(R.id.et_rich), "先写一半");
        // Back with unsent text asks whether to save a draft; confirming stores the answer with
        // status N.
        write.onBackPressed();
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("是否保存为草稿？"));
        confirm();
        await(write::isFinishing);
        JsonObject draft = row("answers", "text", "先写一半");
        assertEquals("N", draft.get("status").getAsString());

        DraftListActivity box = open(DraftListActivity.class, new Intent().putExtra("UserID", "u1"));
        awaitText(box, "先写一半");
        // The drafts list sits inside view_pager, and rows lays it out so that holder 0 exists.
        RecyclerView list = find(box.findViewById(R.id.view_pager), RecyclerView.class);
        rows(list);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layout).performClick();
        AnswerAddEditActivity edit = open(AnswerAddEditActivity.class, next(box));
        EditText body = find(edit.findViewById(R.id.et_rich), EditText.class);
        assertEquals("先写一半", body.getText().toString());
        body.setText("先写一半，再写完");
        // The text differs from the saved draft, so back prompts again and the activity stays
        // open. After the dialog is dismissed, tv_next publishes the same record.
        edit.onBackPressed(); // the edited draft asks again
        assertFalse(edit.isFinishing());
        assertTrue(dialog().isShowing() && texts(dialog().getWindow().getDecorView()).contains("是否保存为草稿？"));
        dialog().dismiss();
        click(edit, R.id.tv_next);
        await(edit::isFinishing);
        // Publishing reuses the draft's id: the status turns Y and the text is the edited one.
        JsonObject published = row("answers", "id", draft.get("id").getAsString());
        assertEquals("Y", published.get("status").getAsString());
        assertEquals("先写一半，再写完", published.get("text").getAsString());
    }

    @Test
    public void emptyAnswerAndSecondAnswerAreRefused() throws Exception {
        AnswerAddEditActivity empty = write("q4");
        // With no text, tv_next only shows a toast and the screen stays open.
        click(empty, R.id.tv_next);
        assertEquals("请填写回答内容", ShadowToast.getTextOfLatestToast());
        assertFalse(empty.isFinishing());

        // u1 has already answered q2, so the server refuses and the editor stays open.
        AnswerAddEditActivity twice = write("q2");
        type(twice.findViewById(R.id.et_rich), "再答一次");
        click(twice, R.id.tv_next);
        await(() -> "您已回答过该问题".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(twice.isFinishing());

        AnswerAddEditActivity offline = write("q4");
        type(offline.findViewById(R.id.et_rich), "配一张图");
        click(offline, R.id.iv_pic);
        pickImageUnsent(offline, "offline.png"); // told as it fails, before any send
    }
}
