/*
 * Shows a static screen: it only inflates integral_info_layout in onCreate and has no fields,
 * listeners or data loading.
 */
package com.zk.organ.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.zk.organ.R;

public class IntegralInfoActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.integral_info_layout);
    }
}
