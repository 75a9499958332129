/*
 * Records achievements and class notes on InstallResultActivity's two tabs, then browses, edits
 * and deletes one result from the data bank. Each tab is a BasePhotoFragment; fill picks its type,
 * adds one image through the grid's add cell and waits for photoUrl to hold the uploaded address
 * before save is clicked. The last test moves from the bank's class row to ResultDetailsActivity
 * and on to EditChildResultActivity, returning results with answer so the details list refreshes,
 * and checks the upload dialog and failure handling along the way.
 */
package com.zk.organ.child;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zk.organ.R;
import com.zk.organ.StubBackend;
import com.zk.organ.ui.activity.DataBankActivity;
import com.zk.organ.ui.activity.EditChildResultActivity;
import com.zk.organ.ui.activity.InstallResultActivity;
import com.zk.organ.ui.activity.ResultDetailsActivity;
import com.zk.organ.ui.adapte.UpdateImageAdapter;
import com.zk.organ.ui.fragment.BasePhotoFragment;
import com.zk.organ.ui.fragment.OtherResultFragment;
import com.zk.organ.ui.fragment.ResultClassFragment;
import com.zk.organ.ui.fragment.ResultOtherFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Recording results and class notes with photos, a class of results by date, editing and deleting one. */
@RunWith(RobolectricTestRunner.class)
public class ResultTest extends ChildScreens {

    /** Picks the type, adds a photo and waits until it is uploaded, on one tab of InstallResultActivity. */
    private void fill(InstallResultActivity install, Class<? extends BasePhotoFragment> tab, String type) throws Exception {
        // The fragment is kept so its photoUrl list can be polled until the upload ends.
        BasePhotoFragment fragment = fragment(install, tab);
        View page = fragment.getView();
        click(page.findViewById(R.id.ll_type));
        pick(type);
        click(GradeTest.addCell(page.findViewById(R.id.recycler)));
        pickImage(install, type + ".png");
        // One URL in the list means the single upload has finished and the save can include it.
        StubBackend.await(() -> fragment.photoUrl.size() == 1);
    }

    @Test
    public void recordingAnAchievementSavesItsPhotoAndVisibility() throws Exception {
        InstallResultActivity install = fromTab(R.id.tv_achievements, InstallResultActivity.class);
        View other = view(install, ResultOtherFragment.class);
        click(install, R.id.tv_next);
        // With no type picked the save is refused.
        assertEquals("请选择类型", toast());
        clickRow(other, "张小明");
        fill(install, ResultOtherFragment.class, "学习打卡");
        type(install, R.id.et_result_info_install, "每天阅读半小时");
        // Ticking the checkbox makes the result public, stored as isOpen Y.
        click(other.findViewById(R.id.checkbox));
        click(install, R.id.tv_next);
        StubBackend.await(install::isFinishing);
        // Index 3 is the fourth harvest row, the one just added.
        JsonObject saved = server.rows("harvests").get(3);
        assertEquals("ch1", saved.get("childrenId").getAsString());
        assertEquals("other", saved.get("harvestType").getAsString());
        // 学习打卡 is stored as the classification study under the harvestType other.
        assertEquals("study", saved.get("classification").getAsString());
        assertEquals("每天阅读半小时", saved.get("remark").getAsString());
        assertEquals("Y", saved.get("isOpen").getAsString());
        assertTrue(saved.getAsJsonArray("childrenHarvestPics").get(0).getAsJsonObject().get("fileUrl").getAsString().contains("/cos/"));
    }

    @Test
    public void recordingAClassNoteNeedsATypeAndAPhoto() throws Exception {
        InstallResultActivity install = fromTab(R.id.tv_achievements, InstallResultActivity.class);
        ((TabLayout) install.findViewById(R.id.tablayout)).getTabAt(1).select();
        idle();
        View notes = view(install, ResultClassFragment.class);
        click(notes.findViewById(R.id.ll_type));
        pick("作文");
        click(install, R.id.tv_next);
        // A type without a photo is refused with the photo-save message.
        assertEquals("图片保存失败", toast());
        fill(install, ResultClassFragment.class, "课堂笔记");
        click(install, R.id.tv_next);
        StubBackend.await(install::isFinishing);
        JsonObject saved = server.rows("harvests").get(3);
        // The note is saved for ch2 as a classNote with isOpen N, since no public box was ticked.
        assertEquals("ch2", saved.get("childrenId").getAsString());
        assertEquals("note", saved.get("harvestType").getAsString());
        assertEquals("classNote", saved.get("classification").getAsString());
        assertEquals("N", saved.get("isOpen").getAsString());
    }

