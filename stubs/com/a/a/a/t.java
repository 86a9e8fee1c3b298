// Stands in for com.a.a.a.t of the social network's API client library: a user.
package com.a.a.a;

import java.io.Serializable;

public class t implements Serializable {
    public long a;      // id
    public String b_3;  // first name
    public String c;    // last name
    public String i;    // photo url
}
