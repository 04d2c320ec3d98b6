/*
 * Stand-in for the Fragmentation library (not served by the registry): the members this app calls,
 * done with plain androidx fragment transactions.
 */
package me.yokeyword.fragmentation;

public interface ISupportFragment {
    SupportFragmentDelegate getSupportDelegate();
}
