/*
 * Holds a tab's starting icon and its title. BaseBottomFragment uses the icon only at the first
 * bind; taps repaint from the click and default icon arrays.
 */
package com.home.udianshijia.ui.bottom;

/**
 * A bottom tab: its first icon and its title.
 */
public class BottomTabBean {
    private final int icon;
    private final CharSequence title;

    public BottomTabBean(int icon, CharSequence title) {
        this.icon = icon;
        this.title = title;
    }

    public int getIcon() {
        return icon;
    }

    public CharSequence getTitle() {
        return title;
    }
}
