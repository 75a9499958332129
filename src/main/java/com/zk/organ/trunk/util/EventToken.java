package com.zk.organ.trunk.util;

/**
 * 消息事件的类型
 */
public interface EventToken {
    //消息
    String MSG = "Msg";
    //视频
    String VIDEO = "video";
}
