/*
 * Stand-in for the Fragmentation library (not served by the registry): the transition a fragment
 * asks for. This stand-in plays none.
 */
package me.yokeyword.fragmentation.anim;

/**
 * Keeps no enter, exit or pop animation ids, unlike Fragmentation's class.
 */
public class FragmentAnimator {
}
