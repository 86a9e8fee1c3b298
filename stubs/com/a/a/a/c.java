// Stands in for com.a.a.a.c of the social network's API client library (what b.c() returns); nothing uses its members.
package com.a.a.a;

public class c { public final String a; public c(String token) { a = token; } }
