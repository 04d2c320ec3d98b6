/*
 * Hosts the bottom tab screen and loads BottomFragment into the container only on a fresh start.
 */
package com.home.udianshijia;

import android.os.Bundle;

import com.home.udianshijia.ui.bottom.BottomFragment;

import me.yokeyword.fragmentation.SupportActivity;

public class MainActivity extends SupportActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // With saved state present, no second root is loaded on top of the one the framework
        // restores.
        if (savedInstanceState == null) {
            loadRootFragment(R.id.container, BottomFragment.newInstance());
        }
    }
}
