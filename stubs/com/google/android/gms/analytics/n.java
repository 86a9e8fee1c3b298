/*
 * Stand-in for the analytics library's Tracker (shrunk name n): keeps what it is sent and sends
 * nothing anywhere.
 */
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class n {

    /** The hits sent so far, each with the screen name it was sent on. */
    public final List<Map<String, String>> hits = new ArrayList<Map<String, String>>();
    private String screenName;

    /** Sets the screen name. */
    public void a(String screenName) {
        this.screenName = screenName;
    }

    /** Sends a hit. */
    public void a(Map<String, String> hit) {
        Map<String, String> kept = new HashMap<String, String>(hit);
        kept.put("&cd", screenName);
        hits.add(kept);
    }
}
