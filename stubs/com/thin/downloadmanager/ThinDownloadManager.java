// Replacement for the download library's manager (stubs/, see README): downloads each request's
// URI over HTTP into its destination file on worker threads, higher priority first, tries again as
// its retry policy says, and reports progress, completion or failure on the main thread.
package com.thin.downloadmanager;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThinDownloadManager {
    private final ThreadPoolExecutor executor;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final AtomicInteger lastId = new AtomicInteger();

    public ThinDownloadManager(int threadPoolSize) {
        executor = new ThreadPoolExecutor(threadPoolSize, threadPoolSize, 0L, TimeUnit.MILLISECONDS,
                new PriorityBlockingQueue<Runnable>());
    }

    /**
     * A null request fails here with a NullPointerException from the Download constructor, while
     * the library's own add throws IllegalArgumentException.
     */
    public int add(DownloadRequest request) {
        int id = lastId.incrementAndGet();
        executor.execute(new Download(id, request));
        return id;
    }

    private class Download implements Runnable, Comparable<Download> {
        private final int id;
        private final DownloadRequest request;
        private final DownloadStatusListener listener;
        private int lastProgress = -1;

        Download(int id, DownloadRequest request) {
            this.id = id;
            this.request = request;
            this.listener = request.getDownloadListener();
        }

        @Override
        public int compareTo(Download other) {
            int byPriority = other.request.getPriority().compareTo(request.getPriority());
            return byPriority != 0 ? byPriority : Integer.compare(id, other.id);
        }

        @Override
        public void run() {
            DefaultRetryPolicy policy = request.getRetryPolicy();
            File file = new File(request.getDestinationURI().getPath());
            int errorCode = 0;
            String errorMessage = null;
            for (int attempt = 0; attempt <= policy.getMaxRetries(); attempt++) {
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(request.getUri().toString()).openConnection();
                    connection.setConnectTimeout(policy.getTimeoutMs());
                    connection.setReadTimeout(policy.getTimeoutMs());
                    errorCode = connection.getResponseCode();
                    if (errorCode != HttpURLConnection.HTTP_OK) {
                        errorMessage = "HTTP " + errorCode + " " + connection.getResponseMessage();
                        continue;
                    }
                    save(connection.getInputStream(), file, connection.getContentLength());
                    post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onDownloadComplete(id);
                        }
                    });
                    return;
                } catch (IOException e) {
                    errorCode = 0;
                    errorMessage = e.toString();
                    file.delete();
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
            // A failure reports the raw HTTP status, or 0 after an I/O error, where the library
            // reports its own DownloadManager error constants.
            final int code = errorCode;
            final String message = errorMessage;
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onDownloadFailed(id, code, message);
                }
            });
        }

        private void save(InputStream in, File file, final long total) throws IOException {
            try (InputStream input = in; OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                int n;
                while ((n = input.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    final long downloaded = done;
                    final int progress = total > 0 ? (int) (done * 100 / total) : -1;
                    if (progress != lastProgress) {
                        lastProgress = progress;
                        post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onProgress(id, total, downloaded, progress);
                            }
                        });
                    }
                }
            }
        }

        private void post(Runnable callback) {
            if (listener != null) {
                mainHandler.post(callback);
            }
        }
    }
}
