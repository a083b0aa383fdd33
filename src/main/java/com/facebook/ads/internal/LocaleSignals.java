package com.facebook.ads.internal;

import android.content.Context;
import android.os.Build;
import android.text.format.DateFormat;

import java.util.Currency;
import java.util.Locale;

/**
 * Reports the locale as the user configured it: language tags, clock format and currency.
 */
public class LocaleSignals extends SignalCollector {
    private final Context context;

    public LocaleSignals(Context context) {
        this.context = context;
    }

    public void collectSignals() {
        Locale locale = Locale.getDefault();
        // A language tag such as "en-US".
        putSignal("locale_tag", locale.toLanguageTag(), true);
        // getLocales needs API level 24 (N); older devices report "unknown", flagged false like
        // the other fallbacks here.
        if (this.sdkVersion >= Build.VERSION_CODES.N) {
            // All configured locales, comma-separated, e.g. "en-US,fr-FR".
            putSignal("locale_list", this.context.getResources().getConfiguration().getLocales().toLanguageTags(), true);
        } else {
            putSignal("locale_list", "unknown", false);
        }
        // Follows the user's 12/24-hour setting.
        putSignal("locale_24_hour", DateFormat.is24HourFormat(this.context), true);
        try {
            // throws for locales without a country or with an unknown one
            putSignal("locale_currency", Currency.getInstance(locale).getCurrencyCode(), true);
        } catch (Exception e) {
            // Catching Exception also covers regions without a currency, where getInstance returns
            // null and getCurrencyCode throws.
            putSignal("locale_currency", "error", false);
        }
    }
}
