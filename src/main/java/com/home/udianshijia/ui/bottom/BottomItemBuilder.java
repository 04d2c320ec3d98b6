package com.home.udianshijia.ui.bottom;

/**
 * Handed to BaseBottomFragment.setItems, which builds the tabs into its own LinkedHashMap.
 */
public class BottomItemBuilder {
}
