package com.tencent.cos.xml.common;

/**
 * Stand-in for the Tencent COS SDK (not served by any registry): the storage region the app
 * names. The stand-in service ignores it; objects go to the backend stand-in.
 */
public enum Region {
    AP_Guangzhou("ap-guangzhou");

    private final String region;

    Region(String region) {
        this.region = region;
    }

    public String getRegion() {
        return region;
    }
}
