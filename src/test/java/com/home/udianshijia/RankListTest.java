/*
 * Exercises the rank tab. openRankTab launches the activity, taps the second bottom tab and stores
 * the page on top of the bottom fragment's children in the rank field, which list() and both tests
 * read. One test walks the channel, sort and region chips and checks the grid rows, paging and the
 * play and search screens. The other starts with the server stopped, checks the error state, and
 * expects a retry to load data once the server is back on the same port.
 */
package com.home.udianshijia;

import static com.home.udianshijia.TestSupport.clickRow;
import static com.home.udianshijia.TestSupport.texts;
import static com.home.udianshijia.TestSupport.top;
import static com.home.udianshijia.TestSupport.view;
import static com.home.udianshijia.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.home.udianshijia.ui.bottom.BottomFragment;
import com.home.udianshijia.ui.home.PlayV2Fragment;
import com.home.udianshijia.ui.home.SearchFragment;
import com.home.udianshijia.ui.rank.RankListFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import apistub.ContentApiServer;

@RunWith(RobolectricTestRunner.class)
public class RankListTest {

    private MainActivity activity;
    private RankListFragment rank;

    /**
     * Must run before list() or any other read of rank, which stays null until then.
     */
    private void openRankTab() throws Exception {
        activity = TestSupport.launch();
        BottomFragment bottom = top(activity.getSupportFragmentManager());
        ((ViewGroup) view(bottom, R.id.bottom_bar)).getChildAt(1).performClick();
        TestSupport.idle();
        rank = top(bottom.getChildFragmentManager());
    }

    private RecyclerView list(int id) {
        return view(rank, id);
    }

    @Test
    public void chipsFiltersGridAndTaps() throws Exception {
        openRankTab();
        waitFor(() -> list(R.id.recyclerView_data).getAdapter().getItemCount() == 4);
        assertEquals(Arrays.asList("电视剧", "电影", "综艺", "港剧", "台剧"), texts(list(R.id.recyclerView_channel), R.id.tv_label));
        assertEquals(Arrays.asList("全部地区", "内地", "韩国"), texts(list(R.id.recyclerView_region), R.id.tv_label));
        assertEquals("电视剧", texts(list(R.id.recyclerView_data), R.id.tv_type).get(0));

        clickRow(list(R.id.recyclerView_channel), 1);
        // Tapping a channel reloads both the grid and the year chips; 3 rows and these year labels
        // are what the server gives for the second channel.
        waitFor(() -> list(R.id.recyclerView_data).getAdapter().getItemCount() == 3);
        assertEquals(Arrays.asList("全部年份", "2019", "2018"), texts(list(R.id.recyclerView_year), R.id.tv_label));
        // both sorts give the same rows here: wait for the sort's own answer, a new list
        Object shown = ((BaseQuickAdapter<?, ?>) list(R.id.recyclerView_data).getAdapter()).getData();
        clickRow(list(R.id.recyclerView_sort), 1);
        waitFor(() -> ((BaseQuickAdapter<?, ?>) list(R.id.recyclerView_data).getAdapter()).getData() != shown);
        assertEquals(Arrays.asList("流浪地球", "寄生虫", "绿皮书 Green Book"), texts(list(R.id.recyclerView_data), R.id.tv_title));
        assertEquals(activity.getColor(R.color.main_color),
                ((TextView) TestSupport.row(list(R.id.recyclerView_sort), 1)).getCurrentTextColor());
        clickRow(list(R.id.recyclerView_region), 2);
        waitFor(() -> texts(list(R.id.recyclerView_data), R.id.tv_title).equals(Arrays.asList("绿皮书 Green Book")));

        // page 2 comes back empty: the rows shown stay
        ((SmartRefreshLayout) view(rank, R.id.smartRefreshLayout_rank)).autoLoadMore();
        // Waits on isLoading turning false, because the row count does not change when an empty
        // page arrives.
        waitFor(() -> !((SmartRefreshLayout) view(rank, R.id.smartRefreshLayout_rank)).isLoading());
        assertEquals(Arrays.asList("绿皮书 Green Book"), texts(list(R.id.recyclerView_data), R.id.tv_title));

        clickRow(list(R.id.recyclerView_data), 0);
        PlayV2Fragment play = top(activity.getSupportFragmentManager());
        assertEquals("绿皮书 Green Book", ((TextView) view(play, R.id.tv_title)).getText().toString());
        // Back pops the play screen, so the rank page is visible again before its search icon is
        // clicked.
        activity.onBackPressed();
        TestSupport.idle();
        TestSupport.click(rank, R.id.iv_search);
        assertTrue(top(activity.getSupportFragmentManager()) instanceof SearchFragment);
    }

    @Test
    public void errorStateRetriesOnceTheServerIsBack() throws Exception {
        // Starting the server here before stopping it means the launch inside openRankTab finds
        // server non-null and does not start a new one, so every request fails.
        TestSupport.startServer();
        int port = TestSupport.server.port();
        TestSupport.server.stop();
        try {
            openRankTab();
            // The visible retry button signals that the failed load was handled. It is awaited
            // because the failure arrives from the io thread.
            waitFor(() -> view(rank, R.id.btn_retry).getVisibility() == View.VISIBLE);
            assertEquals("网络连接失败", ((TextView) view(rank, R.id.tv_state)).getText().toString());
            // a failed pull-to-refresh still ends the header
            SmartRefreshLayout refresh = view(rank, R.id.smartRefreshLayout_rank);
            refresh.autoRefresh();
            waitFor(() -> refresh.getState() == RefreshState.None);
        } finally {
            TestSupport.server = ContentApiServer.start(port);
        }
        // Runs after the finally block, so the server is up again on the same port and the base
        // URL still matches.
        TestSupport.click(rank, R.id.btn_retry);
        waitFor(() -> list(R.id.recyclerView_data).getAdapter().getItemCount() == 4);
        // The parent of the state text is the whole error layout, and it must be gone once data
        // loads.
        assertEquals(View.GONE, ((View) view(rank, R.id.tv_state).getParent()).getVisibility());
    }
}
