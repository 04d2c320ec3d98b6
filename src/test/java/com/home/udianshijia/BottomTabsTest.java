/*
 * Drives MainActivity's bottom bar under Robolectric. Launch puts a BottomFragment on top of the
 * activity, and its child fragment manager holds one page per tab. Tapping a tab's child view is
 * expected to leave exactly one page visible and to swap each tab's icon drawable and title colour
 * between the selected and unselected pairs. The bottom field must be set before assertTab runs,
 * because that helper reads the bar from it.
 */
package com.home.udianshijia;

import static com.home.udianshijia.TestSupport.launch;
import static com.home.udianshijia.TestSupport.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.home.udianshijia.ui.bottom.BottomFragment;
import com.home.udianshijia.ui.home.HomeFragment;
import com.home.udianshijia.ui.rank.RankListFragment;
import com.home.udianshijia.ui.user.UserFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BottomTabsTest {

    private BottomFragment bottom;

    /**
     * Checks one tab by its position in the bar. The icon is compared by the drawable resource id
     * that Robolectric's shadow recorded when the drawable was created. The expected colour goes
     * through ContextCompat, so both sides are ARGB ints rather than resource ids.
     */
    private void assertTab(int index, int icon, int color) {
        ViewGroup tab = (ViewGroup) ((ViewGroup) TestSupport.view(bottom, R.id.bottom_bar)).getChildAt(index);
        ImageView iconView = tab.findViewById(R.id.iv_tab_icon);
        assertEquals(icon, shadowOf(iconView.getDrawable()).getCreatedFromResId());
        assertEquals(ContextCompat.getColor(bottom.requireContext(), color),
                ((TextView) tab.findViewById(R.id.tv_tab_title)).getCurrentTextColor());
    }

    @Test
    public void tapShowsTheTabAndSwapsIconsAndColours() throws Exception {
        MainActivity activity = launch();
        bottom = top(activity.getSupportFragmentManager());
        assertTrue(top(bottom.getChildFragmentManager()) instanceof HomeFragment);
        assertEquals("首页", ((TextView) ((ViewGroup) ((ViewGroup) TestSupport.view(bottom, R.id.bottom_bar))
                .getChildAt(0)).findViewById(R.id.tv_tab_title)).getText().toString());
        assertTab(0, R.drawable.tab_home_select, R.color.main_color);
        assertTab(1, R.drawable.tab_rank_un_select, R.color.tab_default_color);

        ((ViewGroup) TestSupport.view(bottom, R.id.bottom_bar)).getChildAt(1).performClick();
        TestSupport.idle();
        Fragment shown = top(bottom.getChildFragmentManager());
        assertTrue(shown instanceof RankListFragment);
        // Counts the child fragments that are not hidden; 1 means the previous page was hidden
        // rather than left showing under the new one.
        assertEquals(1, bottom.getChildFragmentManager().getFragments().stream().filter(f -> !f.isHidden()).count());
        assertTab(0, R.drawable.tab_home_un_select, R.color.tab_default_color);
        assertTab(1, R.drawable.tab_rank_select, R.color.main_color);
        assertTab(2, R.drawable.tab_my_un_select, R.color.tab_default_color);

        ((ViewGroup) TestSupport.view(bottom, R.id.bottom_bar)).getChildAt(2).performClick();
        TestSupport.idle();
        UserFragment user = top(bottom.getChildFragmentManager());
        // Reads the first child of the first child of the user page's root view, so this check
        // depends on the title sitting at that depth of the layout.
        assertEquals("我的", ((TextView) ((ViewGroup) ((ViewGroup) user.requireView()).getChildAt(0)).getChildAt(0)).getText().toString());
        assertTab(2, R.drawable.tab_my_select, R.color.main_color);
    }
}
