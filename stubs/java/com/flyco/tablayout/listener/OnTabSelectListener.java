package com.flyco.tablayout.listener;

/**
 * Stand-in for Flyco TabLayout's tab listener: a tab newly selected or tapped again.
 */
public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
