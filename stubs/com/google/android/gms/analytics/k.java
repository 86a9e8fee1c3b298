/*
 * Stand-in for the analytics library's screen view builder (shrunk name k).
 */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public final class k {

    private final Map<String, String> hit = new HashMap<String, String>();

    public k() {
        hit.put("&t", "screenview");
    }

    /** Starts a new session with this hit. */
    public k b() {
        hit.put("&sc", "start");
        return this;
    }

    /** Builds the hit. */
    public Map<String, String> a() {
        return new HashMap<String, String>(hit);
    }
}
