/*
 * Stand-in for the analytics library's event builder (shrunk name h).
 */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public final class h {

    private final Map<String, String> hit = new HashMap<String, String>();

    public h() {
        hit.put("&t", "event");
    }

    /** Sets the category. */
    public h a(String category) {
        hit.put("&ec", category);
        return this;
    }

    /** Sets the action. */
    public h b(String action) {
        hit.put("&ea", action);
        return this;
    }

    /** Builds the hit. */
    public Map<String, String> a() {
        return new HashMap<String, String>(hit);
    }
}
