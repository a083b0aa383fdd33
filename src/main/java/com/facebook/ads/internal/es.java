package com.facebook.ads.internal;

import android.support.annotation.Nullable;
import android.view.View;

import com.facebook.ads.MediaView;

import java.util.List;

public class es implements dt {

  private final ht a;

  public es(dk data) {
    this.a = (ht) data;
    // Tags the data with placement type if_.k on creation.
    this.a.a(AdType.k);
  }

  @Override
  public void a(View nativeAdView, MediaView coverImage) {
    a(nativeAdView, coverImage, null);
  }

  @Override
  public void a(View nativeAdView, MediaView coverImage, @Nullable List<View> clickable) {
    // A null cover image skips media binding; registration on the data still happens.
    if (coverImage != null) {
      ej fbVideoView = (ej) coverImage.getMediaViewApi();
      fbVideoView.a(this.a, true);
    }

    if (clickable != null) {
      this.a.a(nativeAdView, coverImage, clickable);
    } else {
      this.a.a(nativeAdView, coverImage);
    }
  }
}
