/*
 * Runs the system message list and the answer message list against the stub backend's seeded
 * messages. Opening a list row leads to its details or to the answers of one question, and reading
 * is checked in the backend rows and in the stored unread count, not just on screen. The last test
 * switches the backend to a state with no messages and expects the empty panel in place of the
 * list.
 */
package com.zk.organ.msg;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zk.organ.R;
import com.zk.organ.StubBackend;
import com.zk.organ.trunk.util.SPUtils;
import com.zk.organ.ui.activity.CheckMyAnswerActivity;
import com.zk.organ.ui.activity.MsgActivity;
import com.zk.organ.ui.activity.MsgQuestionActivity;
import com.zk.organ.ui.activity.MsgSystemDetailsActivity;
import com.zk.organ.ui.activity.UserHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** System messages with their details, and answer messages with the answers under one question. */
@RunWith(RobolectricTestRunner.class)
public class MessageListsTest extends Msg {

    /**
     * The user id is matched with its quotes so that "u1" cannot match inside a longer id such as
     * "u10".
     */
    private boolean readBy(String sysId, String userId) {
        return row("sysMessages", sysId).getAsJsonArray("readBy").toString().contains('"' + userId + '"');
    }

    @Test
    public void systemMessagesOpenTheirDetailsWhichReadThem() throws Exception {
        MsgActivity list = open(MsgActivity.class, new Intent().putExtra("system", true));
        assertEquals("系统消息", text(list, R.id.tv_title));
        RecyclerView rows = list(list, 2);
        View first = item(rows, 0);
        // shown joins a row's texts between bars; the first row turns out to be sm2, the message
        // opened and read below.
        assertEquals("|系统通知|春季课程上新|2025-02-20|", shown(first));
        assertTrue(shows(first, R.id.iv_unRead));
        assertTrue(shown(item(rows, 1)).contains("欢迎来到家长之家"));

        click(first.findViewById(R.id.linearLayout));
        MsgSystemDetailsActivity details = follow(list, MsgSystemDetailsActivity.class);
        assertEquals("春季课程上新", text(details, R.id.tv_msg_title));
        assertEquals("多家机构春季班开放报名，新用户领券立减。", text(details, R.id.tv_content));
        // Opening the details marks only sm2 read for u1 and lowers the stored unread count to 7,
        // one below the 8 that the tab test starts from.
        StubBackend.await(() -> readBy("sm2", "u1"));
        assertFalse(readBy("sm1", "u1"));
        StubBackend.await(() -> SPUtils.getSpInt(RuntimeEnvironment.getApplication(), SPUtils.UNREAD, 0) == 7);

        // The header's more button marks every system message read, so sm1 is read too and row 1
        // loses its unread mark.
        click(list, R.id.tv_more); // 一键已读
        StubBackend.await(() -> readBy("sm1", "u1"));
        StubBackend.await(() -> !shows(item(rows, 1), R.id.iv_unRead));
    }

    @Test
    public void answerMessagesComeOneRowAQuestionAndOpenTheAnswers() throws Exception {
        MsgActivity list = open(MsgActivity.class, new Intent());
        assertEquals("回答消息", text(list, R.id.tv_title));
        RecyclerView rows = list(list, 2);
        View single = item(rows, 0); // q4: one new answer, by 王老师 (u3)
        assertEquals("|王老师|少儿编程有必要学吗？|2025-04-01|", shown(single));
        click(single.findViewById(R.id.ll_content));
        // On a single-answer row, the content opens that answer (a5) and the head opens its
        // author's home (u3).
        assertEquals("a5", next(list, CheckMyAnswerActivity.class).getStringExtra("answer_id"));
        click(single.findViewById(R.id.ll_head));
        assertEquals("u3", next(list, UserHomeActivity.class).getStringExtra("UserID"));

        View multi = item(rows, 1); // q1: two answers, one of them unread
        assertTrue(shown(multi).startsWith("|陈奶奶、李爸爸|孩子练琴总是坐不住怎么办？|"));
        assertTrue(shows(multi, R.id.iv_unRead));
        // A row grouping several answers opens the question instead, carrying its id.
        click(multi.findViewById(R.id.layout));
        Intent toQuestion = next(list, MsgQuestionActivity.class);
        assertEquals("q1", toQuestion.getStringExtra("question_id"));
        MsgQuestionActivity question = open(MsgQuestionActivity.class, toQuestion);
        RecyclerView answers = list(question, 2);
        assertEquals("|陈奶奶|孩子练琴总是坐不住怎么办？|家长陪着一起练，多鼓励少批评。|2025-03-03|0|0|", shown(item(answers, 0)));
        // The second answer's date is matched by a pattern instead of a fixed value; the two
        // trailing 2s are its numbers shown in the row.
        assertTrue(shown(item(answers, 1)).matches(".*可以把练琴拆成几个小目标，每完成一个就休息两分钟。\\|[-0-9 :]+\\|2\\|2\\|"));
        // Opening the question marks m2 read while m7 stays unread.
        StubBackend.await(() -> "1".equals(s(row("messages", "m2"), "isRead")));
        assertEquals("0", s(row("messages", "m7"), "isRead"));
        click(item(answers, 1).findViewById(R.id.layout));
        assertEquals("a1", next(question, CheckMyAnswerActivity.class).getStringExtra("answer_id"));
    }

    @Test
    public void aUserWithoutMessagesSeesTheEmptyPanel() throws Exception {
        // saveState swaps the stub backend to another seeded state, one in which this user has no
        // messages.
        StubBackend.saveState("organ");
        MsgActivity list = open(MsgActivity.class, new Intent());
        StubBackend.await(() -> shows(list.getWindow().getDecorView(), R.id.linear_no_content));
        assertFalse(shows(list.getWindow().getDecorView(), R.id.recycler));
    }
}
