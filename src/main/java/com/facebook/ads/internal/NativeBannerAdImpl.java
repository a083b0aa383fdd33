package com.facebook.ads.internal;

import android.support.annotation.Nullable;
import android.view.View;

import com.facebook.ads.MediaView;

import java.util.List;

/**
 * Binds a banner's icon and views to the ad data it wraps.
 */
public class NativeBannerAdImpl implements NativeBannerAdApi {

  private final NativeAdBaseImpl data;

  /**
   * The data must be a NativeAdBaseImpl; any other NativeAdBaseApi fails the cast with a
   * ClassCastException.
   */
  public NativeBannerAdImpl(NativeAdBaseApi data) {
    this.data = (NativeAdBaseImpl) data;
    // Tags the data with placement type AdType.k on creation.
    this.data.setAdType(AdType.k);
  }

  @Override
  public void registerViewForInteraction(View nativeAdView, MediaView iconView) {
    // Same as passing a null clickable list.
    registerViewForInteraction(nativeAdView, iconView, null);
  }

  @Override
  public void registerViewForInteraction(View nativeAdView, MediaView iconView, @Nullable List<View> clickable) {
    // A null icon view skips media binding; registration on the data still happens.
    if (iconView != null) {
      MediaViewApi mediaViewApi = iconView.getMediaViewApi();
      mediaViewApi.showMedia(this.data, true);
    }

    // A null list goes to the data's two-argument registration rather than being passed on as
    // null.
    if (clickable != null) {
      this.data.registerViewForInteraction(nativeAdView, iconView, clickable);
    } else {
      this.data.registerViewForInteraction(nativeAdView, iconView);
    }
  }
}
