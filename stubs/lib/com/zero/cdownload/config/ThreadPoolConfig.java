package com.zero.cdownload.config;

/**
 * Stand-in for the CDownload library (not served by any registry): size of the download thread
 * pool; keep-alive in seconds.
 */
public class ThreadPoolConfig {

    private int corePoolSize = 2;
    private int maximumPoolSize = 4;
    private long keepAliveTime = 60;

    public static ThreadPoolConfig build() {
        return new ThreadPoolConfig();
    }

    public ThreadPoolConfig setCorePoolSize(int corePoolSize) {
        this.corePoolSize = corePoolSize;
        return this;
    }

    public ThreadPoolConfig setMaximumPoolSize(int maximumPoolSize) {
        this.maximumPoolSize = maximumPoolSize;
        return this;
    }

    public ThreadPoolConfig setKeepAliveTime(long keepAliveTime) {
        this.keepAliveTime = keepAliveTime;
        return this;
    }

    public int getCorePoolSize() {
        return corePoolSize;
    }

    public int getMaximumPoolSize() {
        return maximumPoolSize;
    }

    public long getKeepAliveTime() {
        return keepAliveTime;
    }
}
