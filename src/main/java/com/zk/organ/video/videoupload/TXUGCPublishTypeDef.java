package com.zk.organ.video.videoupload;

import java.io.Serializable;

/**
 * 短视频发布的数据定义。发布页以 "Entity" extra（结果码 20530）把 TXPublishResult 交回调用方。
 */
public class TXUGCPublishTypeDef {

    /**
     * 发布结果：retCode 为 0 表示成功；videoId 为视频在云端的路径，videoURL、coverURL 为视频和封面的访问地址。
     */
    public static class TXPublishResult implements Serializable {
        private static final long serialVersionUID = 1L;

        public int retCode;
        public String descMsg;
        public String videoId;
        public String videoURL;
        public String coverURL;
    }
}
