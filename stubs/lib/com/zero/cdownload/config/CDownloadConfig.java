package com.zero.cdownload.config;

/**
 * Stand-in for the CDownload library (not served by any registry): where downloads are saved,
 * the timeouts and the thread pool.
 */
public class CDownloadConfig {

    private String diskCachePath;
    private ConnectConfig connectConfig = ConnectConfig.build();
    private ThreadPoolConfig ioThreadPoolConfig = ThreadPoolConfig.build();

    public static CDownloadConfig build() {
        return new CDownloadConfig();
    }

    public CDownloadConfig setDiskCachePath(String diskCachePath) {
        this.diskCachePath = diskCachePath;
        return this;
    }

    public CDownloadConfig setConnectConfig(ConnectConfig connectConfig) {
        if (connectConfig != null) {
            this.connectConfig = connectConfig;
        }
        return this;
    }

    public CDownloadConfig setIoThreadPoolConfig(ThreadPoolConfig ioThreadPoolConfig) {
        if (ioThreadPoolConfig != null) {
            this.ioThreadPoolConfig = ioThreadPoolConfig;
        }
        return this;
    }

    public String getDiskCachePath() {
        return diskCachePath;
    }

    public ConnectConfig getConnectConfig() {
        return connectConfig;
    }

    public ThreadPoolConfig getIoThreadPoolConfig() {
        return ioThreadPoolConfig;
    }
}
