package com.youth.banner.listener;

/**
 * Stand-in for youth Banner 1.x's click listener: the position of the tapped page.
 */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
