/*
 * Reads the app's package name and version name once at construction, together with optional
 * mediation details. addParams later writes these and the current OS, device and locale values
 * into a request's parameter map.
 */
package com.facebook.ads.internal;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.Nullable;

import com.facebook.ads.internal.protocol.AdErrorType;

import java.util.Locale;
import java.util.Map;

/** The request's app and device facts. */
public class RequestConfig {

    private final String packageName;
    private final String appVersion;
    @Nullable
    private final String mediationService;
    @Nullable
    private final String mediationVersion;
    @Nullable
    private final String adapterVersion;

    public RequestConfig(
            Context context,
            @Nullable String mediationService,
            @Nullable String mediationVersion,
            @Nullable String adapterVersion) throws AdRequestException {
        packageName = context.getPackageName();
        // A lookup failure on the app's own package becomes an AdRequestException with
        // INTERNAL_ERROR, so no RequestConfig exists without a package lookup.
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            // versionName can be null, which is why addParams checks it.
            appVersion = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            throw new AdRequestException(AdErrorType.INTERNAL_ERROR, "app not found: " + packageName, e);
        }
        this.mediationService = mediationService;
        this.mediationVersion = mediationVersion;
        this.adapterVersion = adapterVersion;
    }

    /**
     * Writes into the caller's map and overwrites keys already present. Any null optional value is
     * left out rather than sent as "null".
     */
    void addParams(Map<String, String> params) {
        params.put("app_package", packageName);
        if (appVersion != null) {
            params.put("app_version", appVersion);
        }
        // Read at call time, not at construction: the SDK level as digits, such as "28".
        params.put("os_version", String.valueOf(Build.VERSION.SDK_INT));
        params.put("device_model", Build.MODEL);
        // Locale.toString form, such as "en_US", read again on each call.
        params.put("locale", Locale.getDefault().toString());
        if (mediationService != null) {
            params.put("mediation_service", mediationService);
        }
        if (mediationVersion != null) {
            params.put("mediation_version", mediationVersion);
        }
        if (adapterVersion != null) {
            params.put("adapter_version", adapterVersion);
        }
    }
}
