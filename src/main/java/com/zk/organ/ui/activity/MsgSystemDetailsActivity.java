/*
 * Shows one system message passed in the Intent and, when that message is unread, asks
 * MsgDataSource to mark it read. onCreate binds the views, reads the serialized entity and fills
 * the screen through showEntity. Only then does it register itself as the data source's
 * StringPresent and call isRead, so the reply arrives in onStringSuccess. That reply is parsed as
 * the remaining unread count and stored through MsgActivity.saveUnreadCount; errors are ignored.
 */
package com.zk.organ.ui.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zk.organ.R;
import com.zk.organ.present.MsgDataSource;
import com.zk.organ.present.ResultInterface;
import com.zk.organ.trunk.entity.MsgSystemEntity;
import com.zk.organ.trunk.util.SPUtils;
import com.zk.organ.trunk.util.StringUtil;

/**
 * 系统消息详情，消息实体由 MsgSystemAdapter 以 "Entity" extra 传入。未读消息打开后标为已读。
 */
public class MsgSystemDetailsActivity extends BaseActivity implements ResultInterface.StringPresent {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.sdv_img)
    SimpleDraweeView sdvImg;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_msg_title)
    TextView tvMsgTitle;
    @BindView(R.id.sys_img)
    SimpleDraweeView sysImg;
    @BindView(R.id.tv_content)
    TextView tvContent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.msg_system_details_layout);
        ButterKnife.bind(this);
        ivBack.setImageResource(R.mipmap.back_white_img);
        tvTitle.setText(R.string.msg_system_details_title);
        // Without the extra the entity is null, and the screen closes before any of its fields is
        // read.
        MsgSystemEntity entity = (MsgSystemEntity) getIntent().getSerializableExtra("Entity");
        if (entity == null) {
            finish();
            return;
        }
        showEntity(entity);
        // Only a message whose getIsRead() is 0 triggers the request, and the listener is set
        // first so the reply reaches this screen.
        if (entity.getIsRead() == 0) {
            MsgDataSource dataSource = MsgDataSource.getInstance();
            dataSource.setStringPresent(this);
            // The request carries the stored UserID, the fixed kind "system" and this message's
            // id.
            dataSource.isRead(SPUtils.getSp(this, "UserID"), "system", entity.getId());
        }
    }

    private void showEntity(MsgSystemEntity entity) {
        // The stored head image value is appended to a fixed base address to form the image URI.
        sdvImg.setImageURI(Uri.parse("https://images.example/" + entity.getHeadImage()));
        tvUserName.setText(entity.getName());
        tvTime.setText(entity.getDisplayTime());
        tvMsgTitle.setText(entity.getTitle());
        String pushPic = entity.getPushPic();
        // The picture view is shown only when the message has a push picture; an empty value hides
        // it so no blank frame takes up space.
        if (StringUtil.isEmpty(pushPic)) {
            sysImg.setVisibility(View.GONE);
        } else {
            sysImg.setVisibility(View.VISIBLE);
            sysImg.setImageURI(Uri.parse("https://images.example/" + pushPic));
        }
        String content = entity.getContent();
        if (StringUtil.isEmpty(content)) {
            tvContent.setVisibility(View.GONE);
        } else {
            tvContent.setText(content);
        }
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        finish();
    }

    /**
     * 返回剩余未读数，为 0 时通知首页去掉红点
     */
    @Override
    public void onStringSuccess(String result) {
        // A reply such as "3" parses, but "" or "3.0" throws; the exception is logged and the
        // stored count is left unchanged.
        try {
            MsgActivity.saveUnreadCount(this, Integer.parseInt(result));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Failures are ignored, and the stored unread count is not touched.
     */
    @Override
    public void onStringError(Throwable e) {
    }
}
