package com.home.udianshijia.ui.bottom;

import com.home.udianshijia.base.BaseLazyFragment;

/**
 * A screen shown by a bottom tab; getParentFragments() is the BaseBottomFragment.
 */
public abstract class BottomItemFragment extends BaseLazyFragment {
}
