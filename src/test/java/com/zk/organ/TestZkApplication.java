package com.zk.organ;

import com.facebook.soloader.SoLoader;

/**
 * The host's part of the start under Robolectric, which picks this class up for the manifest's
 * ZkApplication: the JVM has none of Fresco's native libraries, so SoLoader runs in test mode.
 * Everything else is ZkApplication.onCreate as it is.
 */
public class TestZkApplication extends ZkApplication {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
