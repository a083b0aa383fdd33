/*
 * Fixes the exact toString text of FeatureSupportResult: a success lists every Feature name in
 * declaration order, followed by the recorded results. A result built with a failure prints only
 * the exception's toString.
 */
package com.facebook.ads.internal;

import static org.junit.Assert.*;

import org.junit.Test;

public class FeatureSupportResultTest {

    @Test
    public void printsSupportedFeaturesAndResultsByName() {
        String text = new FeatureSupportResult.Builder()
                .withResult(Feature.VIDEO, new FeatureSupportResult.Result(false))
                .withResult(Feature.CAROUSEL, new FeatureSupportResult.Result(true))
                .build().toString();
        StringBuilder supported = new StringBuilder();
        for (Feature feature : Feature.values()) {
            // Comma-joined with no spaces.
            supported.append(supported.length() == 0 ? "" : ",").append(feature.name());
        }
        // CAROUSEL prints before VIDEO even though it was added after it, and the text ends with
        // two newlines.
        assertEquals("failure=false, supported={" + supported + "}, result={CAROUSEL=true,VIDEO=false}\n\n", text);
    }

    @Test
    public void printsOnlyTheFailure() {
        Exception failure = new IllegalStateException("no");
        assertEquals(failure.toString(), new FeatureSupportResult.Builder().buildWithFailure(failure).toString());
    }
}
