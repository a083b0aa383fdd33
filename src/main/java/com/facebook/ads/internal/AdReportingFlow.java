package com.facebook.ads.internal;

/** Handed in by the caller: the reporting flow's own listener, passed on to the flow. */
public interface AdReportingFlow {
}
