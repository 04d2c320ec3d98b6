/*
 * Calls initData from the fragmentation library's lazy-init callback, so subclasses override
 * initData to load once; getParentFragments casts the parent to SupportFragment.
 */
package com.home.udianshijia.base;

import android.os.Bundle;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * A screen that loads its data once, the first time it is visible.
 */
public abstract class BaseLazyFragment extends ProxyFragment {

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        initData();
    }

    protected void initData() {
    }

    public SupportFragment getParentFragments() {
        return (SupportFragment) getParentFragment();
    }
}
