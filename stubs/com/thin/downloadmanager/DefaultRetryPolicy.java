// Replacement for the download library's retry policy (stubs/, see README): how long to wait for
// the server and how many times a failed download is tried again.
package com.thin.downloadmanager;

public class DefaultRetryPolicy {
    private final int timeoutMs;
    private final int maxRetries;

    public DefaultRetryPolicy() {
        this(5000, 1);
    }

    public DefaultRetryPolicy(int timeoutMs, int maxRetries) {
        this.timeoutMs = timeoutMs;
        this.maxRetries = maxRetries;
    }

    int getTimeoutMs() {
        return timeoutMs;
    }

    int getMaxRetries() {
        return maxRetries;
    }
}
