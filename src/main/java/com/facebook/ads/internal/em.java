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

public class em implements dj {

    private final NativeAd b;
    private final dk a;


    public em(NativeAd nativeAd, dk data) {
        this.b = nativeAd;
        this.a = data;
        // Only this constructor tags the data with placement type if_.j; the three-argument one
        // leaves the data unchanged.
        this.a.a(AdType.j);
    }

    public em(NativeAdBase adBase, NativeAd nativeAd, dk data) {
        this.b = nativeAd;
        this.a = data;
    }

    @Nullable
    public String c() {
        return ((ht) this.a).H();
    }

    @Nullable
    String d() {
        return ((ht) this.a).I();
    }

    @Override
    public VideoAutoplayBehavior b() {
        return ia.a(((ht) this.a).J());
    }

    /**
     * Returns null, not an empty list, when the data has no child ads; each child becomes its own
     * NativeAd.
     */
    @Nullable
    public List<NativeAd> e() {
        List<NativeAd> ads = null;
        if (((ht) this.a).K() != null) {
            ads = new ArrayList<NativeAd>();
            for (ht nativeAdData : ((ht) this.a).K()) {
                ads.add(new NativeAd(nativeAdData.C(), nativeAdData));
            }
        }
        return ads;
    }

    /**
     * Checks run in priority order: a video URL wins over carousel children, which win over an
     * image with a non-empty URL.
     */
    @Override
    public NativeAd.AdCreativeType a() {
        if (!TextUtils.isEmpty(((ht) this.a).H())) {
            return NativeAd.AdCreativeType.VIDEO;
        } else if ((((ht) a).K() != null && !((ht) a).K().isEmpty())) {
            return NativeAd.AdCreativeType.CAROUSEL;
        } else if (((ht) this.a).E() != null && !TextUtils.isEmpty(((ht) this.a).E().a())) {
            return NativeAd.AdCreativeType.IMAGE;
        }
        return NativeAd.AdCreativeType.UNKNOWN;
    }

    @Override
    public void a(View view, MediaView mediaView) {
        a(view, mediaView, (MediaView) null);
    }

    @Override
    public void a(
            View view, MediaView coverImg, @Nullable MediaView mediaView) {
        a(view, coverImg, mediaView, null);
    }

    @Override
    public void a(
            View view, MediaView coverImg, @Nullable List<View> viewList) {
        a(view, coverImg, (MediaView) null, viewList);
    }

    /**
     * A null coverImg or mediaView is skipped; registration on the data always happens, with the
     * clickable list only when one is given.
     */
    @Override
    public void a(
            View view,
            MediaView coverImg,
            @Nullable MediaView mediaView,
            @Nullable List<View> viewList) {
        if (coverImg != null) {
            ej mediaViewApi = (ej) coverImg.getMediaViewApi();
            mediaViewApi.a(b);
        }

        if (mediaView != null) {
            ej mediaViewApi = (ej) mediaView.getMediaViewApi();
            // false here, whereas es passes true for the same call.
            mediaViewApi.a(this.a, false);
        }

        if (viewList != null) {
            ((ht) this.a).a(view, coverImg, viewList);
        } else {
            ((ht) this.a).a(view, coverImg);
        }
    }


    @Override
    public void a(
            View view, MediaView coverImg, @Nullable ImageView iconView) {
        a(view, coverImg, iconView, null);
    }

    @Override
    public void a(
            View view,
            MediaView coverImg,
            @Nullable ImageView iconView,
            @Nullable List<View> viewList) {
        // The icon is loaded only when an ImageView is given, before the shared registration path
        // runs.
        if (iconView != null) {
            ht.a(((ht) this.a).D(), iconView);
        }


        a(view, coverImg, (MediaView) null, viewList);
    }


}
