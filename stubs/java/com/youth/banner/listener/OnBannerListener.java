// Stand-in for banner 1.4's OnBannerListener: told which image (0-based, in the order given to
// setImages) was tapped.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