    @Test
    public void aClassOfResultsIsListedByDateThenOneIsEditedAndDeleted() throws Exception {
        DataBankActivity bank = fromTab(R.id.tv_database, DataBankActivity.class);
        View other = view(bank, OtherResultFragment.class);
        StubBackend.await(() -> find(other, "作品展示") != null);
        clickRow(other, "张小明");
        settled();
        clickRow(other, "作品展示");
        ResultDetailsActivity details = open(ResultDetailsActivity.class, next(bank, ResultDetailsActivity.class));
        // The class's results load after the screen opens, so the 2025-04-10 entry is awaited.
        StubBackend.await(() -> shown(details).contains("|2025-04-10|编辑|钢琴考级证书|"));
        click(details, R.id.iv_choose);
        // The drawer lists the years and months of the class's results (its slide-in is drawn, not run, here).
        ExpandableListView dates = details.findViewById(R.id.date_recycler);
        assertEquals("2025年", ((TextView) dates.getChildAt(0)).getText().toString());
        assertEquals("04", ((TextView) dates.getChildAt(1)).getText().toString());
        // Clicks the 04 month row the way a tap on the list would.
        dates.performItemClick(dates.getChildAt(1), 1, 0);

        clickRow(details, "编辑");
        Intent editRequest = next(details, EditChildResultActivity.class);
        EditChildResultActivity edit = open(EditChildResultActivity.class, editRequest);
        assertEquals("作品展示", text(edit, R.id.tv_type_info));
        assertEquals("2025-04-10", text(edit, R.id.tv_time));
        // An upload before the save shows no progress.
        click(GradeTest.addCell(edit.findViewById(R.id.recycler)));
        pickImage(edit, "exam.png");
        UpdateImageAdapter grid = (UpdateImageAdapter) ((RecyclerView) edit.findViewById(R.id.recycler)).getAdapter();
        // Index 1 is the newly added image after the existing one; its upload progress reaching
        // 100 means it finished.
        await(() -> grid.getImageEntits().get(1).getUpdate() == 100);
        // The short sleep and idle give any delayed dialog time to appear before the check that
        // none is showing.
        Thread.sleep(300);
        idle();
        assertTrue(dialog() == null || !dialog().isShowing());
        type(edit, R.id.et_result_info_install, "钢琴八级证书");
        click(edit, R.id.tv_next);
        StubBackend.await(edit::isFinishing);
        assertEquals("钢琴八级证书", row("harvests", "hv3").get("remark").getAsString());
        // The edit keeps the classification works.
        assertEquals("works", row("harvests", "hv3").get("classification").getAsString());
        answer(details, editRequest, edit);
        StubBackend.await(() -> shown(details).contains("|钢琴八级证书|"));

        clickRow(details, "编辑");
        editRequest = next(details, EditChildResultActivity.class);
        EditChildResultActivity delete = open(EditChildResultActivity.class, editRequest);
        // A failed upload is told.
        click(GradeTest.addCell(delete.findViewById(R.id.recycler)));
        // pickImageUnsent adds an image whose upload does not go through; the delete still
        // proceeds after the confirm.
        pickImageUnsent(delete, "lost.png");
        click(delete, R.id.tv_delete);
        confirm();
        StubBackend.await(delete::isFinishing);
        assertNull(row("harvests", "hv3"));
        answer(details, editRequest, delete);
        // Once hv3 is gone and the result is answered back, the details screen shows its
        // no-content view.
        StubBackend.await(() -> details.findViewById(R.id.linear_no_content).getVisibility() == View.VISIBLE);
    }
}
