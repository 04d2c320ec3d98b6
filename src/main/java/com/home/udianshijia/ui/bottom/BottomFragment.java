/*
 * Builds a three-tab bottom navigation by handing the base class its configuration: each tab's
 * label, icon and page fragment, the starting tab, the highlight colour and the selected and
 * unselected icon sets. Tab switches run without transition animation.
 */
package com.home.udianshijia.ui.bottom;

import androidx.core.content.ContextCompat;

import com.home.udianshijia.R;
import com.home.udianshijia.ui.home.HomeFragment;
import com.home.udianshijia.ui.rank.RankListFragment;
import com.home.udianshijia.ui.user.UserFragment;

import java.util.LinkedHashMap;

import me.yokeyword.fragmentation.anim.DefaultNoAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class BottomFragment extends BaseBottomFragment {
    @Override
    public LinkedHashMap<BottomTabBean, BottomItemFragment> setItems(BottomItemBuilder builder) {
        LinkedHashMap<BottomTabBean, BottomItemFragment> items = new LinkedHashMap<>();
        // Home starts with its selected icon because it is the initial tab, while the other two
        // start unselected.
        items.put(new BottomTabBean(R.drawable.tab_home_select, getString(R.string.tab_home)), HomeFragment.newInstance());
        items.put(new BottomTabBean(R.drawable.tab_rank_un_select, getString(R.string.tab_source)), RankListFragment.newInstance());
        items.put(new BottomTabBean(R.drawable.tab_my_un_select, getString(R.string.tab_user)), UserFragment.newInstance());
        return items;
    }

    @Override
    public int setIndexFragment() {
        return 0;
    }

    @Override
    public int setClickColor() {
        return ContextCompat.getColor(mActivity, R.color.main_color);
    }

    /**
     * Both icon arrays are ordered to match the map's insertion order, one entry per tab.
     */
    @Override
    public int[] setClickIcon() {
        return new int[]{R.drawable.tab_home_select, R.drawable.tab_rank_select, R.drawable.tab_my_select};
    }

    @Override
    public int[] setDefaultIcon() {
        return new int[]{R.drawable.tab_home_un_select, R.drawable.tab_rank_un_select, R.drawable.tab_my_un_select};
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultNoAnimator();
    }

    public static BottomFragment newInstance() {
        return new BottomFragment();
    }
}
