// Stand-in for PRDownloader (see README), which no registry here serves: a plain HTTP download.
package com.downloader;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicInteger;

/** Downloads url into dirPath/fileName on its own thread; listeners hear of it on the main looper. */
public class DownloadRequest {
    private static final AtomicInteger ids = new AtomicInteger();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String url;
    private final String dirPath;
    private final String fileName;
    private OnProgressListener onProgressListener;

    DownloadRequest(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener onProgressListener) {
        this.onProgressListener = onProgressListener;
        return this;
    }

    public int start(OnDownloadListener onDownloadListener) {
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                if (connection.getResponseCode() >= 400) {
                    throw new IOException("HTTP " + connection.getResponseCode());
                }
                long total = connection.getContentLengthLong();
                long current = 0;
                byte[] buffer = new byte[8192];
                try (InputStream in = connection.getInputStream();
                     OutputStream out = new FileOutputStream(new File(dirPath, fileName))) {
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                        current += n;
                        Progress progress = new Progress(current, total);
                        if (onProgressListener != null) {
                            handler.post(() -> onProgressListener.onProgress(progress));
                        }
                    }
                }
                handler.post(onDownloadListener::onDownloadComplete);
            } catch (IOException e) {
                // This Error carries no cause, unlike PRDownloader's, which tells server errors
                // from connection errors.
                handler.post(() -> onDownloadListener.onError(new Error()));
            }
        }).start();
        // Ids here count up from 1 on each start; PRDownloader instead derives the id from url,
        // directory and file name.
        return ids.incrementAndGet();
    }
}
