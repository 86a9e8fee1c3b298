// Stands in for the social network's API client library's configuration (what VkApi.getConfig()
// returns); nothing uses its members.
package com.vkclient.api;

public class VkApiConfig { public final String appId; public VkApiConfig(String appId) { this.appId = appId; } }
