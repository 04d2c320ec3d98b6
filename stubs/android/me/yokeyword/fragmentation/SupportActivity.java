/*
 * Stand-in for the Fragmentation library (not served by the registry): the members this app calls,
 * done with plain androidx fragment transactions.
 */
package me.yokeyword.fragmentation;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

public class SupportActivity extends AppCompatActivity {

    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        getSupportFragmentManager().beginTransaction().replace(containerId, (Fragment) toFragment).commit();
    }
}
