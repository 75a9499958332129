/*
 * Opens the data bank from the children tab and walks its two top tabs, results and grades,
 * checking what each child's lists show and which Intents they start. Fragments are found by class
 * through view, and each list is awaited because it loads from the backend after the screen opens.
 * Choosing a child starts a request whose progress dialog is awaited with settled before a class
 * row is clicked, so the click lands on the reloaded list.
 */
package com.zk.organ.child;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import com.zk.organ.R;
import com.zk.organ.StubBackend;
import com.zk.organ.trunk.entity.ResultPhotoEntity;
import com.zk.organ.ui.activity.DataBankActivity;
import com.zk.organ.ui.activity.ResultDetailsActivity;
import com.zk.organ.ui.fragment.ClassNotesFragment;
import com.zk.organ.ui.fragment.GradeFragment;
import com.zk.organ.ui.fragment.OtherResultFragment;
import com.zk.organ.ui.fragment.ResultFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The data bank: results and class notes per child, and the grades list with its filter. */
@RunWith(RobolectricTestRunner.class)
public class DataBankTest extends ChildScreens {

    private static String tabText(TabLayout tabs, int i) {
        // Each tab carries a custom view whose second child is the label.
        return ((TextView) ((android.view.ViewGroup) tabs.getTabAt(i).getCustomView()).getChildAt(1)).getText().toString();
    }

    @Test
    public void resultsAndClassNotesShowEachChildsClassesAndOpenOne() throws Exception {
        DataBankActivity bank = fromTab(R.id.tv_database, DataBankActivity.class);
        TabLayout tabs = bank.findViewById(R.id.tablayout);
        assertEquals("成果", tabText(tabs, 0));
        assertEquals("成绩", tabText(tabs, 1));

        View other = view(bank, OtherResultFragment.class);
        // The class rows load from the backend, so the test waits for one before clicking.
        StubBackend.await(() -> find(other, "作品展示") != null);
        clickRow(other, "张小明");
        settled();
        clickRow(other, "作品展示");
        // The class row passes the chosen child and the class value to the details screen as one
        // entity.
        ResultPhotoEntity works = (ResultPhotoEntity) next(bank, ResultDetailsActivity.class).getSerializableExtra("resultPhotoEntity");
        assertEquals("ch1", works.getChildrenId());
        assertEquals("works", works.getValue());

        View result = view(bank, ResultFragment.class);
        ((TabLayout) result.findViewById(R.id.tablayout)).getTabAt(1).select();
        // Lets the newly selected tab create its fragment before it is looked up.
        idle();
        View notes = view(bank, ClassNotesFragment.class);
        StubBackend.await(() -> find(notes, "错题本") != null);
        clickRow(notes, "张小明");
        settled();
        clickRow(notes, "错题本");
        ResultDetailsActivity details = open(ResultDetailsActivity.class, next(bank, ResultDetailsActivity.class));
        StubBackend.await(() -> shown(details).contains("|错题整理|"));
        assertEquals("错题本", text(details, R.id.titleInfo));
    }

    @Test
    public void gradesListTheChosenChildsScoresAndFilterThem() throws Exception {
        DataBankActivity bank = fromTab(R.id.tv_database, DataBankActivity.class);
        ((TabLayout) bank.findViewById(R.id.tablayout)).getTabAt(1).select();
        idle();
        View grades = view(bank, GradeFragment.class);
        clickRow(grades, "张小明");
        // 79 is one of 张小明's scores; waiting for it shows the list has loaded.
        StubBackend.await(() -> find(grades, "79") != null);
        assertTrue(find(grades, "期中考试") != null && find(grades, "2025-04-26") != null);

        click(grades.findViewById(R.id.tv_subject));
        pick("数学");
        click(grades.findViewById(R.id.tv_query));
        // After the 数学 filter is applied the 79 row goes, while 92 and 86 remain and no 英语 entry
        // shows.
        StubBackend.await(() -> find(grades, "79") == null);
        assertTrue(find(grades, "92") != null && find(grades, "86") != null);
        assertFalse(find(grades, "英语") != null);
    }
}
