/*
 * Holds the transition screen's countdown and title texts, with English defaults when none are
 * given.
 */
package com.facebook.ads.internal;

import java.io.Serializable;

/** The transition's texts: the countdown text and the title. */
public class TransitionTranslations implements Serializable {

    /**
     * A fixed id keeps saved instances readable after compatible class changes.
     */
    private static final long serialVersionUID = 1L;

    static final String DEFAULT_TIMER_TEXT = "Next ad in";
    static final String DEFAULT_TITLE_TEXT = "Choose an ad";

    final String timerText;
    final String titleText;

    /**
     * Used when no translated texts are given.
     */
    public TransitionTranslations() {
        this(DEFAULT_TIMER_TEXT, DEFAULT_TITLE_TEXT);
    }

    public TransitionTranslations(String timerText, String titleText) {
        this.timerText = timerText;
        this.titleText = titleText;
    }
}
