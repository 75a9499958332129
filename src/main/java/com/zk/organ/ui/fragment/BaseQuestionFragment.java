/*
 * Abstract base whose subclasses build their whole view in initView, which onCreateView calls with
 * only the inflater.
 */
package com.zk.organ.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseQuestionFragment extends BaseFragment {
    /**
     * Null until onActivityCreated runs, so it is not yet set while initView builds the view.
     */
    public Context mContext;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return initView(inflater);
    }

    public abstract View initView(LayoutInflater inflater);


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mContext = getActivity();
    }
}
