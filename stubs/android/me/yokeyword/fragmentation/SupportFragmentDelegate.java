/*
 * Stand-in for the Fragmentation library (not served by the registry): the members this app calls,
 * done with plain androidx fragment transactions.
 */
package me.yokeyword.fragmentation;

import androidx.fragment.app.Fragment;

/**
 * start() shows a new fragment in the container of its fragment, hiding that one, on the back
 * stack; pop() goes back.
 */
public class SupportFragmentDelegate {
    private final Fragment mFragment;

    SupportFragmentDelegate(Fragment fragment) {
        mFragment = fragment;
    }

    public void start(ISupportFragment to) {
        // Plays no transition, unlike Fragmentation, whose start animates with the fragment
        // animator.
        mFragment.getParentFragmentManager().beginTransaction()
                .hide(mFragment)
                .add(mFragment.getId(), (Fragment) to)
                .addToBackStack(null)
                .commit();
    }

    public void pop() {
        mFragment.getParentFragmentManager().popBackStack();
    }
}
