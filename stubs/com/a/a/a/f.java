// Stands in for com.a.a.a.f of the social network's API client library: an audio.
package com.a.a.a;

import java.io.Serializable;

public class f implements Serializable {
    public long a;      // id
    public long b_3;    // owner id
    public String c;    // artist
    public String d;    // title
    public int e;       // duration, seconds
    public String g;    // media url
    public int h;       // file size in bytes, 0 until known
    public int i;       // bitrate in kbps, 0 until known

    public f() {
    }
}
