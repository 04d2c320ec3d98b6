/*
 * Stand-in for the Fragmentation library (not served by the registry): no transition.
 */
package me.yokeyword.fragmentation.anim;

public class DefaultNoAnimator extends FragmentAnimator {
}
