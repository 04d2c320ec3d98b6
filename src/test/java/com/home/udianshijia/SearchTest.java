/*
 * Searches from a bottom tab's search icon and checks the results page. search() launches the
 * activity, switches tab, opens SearchFragment, types a query and returns the SearchTabFragment
 * that appears among its children. assertOpensPlay taps a view, expects the play screen, then
 * expects back to return to the SearchFragment saved in the search field.
 */
package com.home.udianshijia;

import static com.home.udianshijia.TestSupport.click;
import static com.home.udianshijia.TestSupport.clickRow;
import static com.home.udianshijia.TestSupport.texts;
import static com.home.udianshijia.TestSupport.top;
import static com.home.udianshijia.TestSupport.view;
import static com.home.udianshijia.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.home.udianshijia.ui.bottom.BottomFragment;
import com.home.udianshijia.ui.home.PlayV2Fragment;
import com.home.udianshijia.ui.home.SearchFragment;
import com.home.udianshijia.ui.home.SearchTabFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    private MainActivity activity;
    private SearchFragment search;

    /** Searches from the search icon of the given bottom tab. */
    private SearchTabFragment search(int tab, String text) throws Exception {
        activity = TestSupport.launch();
        BottomFragment bottom = top(activity.getSupportFragmentManager());
        ((ViewGroup) view(bottom, R.id.bottom_bar)).getChildAt(tab).performClick();
        TestSupport.idle();
        click(top(bottom.getChildFragmentManager()), R.id.iv_search);
        search = top(activity.getSupportFragmentManager());
        EditText field = view(search, R.id.et_search);
        // The hint is checked first because an empty field searches the hint text, which the first
        // test relies on.
        assertEquals("庆余年", field.getHint().toString());
        field.setText(text);
        click(search, R.id.tv_search);
        // Results come back from the io thread, and top returns null until a child fragment shows,
        // so this waits for one.
        waitFor(() -> top(search.getChildFragmentManager()) != null);
        return top(search.getChildFragmentManager());
    }

    private void assertOpensPlay(View tapped, String title) {
        tapped.performClick();
        TestSupport.idle();
        PlayV2Fragment play = top(activity.getSupportFragmentManager());
        assertEquals(title, ((TextView) view(play, R.id.tv_title)).getText().toString());
        // Only a non-empty description is required, so the check does not depend on the exact text
        // the server sends.
        assertTrue(((TextView) view(play, R.id.tv_description)).length() > 0);
        activity.onBackPressed();
        TestSupport.idle();
        // Compares by identity with the saved search fragment, which proves back popped only the
        // play screen.
        assertEquals(search, top(activity.getSupportFragmentManager()));
    }

    @Test
    public void emptyFieldSearchesTheHintAndTapsOpenPlay() throws Exception {
        // Tab 0 with an empty field: the hint becomes the query, so the only hit is the hint's
        // title.
        SearchTabFragment tab = search(0, "");
        RecyclerView hits = view(tab, R.id.recyclerView_search);
        assertEquals(Arrays.asList("庆余年"), texts(hits, R.id.tv_title));
        assertEquals(View.VISIBLE, view(tab, R.id.iv_thumb).getVisibility());
        assertEquals(View.GONE, view(tab, R.id.layout_no).getVisibility());
        RecyclerView recommend = view(tab, R.id.recyclerView_recommend);
        waitFor(() -> recommend.getAdapter().getItemCount() == 13);
        assertEquals(View.VISIBLE, view(tab, R.id.layout_recommend).getVisibility());
        // After results show, the ad container's first child is expected to be an AdView.
        assertTrue(((ViewGroup) view(tab, R.id.container_ad)).getChildAt(0) instanceof AdView);

        assertOpensPlay(TestSupport.row(hits, 0), "庆余年");
        assertOpensPlay(view(tab, R.id.iv_thumb), "庆余年");
        String first = texts(recommend, R.id.tv_title).get(0);
        assertOpensPlay(TestSupport.row(recommend, 0), first);
    }

    @Test
    public void noHitShowsTheEmptyState() throws Exception {
        // Tab 1 is the rank tab. A query with no hit hides the thumbnail and the hit list and
        // shows layout_no.
        SearchTabFragment tab = search(1, "zzz");
        assertEquals(View.VISIBLE, view(tab, R.id.layout_no).getVisibility());
        assertEquals(View.GONE, view(tab, R.id.iv_thumb).getVisibility());
        assertEquals(View.GONE, view(tab, R.id.recyclerView_search).getVisibility());
        // from the rank tab the kind is 电视剧: the recommended grid lists its channels
        waitFor(() -> ((RecyclerView) view(tab, R.id.recyclerView_recommend)).getAdapter().getItemCount() == 4);
    }
}
