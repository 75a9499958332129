/*
 * Keeps one HomePointEntity in memory for the whole process through a lazily created instance.
 * setHomeType replaces it; getHomeType returns null until it is first set.
 */
package com.zk.organ.trunk.local;

import com.zk.organ.trunk.entity.HomePointEntity;

public class HomeTypeSource {
    private static HomeTypeSource instance;
    private DBService dbService;
    public static HomeTypeSource getInstance() {
        if (instance == null) {
            instance = new HomeTypeSource();
        }
        return instance;
    }
    private HomePointEntity result;

    public void setHomeType(HomePointEntity buffer){
        this.result=buffer;
    }

    public HomePointEntity getHomeType(){
        return result;
    }
}
