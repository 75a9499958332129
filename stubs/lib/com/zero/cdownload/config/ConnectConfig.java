package com.zero.cdownload.config;

/**
 * Stand-in for the CDownload library (not served by any registry): connect and read timeouts in
 * milliseconds.
 */
public class ConnectConfig {

    private int connectTimeOut = 10_000;
    private int readTimeOut = 20_000;

    public static ConnectConfig build() {
        return new ConnectConfig();
    }

    public ConnectConfig setConnectTimeOut(int connectTimeOut) {
        this.connectTimeOut = connectTimeOut;
        return this;
    }

    public ConnectConfig setReadTimeOut(int readTimeOut) {
        this.readTimeOut = readTimeOut;
        return this;
    }

    public int getConnectTimeOut() {
        return connectTimeOut;
    }

    public int getReadTimeOut() {
        return readTimeOut;
    }
}
