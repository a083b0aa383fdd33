/*
 * Declares the native ad's creative type, its autoplay behaviour, and the overloads that attach an
 * ad to the caller's views. The overloads differ only in which optional media view, icon ImageView
 * or clickable list they take; in NativeAdImpl every overload ends in the four-argument MediaView
 * form.
 */
package com.facebook.ads.internal;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.VideoAutoplayBehavior;

import java.util.List;

/** The work behind NativeAd. */
public interface NativeAdApi {

    NativeAd.AdCreativeType getAdCreativeType();

    VideoAutoplayBehavior getVideoAutoplayBehavior();

    void registerViewForInteraction(View view, MediaView mediaView);

    void registerViewForInteraction(View view, MediaView coverImg, @Nullable MediaView mediaView);

    void registerViewForInteraction(View view, MediaView coverImg, @Nullable List<View> viewList);

    void registerViewForInteraction(View view, MediaView coverImg, @Nullable MediaView mediaView, @Nullable List<View> viewList);

    void registerViewForInteraction(View view, MediaView coverImg, @Nullable ImageView iconView);

    void registerViewForInteraction(View view, MediaView coverImg, @Nullable ImageView iconView, @Nullable List<View> viewList);
}
