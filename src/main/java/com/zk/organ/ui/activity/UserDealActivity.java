/*
 * Shows the user agreement text read from the asset file user_deal.txt in a text view, with a back
 * button that closes the screen. When the asset can't be opened or read, the IOException is
 * printed and the view keeps whatever text the layout gave it.
 */
package com.zk.organ.ui.activity;

import android.content.res.AssetManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zk.organ.R;
import com.zk.organ.view.wheel.province.AssetsSource;

import java.io.IOException;
import java.io.InputStream;

public class UserDealActivity extends BaseActivity {

    @BindView(R.id.frame_left_back)
    FrameLayout frameLeftBack;
    @BindView(R.id.titleInfo)
    TextView titleInfo;
    @BindView(R.id.tv_info)
    TextView tvInfo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.user_deal_layout);
        ButterKnife.bind(this);
        titleInfo.setText(R.string.user_deal_title);

        AssetManager assetManager = getAssets();
        InputStream is;
        try {
            is = assetManager.open("user_deal.txt");
            // AssetsSource turns the opened asset stream into a String, which is set as the text
            // view's content.
            String name = AssetsSource.getInstance().readTextFile(is);
            tvInfo.setText(name);
        } catch (IOException e) {
            e.printStackTrace();
        }



    }

    @OnClick(R.id.frame_left_back)
    public void onViewClicked() {
        finish();
    }
}
