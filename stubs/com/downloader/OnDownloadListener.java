// Stand-in for PRDownloader (see README), which no registry here serves: a plain HTTP download.
package com.downloader;

public interface OnDownloadListener {
    void onDownloadComplete();

    void onError(Error error);
}
