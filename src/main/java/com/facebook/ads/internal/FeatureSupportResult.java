/*
 * Holds per-feature support results together with the list of supported features and an optional
 * failure, and renders them as a summary string. A Builder gathers results keyed by feature. build
 * or buildWithFailure then reads Feature.getSupportedFeatures() at that moment and hands that
 * list, the gathered results and the failure (null for build) to the private constructor. The
 * constructor copies both collections, and the results are re-sorted so toString prints them in a
 * stable order.
 */
package com.facebook.ads.internal;

import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FeatureSupportResult {

    public static class Result {
        /**
         * toString reads this field directly when it prints each entry.
         */
        final boolean supported;

        public Result(boolean supported) {
            this.supported = supported;
        }
    }

    public static class Builder {

        private Map<Feature, Result> results = new HashMap<>();
        /**
         * Package-private, so only code in this package can create a builder.
         */
        Builder() {
        }

        public Builder withResult(Feature feature, Result result) {
            // A second result for the same feature replaces the first.
            results.put(feature, result);
            return this;
        }

        public FeatureSupportResult build() {
            return new FeatureSupportResult(null, Feature.getSupportedFeatures(), results);
        }

        public FeatureSupportResult buildWithFailure(Throwable throwable) {
            return new FeatureSupportResult(throwable, Feature.getSupportedFeatures(), results);
        }
    }

    @Nullable
    private final Throwable failure;
    private final List<Feature> supportedFeatures;
    private final Map<Feature, Result> results;

    private FeatureSupportResult(
            @Nullable Throwable failure,
            List<Feature> supportedFeatures,
            Map<Feature, Result> results) {
        this.failure = failure;
        // Copied, so later changes to the source list do not show up here.
        this.supportedFeatures = new ArrayList<>(supportedFeatures);
        // Results are kept ordered by feature name
        Comparator<Feature> comparator = new Comparator<Feature>() {
            @Override
            public int compare(Feature first, Feature second) {
                return first.name().compareTo(second.name());
            }
        };
        // Because the comparator looks only at the name() text, two keys with equal names would
        // count as one entry in this map.
        this.results = new TreeMap<>(comparator);
        this.results.putAll(results);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("failure=").append(failure != null);
        // When a failure is present, only the throwable's own text is returned, and the prefix
        // built above is dropped.
        if (failure != null) {
            return failure.toString();
        } else {
            sb.append(", supported={");
            // Puts a comma before every item except the first; for features A and B this yields
            // {A,B}.
            boolean addComma = false;
            for (Feature feature : supportedFeatures) {
                if (addComma) {
                    sb.append(",");
                } else {
                    addComma = true;
                }
                sb.append(feature.name());
            }
            sb.append("}");

            sb.append(", result={");
            addComma = false;
            for (Map.Entry<Feature, Result> resultEntry : results.entrySet()) {
                if (addComma) {
                    sb.append(",");
                } else {
                    addComma = true;
                }
                // Each entry prints as NAME=true or NAME=false, in name order.
                sb.append(resultEntry.getKey().name())
                        .append("=").append(resultEntry.getValue().supported);
            }
            sb.append("}");
            // The output ends with two newlines, leaving a blank line after it.
            sb.append("\n\n");
        }
        return sb.toString();
    }
}
