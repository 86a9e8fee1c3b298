// Stands in for the social network's API client library's video.
package com.vkclient.api.model;

import java.io.Serializable;

public class VkVideo implements Serializable {
    public long id;
    public long ownerId;
    public String title;
    public String description;
    public int duration;    // seconds
    public String image;    // url
    public String url;      // the mp4 720 file
    public int size;        // bytes
}
