// Stands in for com.a.a.a.u of the social network's API client library: a video.
package com.a.a.a;

import java.io.Serializable;

public class u implements Serializable {
    public long a;      // id
    public long b;      // owner id
    public String c;    // title
    public String d;    // description
    public int e;       // duration, seconds
    public String f;    // image url
    public String g;    // mp4 720 file url
    public int r;       // size in bytes
}
