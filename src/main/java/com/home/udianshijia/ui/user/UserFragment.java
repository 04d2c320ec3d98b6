/*
 * Supplies fragment_user as the user tab's layout and binds nothing, so the layout shows just as
 * it was inflated.
 */
package com.home.udianshijia.ui.user;

import android.os.Bundle;
import android.view.View;

import com.home.udianshijia.R;
import com.home.udianshijia.ui.bottom.BottomItemFragment;

/**
 * User tab: its title bar alone.
 */
public class UserFragment extends BottomItemFragment {

    @Override
    public Object setLayout() {
        return R.layout.fragment_user;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
    }

    public static UserFragment newInstance() {
        return new UserFragment();
    }
}
