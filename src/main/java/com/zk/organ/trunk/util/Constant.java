package com.zk.organ.trunk.util;

import android.os.Environment;

import java.io.File;

/**
 * @类名 常量
 */
public class Constant {

    /**
     * 网络地址前缀。startsWith(HTTP) 同时匹配 http:// 与 https://，用来区分网络地址和本地路径。
     */
    public static final String HTTP = "http";
    /**
     * 拼接在图片存储返回的 accessUrl（不带协议，即存储服务的 host[:port]/path）或 bucket 域名前面，
     * 得到可加载的地址；存储服务（COS 服务所指的服务器）走 http，故为 "http://"。
     * 以它开头的地址按网络地址加载（ImagePreviewAdapter、PreviewPagerAdapter）。
     */
    public static final String URL_SCHEME = "http://";

    /**
     * 本地缓存根目录
     */
    private static final String ROOT_PATH = Environment.getExternalStorageDirectory().getPath()
            + File.separator + "organ" + File.separator;
    /**
     * 拍照/录像临时文件目录，都以分隔符结尾，直接拼接文件名即可，例如 OTHER_IMG + "123.png"。
     * 成绩照片
     */
    public static final String GRADE_IMG = ROOT_PATH + "grade" + File.separator;
    /**
     * 笔记（成果）照片
     */
    public static final String NOTE_IMG = ROOT_PATH + "note" + File.separator;
    /**
     * 其他照片与视频
     */
    public static final String OTHER_IMG = ROOT_PATH + "other" + File.separator;
}
