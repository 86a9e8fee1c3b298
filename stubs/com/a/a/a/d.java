// Stands in for com.a.a.a.d of the social network's API client library (what b.b() returns); nothing uses its members.
package com.a.a.a;

public class d { public final String a; public d(String appId) { a = appId; } }
