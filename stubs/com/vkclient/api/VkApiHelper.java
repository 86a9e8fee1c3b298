// Stands in for the social network's API client library's helper (what VkApi.getHelper()
// returns); nothing uses its members.
package com.vkclient.api;

public class VkApiHelper { public final String accessToken; public VkApiHelper(String accessToken) { this.accessToken = accessToken; } }
