/*
 * Reuses AudioPlayMenuAdapter unchanged under its own type; only the constructor is declared.
 */
package com.zk.organ.ui.adapte;

import android.content.Context;

/**
 * 线上课程详情（CatalogFragment）的章节目录。与音频播放页的章节列表（AudioPlayMenuAdapter）
 * 显示和点击规则相同：正在播放的章节高亮，其余按付费方式显示试听或学分标记。
 */
public class OnlineCourseMenuAdapter extends AudioPlayMenuAdapter {

    public OnlineCourseMenuAdapter(Context context) {
        super(context);
    }
}
