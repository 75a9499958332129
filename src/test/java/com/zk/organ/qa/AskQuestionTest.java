/*
 * Covers asking and editing questions in QuestionAddActivity. addTopic opens QuestionThemeActivity
 * from add_theme, types a topic and submits it. It then hands the theme screen's result code and
 * intent back to the asking screen with receiveResult. The first test adds a title, a description,
 * a topic and an uploaded image. It checks the intent to the new question's details and every
 * stored field. The second test edits one's own question and checks the result code and the stored
 * topics. The third test checks that a short title and an empty topic are refused.
 */
package com.zk.organ.qa;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.zk.organ.R;
import com.zk.organ.ui.activity.QuestionAddActivity;
import com.zk.organ.ui.activity.QuestionDetailsActivity;
import com.zk.organ.ui.activity.QuestionThemeActivity;
import com.zk.organ.view.util.RichEditor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Asking a question with text, an image and a topic, and editing one's own question. */
@RunWith(RobolectricTestRunner.class)
public class AskQuestionTest extends Qa {
    private static void addTopic(Activity ask, String topic) throws Exception {
        click(ask, R.id.add_theme);
        Intent pick = next(ask);
        QuestionThemeActivity theme = open(QuestionThemeActivity.class, pick);
        ((EditText) theme.findViewById(R.id.tv_theme_add)).setText(topic);
        click(theme, R.id.tv_next);
        // Checked without waiting: the theme screen finishes as soon as a non-empty topic is
        // submitted.
        assertTrue(theme.isFinishing());
        shadowOf(ask).receiveResult(pick, shadowOf(theme).getResultCode(), shadowOf(theme).getResultIntent());
        // Lets the asking screen show the returned topic before the caller checks it.
        idle();
    }

    @Test
    public void asksWithTextImageAndTopicThenOpensIt() throws Exception {
        QuestionAddActivity ask = open(QuestionAddActivity.class, new Intent());
        RichEditor editor = ask.findViewById(R.id.et_question_describe);
        ((EditText) ask.findViewById(R.id.et_question_info)).setText("孩子几岁学画画合适");
        // The description goes in through type() on the RichEditor, not through setText.
        type(editor, "想让女儿学水彩");
        addTopic(ask, "美术");
        assertTrue(shows(ask, "美术"));
        ask.chooseCameraDialog(false); // the picture button of the toolbar over the soft keyboard
        pickImage(ask, "pick.png");
        // The picked image is uploaded. The wait ends when the editor holds exactly one image
        // whose fileUrl starts with http.
        await(() -> editor.getListRemarkImg().size() == 1 && editor.getListRemarkImg().get(0).getFileUrl().startsWith("http"));
        click(ask, R.id.tv_next);

        Intent details = next(ask);
        assertEquals(QuestionDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The stored title ends with a question mark, although none was typed.
        JsonObject q = row("questions", "title", "孩子几岁学画画合适？");
        assertEquals(q.get("id").getAsString(), details.getStringExtra("question_id"));
        assertEquals("美术", q.getAsJsonArray("topics").get(0).getAsString());
        assertEquals("想让女儿学水彩", q.get("text").getAsString());
        JsonObject img = q.getAsJsonArray("list").get(0).getAsJsonObject();
        // The image path is under /u1/question/, and the server holds a non-empty file at that
        // path.
        assertTrue(img.get("filePath").getAsString().startsWith("/u1/question/"));
        assertTrue(storedBytes(server, img.get("filePath").getAsString()) > 0);
        // startIndex and endIndex mark where the image URL sits in the stored remark, so
        // remark.substring(start, end) must equal fileUrl.
        assertEquals(q.get("remark").getAsString().substring(img.get("startIndex").getAsInt(), img.get("endIndex").getAsInt()),
                img.get("fileUrl").getAsString());

        QuestionDetailsActivity shown = open(QuestionDetailsActivity.class, details);
        awaitText(shown, "孩子几岁学画画合适？");
        assertTrue(shows(shown, "美术"));
        assertTrue(shows(shown, "0个回答"));
    }

    @Test
    public void editsOwnQuestionFromItsDetails() throws Exception {
        // q4 is the user's own question, so its popup offers the edit item.
        QuestionDetailsActivity details = open(QuestionDetailsActivity.class, new Intent().putExtra("question_id", "q4"));
        awaitText(details, "少儿编程有必要学吗？");
        click(details, R.id.iv_next);
        click(popup(), R.id.tv_edit_question);
        Intent editIntent = next(details);
        QuestionAddActivity edit = open(QuestionAddActivity.class, editIntent);
        EditText title = edit.findViewById(R.id.et_question_info);
        assertEquals("少儿编程有必要学吗？", title.getText().toString());
        assertTrue(shows(edit, "编程"));
        title.setText("少儿编程几岁开始学");
        addTopic(edit, "逻辑");
        click(edit, R.id.tv_next);
        await(edit::isFinishing);

        // The edit screen must finish with result code 8324. The test passes that same code and
        // the result intent back to the details screen.
        assertEquals(8324, shadowOf(edit).getResultCode());
        shadowOf(details).receiveResult(editIntent, 8324, shadowOf(edit).getResultIntent());
        idle();
        assertTrue(shows(details, "少儿编程几岁开始学？"));
        // The old topic and the added one are shown separated by a space, and both are stored.
        assertTrue(shows(details, "编程 逻辑"));
        JsonObject q = row("questions", "id", "q4");
        assertEquals("少儿编程几岁开始学？", q.get("title").getAsString());
        assertEquals(2, q.getAsJsonArray("topics").size());
    }

    @Test
    public void shortTitleAndEmptyTopicAreRefused() throws Exception {
        QuestionAddActivity ask = open(QuestionAddActivity.class, new Intent());
        ((EditText) ask.findViewById(R.id.et_question_info)).setText("学琴");
        click(ask, R.id.tv_next);
        assertEquals(ask.getString(R.string.question_info_not), ShadowToast.getTextOfLatestToast());
        assertFalse(ask.isFinishing());
        assertNull(row("questions", "title", "学琴？"));

        QuestionThemeActivity theme = open(QuestionThemeActivity.class, new Intent());
        // Submitting the theme screen with no text is refused with theme_toast_no_info and does
        // not finish it.
        click(theme, R.id.tv_next);
        assertEquals(theme.getString(R.string.theme_toast_no_info), ShadowToast.getTextOfLatestToast());
        assertFalse(theme.isFinishing());
    }
}
