package com.zk.organ.trunk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * 本地视频预览用的VideoView：铺满父布局给出的全部空间，而不是按视频比例缩小留黑边。
 * (ui.view.TXVideoView is the Tencent cloud player for network videos, a different API, so the two
 * are not merged.)
 */
public class MyVideoView extends VideoView {

    public MyVideoView(Context context) {
        super(context);
    }

    public MyVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }
}
