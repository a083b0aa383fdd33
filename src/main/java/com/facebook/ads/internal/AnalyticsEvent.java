/*
 * Records one analytics event: a name, numeric value, type, origin, placement, enabled flag and
 * string parameters, stamped with the time it was created. Callers either use the constructor
 * directly or fill in the nested Builder and call build, which passes every field on to the
 * constructor. The constructor copies the given parameters, adds an "analog" entry when the origin
 * is ANALOG, and then removes entries with null values, so the stored map never holds a null
 * value.
 */
package com.facebook.ads.internal;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsEvent {

    private final double timestamp;

    private final boolean enabled;

    private final double value;

    private final String type;

    private final EventOrigin origin;

    private final Placement placement;

    final String name;

    private final Map<String, String> params;

    public AnalyticsEvent(
        String name,
        double value,
        String type,
        Map<String, String> params,
        EventOrigin origin,
        Placement placement,
        boolean enabled) {
        this.name = name;
        // Seconds since the epoch, with the milliseconds kept as a fraction; dividing by 1000.0
        // forces floating-point division, so 1500 ms becomes 1.5.
        timestamp = System.currentTimeMillis() / 1000.0;
        this.value = value;
        this.type = type;
        this.origin = origin;
        this.placement = placement;
        this.enabled = enabled;

        // Writing into a new map leaves the caller's map untouched; null or empty input simply
        // leaves this map empty.
        Map<String, String> copiedParams = new HashMap<>();
        if (null != params && !params.isEmpty()) {
            copiedParams.putAll(params);
        }
        // Relies on origin having been assigned above, since isAnalog reads that field.
        if (isAnalog()) {
            // Put after the caller's entries, so it replaces any "analog" value the caller
            // supplied.
            copiedParams.put("analog", AnalogHelper.format(DeviceInfo.collect()));
        }
        // Runs once every entry is in place, so no null value survives; for example {a=1, b=null}
        // is stored as {a=1}.
        this.params = filterNullValues(copiedParams);
    }

    public String getName() {
        return name;
    }

    public double getTimestamp() {
        return timestamp;
    }

    public double getValue() {
        return value;
    }

    public String getType() {
        return type;
    }

    public Map<String, String> getParams() {
        return params;
    }

    final boolean isAnalog() {
        return origin == EventOrigin.ANALOG;
    }

    private static Map<String, String> filterNullValues(Map<String, String> params) {
        Map<String, String> filteredParams = new HashMap<>();
        // Only values are checked, so a null key with a non-null value is kept, which HashMap
        // allows.
        for (Map.Entry<String, String> param : params.entrySet()) {
            String key = param.getKey();
            String value = param.getValue();
            if (value != null) {
                filteredParams.put(key, value);
            }
        }
        return filteredParams;
    }

    public EventOrigin getOrigin() {
        return origin;
    }

    public Placement getPlacement() {
        return placement;
    }

    /**
     * Any field left unset stays at its Java default (null, 0.0 or false), and build passes that
     * default on unchanged.
     */
    public static class Builder {

        private String name;
        private double value;
        private String type;
        private Map<String, String> params;
        private EventOrigin origin;
        private Placement placement;
        private boolean enabled;

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder value(double value) {
            this.value = value;
            return this;
        }

        public Builder type(String type) {
            this.type = type;
            return this;
        }

        public Builder params(Map<String, String> params) {
            this.params = params;
            return this;
        }

        public Builder origin(EventOrigin origin) {
            this.origin = origin;
            return this;
        }

        public Builder placement(Placement placement) {
            this.placement = placement;
            return this;
        }

        public Builder enabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        /**
         * Each call creates a new event, so the timestamp is taken when build runs, not when the
         * builder was filled.
         */
        public AnalyticsEvent build() {
            return new AnalyticsEvent(name, value, type, params, origin, placement, enabled);
        }
    }
}
