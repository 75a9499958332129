/*
 * Exercises the score entry, viewing and analysis screens reached from the children tab and the
 * data bank. A score is entered on InstallGradeActivity, which also edits and deletes when opened
 * from LookGradeActivity; results are handed back with answer so the bank's grades tab reloads.
 * The grades helper switches the bank to its second tab and selects 张小明, and addCell finds the
 * upload cell kept last in a photo grid. The analysis test walks the date-range messages before a
 * range that yields an average.
 */
package com.zk.organ.child;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.zk.organ.R;
import com.zk.organ.StubBackend;
import com.zk.organ.ui.activity.AssessGradeActivity;
import com.zk.organ.ui.activity.DataBankActivity;
import com.zk.organ.ui.activity.InstallGradeActivity;
import com.zk.organ.ui.activity.LookGradeActivity;
import com.zk.organ.ui.fragment.GradeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Entering, viewing, editing and deleting an exam score, and analysing the grades of a period. */
@RunWith(RobolectricTestRunner.class)
public class GradeTest extends ChildScreens {

    /** The "add" cell at the end of a photo grid. */
    static View addCell(RecyclerView grid) {
        // Takes the last laid-out child, so it finds the add cell only when the whole grid fits on
        // screen.
        return grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.ll_sdv);
    }

    @Test
    public void enteringAScoreWithAPhotoSavesIt() throws Exception {
        InstallGradeActivity grade = fromTab(R.id.tv_paper, InstallGradeActivity.class);
        // A new score has no delete button.
        assertEquals(View.GONE, grade.findViewById(R.id.tv_delete).getVisibility());
        click(grade, R.id.tv_next);
        // The form checks subject, then category, then score, each refused with its own toast
        // before the next is checked.
        assertEquals("请选择科目", toast());
        click(grade, R.id.ll_grade);
        pick("英语");
        click(grade, R.id.tv_next);
        assertEquals("请选择分类", toast());
        click(grade, R.id.ll_grade_type);
        pick("期末考试");
        click(grade, R.id.tv_next);
        assertEquals("请填写分数", toast());

        clickRow(grade, "张小明");
        type(grade, R.id.et_score, "96.5");
        click(grade, R.id.ll_time);
        // The date is stored with a midnight time, as 2025-06-30 00:00:00.
        pickDate(2025, 6, 30);
        click(addCell(grade.findViewById(R.id.recycler)));
        pickImage(grade, "score.png");
        click(grade, R.id.tv_next);
        StubBackend.await(grade::isFinishing);
        assertEquals("保存成功", toast());
        // The new row is found by its final type, taking the first such score.
        JsonObject saved = server.rows("scores").stream().filter(s -> "final".equals(s.get("type").getAsString())).findFirst().get();
        assertEquals("ch1", saved.get("childrenId").getAsString());
        assertEquals("english", saved.get("subject").getAsString());
        assertEquals(96.5, saved.get("score").getAsDouble(), 0);
        assertEquals("2025-06-30 00:00:00", saved.get("scoreDate").getAsString());
        JsonObject pic = saved.getAsJsonArray("childrenScorePics").get(0).getAsJsonObject();
        // The photo is stored by the address it was uploaded to, which contains /cos/.
        assertTrue(pic.get("fileUrl").getAsString().contains("/cos/"));
    }

    /** The grades tab of the data bank showing 张小明's scores. */
    private View grades(DataBankActivity bank) throws Exception {
        ((TabLayout) bank.findViewById(R.id.tablayout)).getTabAt(1).select();
        idle();
        View grades = view(bank, GradeFragment.class);
        clickRow(grades, "张小明");
        return grades;
    }

    @Test
    public void aScoreIsViewedThenEditedOrDeleted() throws Exception {
        DataBankActivity bank = fromTab(R.id.tv_database, DataBankActivity.class);
        clickRow(grades(bank), "79");
        Intent lookRequest = next(bank, LookGradeActivity.class);
        LookGradeActivity look = open(LookGradeActivity.class, lookRequest);
        // The look screen lists each label followed by its value, in this order.
        assertTrue(shown(look).contains("|张小明|科目|英语|考试类型|期中考试|分数|79|考试日期|2025-04-26|"));

        click(look, R.id.tv_next);
        Intent editRequest = next(look, InstallGradeActivity.class);
        InstallGradeActivity edit = open(InstallGradeActivity.class, editRequest);
        assertEquals("79", text(edit, R.id.et_score));
        assertEquals("英语", text(edit, R.id.tv_grade));
        // Clearing the score on an edit is refused just as on a new entry.
        type(edit, R.id.et_score, "");
        click(edit, R.id.tv_next);
        assertEquals("请填写分数", toast());
        type(edit, R.id.et_score, "81");
        click(edit, R.id.tv_next);
        StubBackend.await(edit::isFinishing);
        // Editing changes only the score of row sc6; its subject stays english.
        assertEquals(81, row("scores", "sc6").get("score").getAsInt());
        assertEquals("english", row("scores", "sc6").get("subject").getAsString());
        answer(look, editRequest, edit);
        // The look screen finishes when the edit returns, and then passes its own result back to
        // the bank.
        assertTrue(look.isFinishing());
        answer(bank, lookRequest, look);
        // The grades tab reloads its first child's (张小红's, none) scores.
        View list = view(bank, GradeFragment.class);
        // The 2025-04-25 row going away shows that the reload has finished.
        StubBackend.await(() -> find(list, "2025-04-25") == null);

        // Selecting 张小明 again shows the edited score of 81.
        clickRow(grades(bank), "81");
        LookGradeActivity again = open(LookGradeActivity.class, next(bank, LookGradeActivity.class));
        click(again, R.id.tv_next);
        InstallGradeActivity delete = open(InstallGradeActivity.class, next(again, InstallGradeActivity.class));
        click(delete, R.id.tv_delete);
        confirm();
        StubBackend.await(delete::isFinishing);
        // Deleting after the confirm removes sc6 from the backend.
        assertNull(row("scores", "sc6"));
    }

    @Test
    public void analysingAPeriodShowsTheAverageAndLevel() throws Exception {
        AssessGradeActivity assess = fromTab(R.id.tv_evaluation, AssessGradeActivity.class);
        // The subject list loads from the backend; 数学 showing marks the screen as ready.
        StubBackend.await(() -> find(assess.getWindow().getDecorView(), "数学") != null);
        click(assess, R.id.tv_click_analyze);
        // Without dates the analysis is refused before any other check.
        assertEquals("请选择时间", toast());
        clickRow(assess, "张小明");
        clickRow(assess, "单元测试");
        clickRow(assess, "期中考试");
        clickRow(assess, "数学");
        click(assess, R.id.tv_time_start);
        pickDate(2025, 3, 1);
        click(assess, R.id.tv_time_end);
        pickDate(2025, 3, 15);
        click(assess, R.id.tv_click_analyze);
        // 1 to 15 March spans 14 days, under the 30-day minimum.
        assertEquals("时间间隔不能少于30天", toast());
        click(assess, R.id.tv_time_start);
        pickDate(2024, 1, 1);
        click(assess, R.id.tv_click_analyze);
        // From 2024-01-01 to 2025-03-15 meets the minimum but holds none of the chosen scores.
        assertEquals("所选时间段内暂无成绩", toast());

        click(assess, R.id.tv_time_end);
        pickDate(2025, 6, 30);
        click(assess, R.id.tv_click_analyze);
        // Up to 2025-06-30 the chosen scores give an average of 89.0, awaited because the analysis
        // answers asynchronously.
        StubBackend.await(() -> text(assess, R.id.tv_score_average).equals("平均分：89.0"));
        assertEquals("孩子成绩良好，部分知识点还需巩固。", text(assess, R.id.tv_score_info));
        assertEquals("超过了50%的同学", text(assess, R.id.tv_score_math));
        assertEquals(View.VISIBLE, assess.findViewById(R.id.ll_score).getVisibility());
    }
}
