/*
 * Checks the home page's kind chips. openKind launches the activity, verifies the six chip labels
 * and taps one, after which an AllCategoryFragment is expected on top of the activity's fragments.
 * The tests then wait for the grid to fill from the server, tap the year and region filters and
 * compare the rows. They also check that the screen turns on a light status bar while shown and
 * turns it off on leaving, and that refresh ends whether the server is up or down.
 */
package com.home.udianshijia;

import static com.home.udianshijia.TestSupport.clickRow;
import static com.home.udianshijia.TestSupport.texts;
import static com.home.udianshijia.TestSupport.top;
import static com.home.udianshijia.TestSupport.view;
import static com.home.udianshijia.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.BarUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.home.udianshijia.ui.bottom.BottomFragment;
import com.home.udianshijia.ui.home.AllCategoryFragment;
import com.home.udianshijia.ui.home.HomeFragment;
import com.home.udianshijia.ui.home.PlayV2Fragment;
import com.home.udianshijia.ui.home.SearchFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import apistub.ContentApiServer;

@RunWith(RobolectricTestRunner.class)
public class HomeCategoryTest {

    private MainActivity activity;

    /**
     * Launches a fresh activity on every call and stores it in the activity field, which the tests
     * later use for colours and the status bar. position indexes the chip list, so 0 is the first
     * chip.
     */
    private AllCategoryFragment openKind(int position) throws Exception {
        activity = TestSupport.launch();
        HomeFragment home = top(((BottomFragment) top(activity.getSupportFragmentManager())).getChildFragmentManager());
        RecyclerView kinds = view(home, R.id.recyclerView_kind);
        assertEquals(Arrays.asList("全部", "电视剧", "电影", "综艺", "港剧", "台剧"), texts(kinds, R.id.tv_label));
        clickRow(kinds, position);
        return top(activity.getSupportFragmentManager());
    }

    @Test
    public void homeOpensTheKindsCategoryScreenAndBack() throws Exception {
        AllCategoryFragment category = openKind(1);
        RecyclerView grid = view(category, R.id.recyclerView_data);
        // The grid loads off the main thread, so the row count is awaited rather than asserted; 4
        // is the count the server returns for the second chip.
        waitFor(() -> grid.getAdapter().getItemCount() == 4);
        assertEquals("电视剧", ((TextView) view(category, R.id.tv_title)).getText().toString());
        assertTrue(BarUtils.isStatusBarLightMode(activity));
        assertEquals(Arrays.asList("最热", "最新"), texts(view(category, R.id.recyclerView_sort), R.id.tv_label));

        clickRow(view(category, R.id.recyclerView_year), 2);
        waitFor(() -> texts(grid, R.id.tv_title).equals(Arrays.asList("山海情")));
        assertEquals(activity.getColor(R.color.main_color),
                ((TextView) TestSupport.row(view(category, R.id.recyclerView_year), 2)).getCurrentTextColor());

        clickRow(grid, 0);
        PlayV2Fragment play = top(activity.getSupportFragmentManager());
        assertEquals("山海情", ((TextView) view(play, R.id.tv_title)).getText().toString());
        TestSupport.click(play, R.id.iv_back);
        TestSupport.click(category, R.id.iv_search);
        SearchFragment search = top(activity.getSupportFragmentManager());
        assertEquals(0, search.getArguments().getInt("type"));
        TestSupport.click(search, R.id.iv_back);
        TestSupport.click(category, R.id.iv_back);
        assertTrue(top(activity.getSupportFragmentManager()) instanceof BottomFragment);
        assertFalse(BarUtils.isStatusBarLightMode(activity));
    }

    @Test
    public void allListsEveryKindAndRefreshes() throws Exception {
        AllCategoryFragment category = openKind(0);
        RecyclerView grid = view(category, R.id.recyclerView_data);
        waitFor(() -> grid.getAdapter().getItemCount() == 13);
        assertEquals("全部", ((TextView) view(category, R.id.tv_title)).getText().toString());
        clickRow(view(category, R.id.recyclerView_region), 2);
        waitFor(() -> grid.getAdapter().getItemCount() == 2);
        BaseQuickAdapter<?, ?> regions = (BaseQuickAdapter<?, ?>) ((RecyclerView) view(category, R.id.recyclerView_region)).getAdapter();
        // Keeps this list object so the test can tell when refresh has replaced it. Identity
        // rather than contents is compared, because the new rows can equal the old ones.
        Object shown = regions.getData();
        SmartRefreshLayout refresh = view(category, R.id.smartRefreshLayout_rank);
        refresh.autoRefresh();
        // All three must hold before refresh counts as finished: a new region list, the grid still
        // filtered to 2 rows, and the header back at None.
        waitFor(() -> regions.getData() != shown && grid.getAdapter().getItemCount() == 2 && refresh.getState() == RefreshState.None);

        // with the server down the refresh fails, and the header still ends
        int port = TestSupport.server.port();
        // Stops the server so the next request fails. The finally block restarts it on the same
        // port, which matters because the base URL in TestSupport is set only once and names that
        // port; later tests in the run depend on it.
        TestSupport.server.stop();
        try {
            // A true return only shows that the refresh began; the wait that follows proves the
            // header returns to None after the failed request.
            assertTrue(refresh.autoRefresh());
            waitFor(() -> refresh.getState() == RefreshState.None);
        } finally {
            TestSupport.server = ContentApiServer.start(port);
        }
    }
}
