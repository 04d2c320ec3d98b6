/*
 * Builds the tab bar from subclass callbacks. onCreate takes the starting index and the ordered
 * tab-to-fragment map and splits it into two parallel lists whose positions match the bar's child
 * views. onBindView inflates one tab view per entry, paints each one and loads all fragments into
 * the container. Each tab click swaps fragments and repaints every tab from setClickIcon or
 * setDefaultIcon, whose arrays are indexed by tab position and need an entry for every tab.
 */
package com.home.udianshijia.ui.bottom;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.home.udianshijia.R;
import com.home.udianshijia.base.ProxyFragment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.yokeyword.fragmentation.ISupportFragment;

/**
 * The bottom tab bar over the tabs' fragments. A tap shows that tab's fragment and hides the
 * current one, gives the tapped tab its click icon and colour and the others their default ones.
 */
public abstract class BaseBottomFragment extends ProxyFragment {

    /**
     * A LinkedHashMap iterates in insertion order, so index i names the same tab here, in
     * mItemFragments and in the bar's children.
     */
    private final List<BottomTabBean> mTabBeans = new ArrayList<>();
    private final List<BottomItemFragment> mItemFragments = new ArrayList<>();
    private LinearLayout mBottomBar;
    /**
     * Index of the tab on show. It starts at setIndexFragment and must lie within 0 to the number
     * of tabs minus 1.
     */
    private int mCurrentIndex;

    public abstract LinkedHashMap<BottomTabBean, BottomItemFragment> setItems(BottomItemBuilder builder);

    public abstract int setIndexFragment();

    public abstract int setClickColor();

    public abstract int[] setClickIcon();

    public abstract int[] setDefaultIcon();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCurrentIndex = setIndexFragment();
        for (Map.Entry<BottomTabBean, BottomItemFragment> item : setItems(new BottomItemBuilder()).entrySet()) {
            mTabBeans.add(item.getKey());
            mItemFragments.add(item.getValue());
        }
    }

    @Override
    public Object setLayout() {
        return R.layout.fragment_bottom;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        mBottomBar = rootView.findViewById(R.id.bottom_bar);
        for (int i = 0; i < mTabBeans.size(); i++) {
            View tab = getLayoutInflater().inflate(R.layout.item_bottom_tab, mBottomBar, false);
            ((TextView) tab.findViewById(R.id.tv_tab_title)).setText(mTabBeans.get(i).getTitle());
            // An effectively final copy of i, so each click lambda keeps its own tab index.
            int index = i;
            tab.setOnClickListener(v -> onTabClick(index));
            mBottomBar.addView(tab);
            // The first paint uses each tab's own BottomTabBean icon; paintTab picks only the
            // colour from mCurrentIndex, so the start tab gets the click colour.
            paintTab(i, mTabBeans.get(i).getIcon());
        }
        // All fragments load at once, and the one at mCurrentIndex is shown while the others stay
        // hidden.
        loadMultipleRootFragment(R.id.bottom_container, mCurrentIndex, mItemFragments.toArray(new ISupportFragment[0]));
    }

    private void onTabClick(int index) {
        // Tapping the tab already on show does nothing.
        if (index == mCurrentIndex) {
            return;
        }
        showHideFragment(mItemFragments.get(index), mItemFragments.get(mCurrentIndex));
        // Updated before repainting because paintTab chooses the colour from mCurrentIndex. For
        // example, tapping tab 2 while tab 0 shows swaps fragment 2 in for fragment 0; tab 2 then
        // gets setClickIcon()[2] and the click colour, and every other tab gets its default icon
        // and colour.
        mCurrentIndex = index;
        for (int i = 0; i < mTabBeans.size(); i++) {
            paintTab(i, i == index ? setClickIcon()[i] : setDefaultIcon()[i]);
        }
    }

    private void paintTab(int i, int icon) {
        // Assumes the bar's children are exactly the tab views, in the order the lists hold them.
        View tab = mBottomBar.getChildAt(i);
        ((ImageView) tab.findViewById(R.id.iv_tab_icon)).setImageResource(icon);
        ((TextView) tab.findViewById(R.id.tv_tab_title)).setTextColor(i == mCurrentIndex
                ? setClickColor() : ContextCompat.getColor(mActivity, R.color.tab_default_color));
    }
}
