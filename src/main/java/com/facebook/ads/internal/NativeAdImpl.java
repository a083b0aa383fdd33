/*
 * Implements NativeAdApi over a NativeAdBaseApi that is cast to NativeAdBaseImpl on every read, so
 * the data passed in must be that class or a ClassCastException follows. Creative type, autoplay
 * behaviour and carousel children are derived from the data on each call; nothing is cached here.
 * Every registerViewForInteraction overload funnels into the four-argument MediaView form, which
 * fills the media views and then hands click registration to the data object.
 */
package com.facebook.ads.internal;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.VideoAutoplayBehavior;

import java.util.ArrayList;
import java.util.List;

public class NativeAdImpl implements NativeAdApi {

    private final NativeAd nativeAd;
    private final NativeAdBaseApi data;


    public NativeAdImpl(NativeAd nativeAd, NativeAdBaseApi data) {
        this.nativeAd = nativeAd;
        this.data = data;
        // Only this constructor tags the data with placement type AdType.j; the three-argument one
        // leaves the data unchanged.
        this.data.setAdType(AdType.j);
    }

    public NativeAdImpl(NativeAdBase adBase, NativeAd nativeAd, NativeAdBaseApi data) {
        this.nativeAd = nativeAd;
        this.data = data;
    }

    @Nullable
    public String getVideoUrl() {
        return ((NativeAdBaseImpl) this.data).getVideoUrl();
    }

    @Nullable
    String getVideoReportUrl() {
        return ((NativeAdBaseImpl) this.data).getVideoReportUrl();
    }

    @Override
    public VideoAutoplayBehavior getVideoAutoplayBehavior() {
        return VideoAutoplayBehaviorParser.parse(((NativeAdBaseImpl) this.data).getVideoAutoplayValue());
    }

    @Nullable
    public List<NativeAd> getChildren() {
        // Stays null when the data has no children list; a carousel array with no entries yields
        // an empty list instead.
        List<NativeAd> ads = null;
        if (((NativeAdBaseImpl) this.data).getChildren() != null) {
            ads = new ArrayList<NativeAd>();
            for (NativeAdBaseImpl nativeAdData : ((NativeAdBaseImpl) this.data).getChildren()) {
                // Each child becomes a fresh NativeAd around the child's own data and context, and
                // that data's parent is this ad's data.
                ads.add(new NativeAd(nativeAdData.getContext(), nativeAdData));
            }
        }
        return ads;
    }

    @Override
    public NativeAd.AdCreativeType getAdCreativeType() {
        // The checks run in priority order: a non-empty video URL wins even when the ad also has
        // children or a cover image. With no video and two children the result is CAROUSEL; with
        // neither, a cover image with a non-empty URL gives IMAGE; anything else gives UNKNOWN.
        if (!TextUtils.isEmpty(((NativeAdBaseImpl) this.data).getVideoUrl())) {
            return NativeAd.AdCreativeType.VIDEO;
        } else if ((((NativeAdBaseImpl) data).getChildren() != null && !((NativeAdBaseImpl) data).getChildren().isEmpty())) {
            return NativeAd.AdCreativeType.CAROUSEL;
        } else if (((NativeAdBaseImpl) this.data).getCoverImage() != null && !TextUtils.isEmpty(((NativeAdBaseImpl) this.data).getCoverImage().getUrl())) {
            return NativeAd.AdCreativeType.IMAGE;
        }
        return NativeAd.AdCreativeType.UNKNOWN;
    }

    @Override
    public void registerViewForInteraction(View view, MediaView mediaView) {
        // The cast picks the MediaView overload; a bare null would be ambiguous between the
        // MediaView, List and ImageView three-argument forms.
        registerViewForInteraction(view, mediaView, (MediaView) null);
    }

    @Override
    public void registerViewForInteraction(
            View view, MediaView coverImg, @Nullable MediaView mediaView) {
        registerViewForInteraction(view, coverImg, mediaView, null);
    }

    @Override
    public void registerViewForInteraction(
            View view, MediaView coverImg, @Nullable List<View> viewList) {
        registerViewForInteraction(view, coverImg, (MediaView) null, viewList);
    }

    @Override
    public void registerViewForInteraction(
            View view,
            MediaView coverImg,
            @Nullable MediaView mediaView,
            @Nullable List<View> viewList) {
        // coverImg is filled through nativeAd.getInternalNativeAd(), while mediaView, when given,
        // shows the cover image taken directly from this.data.
        if (coverImg != null) {
            MediaViewApi mediaViewApi = coverImg.getMediaViewApi();
            mediaViewApi.showCoverImage(nativeAd);
        }

        if (mediaView != null) {
            MediaViewApi mediaViewApi = mediaView.getMediaViewApi();
            // false here, whereas NativeBannerAdImpl passes true for the same call.
            mediaViewApi.showMedia(this.data, false);
        }

        // With a list, only its non-null entries become clickable; without one, the root view and
        // coverImg are. Either path first unregisters earlier views, so calling again replaces the
        // registration instead of adding to it. coverImg is passed as the media view, so mediaView
        // itself never becomes clickable.
        if (viewList != null) {
            ((NativeAdBaseImpl) this.data).registerViewForInteraction(view, coverImg, viewList);
        } else {
            ((NativeAdBaseImpl) this.data).registerViewForInteraction(view, coverImg);
        }
    }


    @Override
    public void registerViewForInteraction(
            View view, MediaView coverImg, @Nullable ImageView iconView) {
        registerViewForInteraction(view, coverImg, iconView, null);
    }

    @Override
    public void registerViewForInteraction(
            View view,
            MediaView coverImg,
            @Nullable ImageView iconView,
            @Nullable List<View> viewList) {
        // A null icon in the data leaves iconView untouched, since loadImage returns at once.
        if (iconView != null) {
            NativeAdBaseImpl.loadImage(((NativeAdBaseImpl) this.data).getIcon(), iconView);
        }


        // No MediaView is passed on, so only coverImg receives media here.
        registerViewForInteraction(view, coverImg, (MediaView) null, viewList);
    }


}
