// Stand-in for PRDownloader (see README), which no registry here serves: a plain HTTP download.
package com.downloader;

/** Tells a listener that a download failed. */
public class Error {
}
