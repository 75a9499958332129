/*
 * Walks the paths from the home tab to the organisation results: the two-level category lists, the
 * keyword screen with hot terms and saved history, and the filters on the results screen. Each
 * screen is opened with the place saved before the test under tip_bean. Follow-on screens are
 * opened from the intent the previous one started, and any results come back through
 * receiveResult. Result lists load asynchronously, so found() waits for the list to be visible
 * before reading its names.
 */
package com.zk.organ.home;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.zk.organ.R;
import com.zk.organ.local.TipLocation;
import com.zk.organ.ui.activity.AllTypeCourseActivity;
import com.zk.organ.ui.activity.SearchEngineActivity;
import com.zk.organ.ui.activity.SearchOrganActivity;
import com.zk.organ.ui.activity.SpecificLocationTypeActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** From the home tab to organisations: categories, keywords with hot terms and history, then the filters. */
public class SearchTest extends Home {
    /**
     * The saved location passed to each search screen as tip_bean. It is refreshed before every
     * test.
     */
    private TipLocation place;

    @Before
    public void placeSaved() {
        place = place();
    }

    /**
     * Waits until the result list is visible, then returns its row names joined, so the caller can
     * compare against a single expected name.
     */
    private static String found(SearchOrganActivity search) throws Exception {
        RecyclerView list = search.findViewById(R.id.recyclerView);
        await(() -> list.isShown());
        return names(list);
    }

    @Test
    public void categoriesLeadToTheirOrganisations() throws Exception {
        AllTypeCourseActivity types = open(AllTypeCourseActivity.class, new Intent().putExtra("tip_bean", place));
        ListView first = types.findViewById(R.id.first_list), second = types.findViewById(R.id.second_list);
        await(() -> labels(second).contains("语文"));
        assertEquals("[学科辅导, 艺术培训, 体育运动, 科技编程, 语言培训]", labels(first));
        // Position 1 of the first list is its second category.
        first.performItemClick(null, 1, 0);
        // Each second-level list starts with "全部" at position 0, so position 1 is the first real
        // subcategory.
        await(() -> labels(second).equals("[全部, 钢琴, 美术, 舞蹈]"));
        second.performItemClick(null, 1, 0);
        // Picking a subcategory finishes the category screen after it has started the results
        // screen.
        assertTrue(types.isFinishing());
        SearchOrganActivity search = open(SearchOrganActivity.class, next(types));
        assertEquals("星辰艺术培训中心", found(search));
        assertTrue(texts(search).contains("钢琴"));
    }

    @Test
    public void keywordsWithHotTermsAndSavedHistory() throws Exception {
        SearchEngineActivity engine = open(SearchEngineActivity.class, new Intent().putExtra("tip_bean", place));
        // Hot terms load asynchronously. The test waits until all four are present before
        // comparing their order.
        await(() -> texts(engine.findViewById(R.id.flow_hot_search)).size() == 4);
        assertEquals("[钢琴, 少儿编程, 游泳, 英语口语]", texts(engine.findViewById(R.id.flow_hot_search)).toString());
        assertFalse(engine.findViewById(R.id.ll_history).isShown());
        EditText edit = engine.findViewById(R.id.edit_search_title_loction);
        edit.setText("编程");
        // IME_ACTION_SEND on the search field submits the typed keyword, the same as the
        // keyboard's send key.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertEquals("小码农编程学院", found(open(SearchOrganActivity.class, next(engine))));

        // the term is kept; a hot term is kept too and searched at once
        SearchEngineActivity again = open(SearchEngineActivity.class, new Intent().putExtra("tip_bean", place));
        // A fresh engine screen lists the earlier keyword, which shows that history outlives the
        // activity.
        assertEquals("[编程]", texts(again.findViewById(R.id.flow_history_search)).toString());
        clickRow(again, "游泳");
        assertEquals("飞鱼游泳俱乐部", found(open(SearchOrganActivity.class, next(again))));
        SearchEngineActivity third = open(SearchEngineActivity.class, new Intent().putExtra("tip_bean", place));
        // Tapping a hot term also records it, so the history now holds two entries.
        assertEquals(2, texts(third.findViewById(R.id.flow_history_search)).size());
        third.findViewById(R.id.iv_search_del_history).performClick();
        // After the history is cleared, even an engine opened without a place shows no history
        // block.
        assertFalse(open(SearchEngineActivity.class, new Intent()).findViewById(R.id.ll_history).isShown());
    }

    @Test
    public void filtersByCategoryAndPlace() throws Exception {
        // These extras are the ones the category screen passes when a subcategory is chosen.
        SearchOrganActivity search = open(SearchOrganActivity.class, new Intent().putExtra("tip_bean", place)
                .putExtra("type_name", "艺术培训").putExtra("type_value", "art").putExtra("child_id", "k2").putExtra("source_id", "k2"));
        assertEquals("星辰艺术培训中心", found(search));
        search.findViewById(R.id.tv_type_text).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView first = popup.getContentView().findViewById(R.id.classify_first_list);
        ListView second = popup.getContentView().findViewById(R.id.classify_second_list);
        await(() -> labels(second).contains("舞蹈"));
        // Position 2 is the third first-level category. Its second list holds "全部" plus two
        // sports.
        first.performItemClick(null, 2, 0);
        await(() -> labels(second).equals("[全部, 游泳, 篮球]"));
        second.performItemClick(null, 1, 0);
        // found() is re-evaluated inside await because the list reloads after the popup choice.
        await(() -> found(search).equals("飞鱼游泳俱乐部"));
        assertFalse(popup.isShowing());
        assertTrue(texts(search).containsAll(java.util.Arrays.asList("游泳", "9.8km")));

        // another place: a hot business district near the pool
        search.findViewById(R.id.tv_locate_text).performClick();
        Intent pick = next(search);
        SpecificLocationTypeActivity places = open(SpecificLocationTypeActivity.class, pick);
        clickRow(places, "红星");
        // The place picker's result is handed back by hand with receiveResult, since Robolectric
        // does not return results between activities.
        shadowOf(search).receiveResult(pick, shadowOf(places).getResultCode(), shadowOf(places).getResultIntent());
        await(() -> texts(search).containsAll(java.util.Arrays.asList("243m", "红星")));
        row(search.findViewById(R.id.recyclerView), 0).performClick();
        // After re-sorting by the new place, the first row opens the organisation with id c3.
        assertEquals("c3", next(search).getStringExtra("companyID"));
    }
}
