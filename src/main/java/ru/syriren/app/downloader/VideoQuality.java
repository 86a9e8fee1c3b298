/*
 * Sent with each video restart by DownloadServiceChecker; it has a single constant.
 */
package ru.syriren.app.downloader;

/**
 * The quality of a video's file to download; mp4_720 is the file of the video's url.
 */
public enum VideoQuality {
    mp4_720
}
