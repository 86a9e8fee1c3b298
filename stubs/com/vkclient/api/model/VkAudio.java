// Stands in for the social network's API client library's audio.
package com.vkclient.api.model;

import java.io.Serializable;

public class VkAudio implements Serializable {
    public long id;
    public long ownerId;
    public String artist;
    public String title;
    public int duration;    // seconds
    public String url;      // the media file
    public int size;        // file size in bytes, 0 until known
    public int bitrate;     // kbps, 0 until known
}
