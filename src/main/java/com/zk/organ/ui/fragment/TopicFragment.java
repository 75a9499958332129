/*
 * Shows the topic entities passed in through the fragment arguments as a vertical RecyclerView
 * list. When one is tapped, it hands that entity back to the host activity as its result and
 * closes the activity. The list is read once under "Entity_list" in onCreateView and given to
 * SecondTopicAdapter, whose click callback is this fragment.
 */
package com.zk.organ.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zk.organ.R;
import com.zk.organ.trunk.entity.TopicEntity;
import com.zk.organ.ui.adapte.SecondTopicAdapter;

import java.util.List;

/**
 * @desc: 话题
 **/

public class TopicFragment extends BaseFragment implements SecondTopicAdapter.TopicClickListener {

    /**
     * Kept from bind so onDestroyView can clear the view fields.
     */
    Unbinder unbinder;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.parent_layout)
    FrameLayout parentLayout;

    /**
     * Comes from the arguments; getArguments() must be non-null when the view is created.
     */
    private List<TopicEntity> entityList;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.topic_fragment_layout, container, false);
        // Binding must come before initRecycler, which uses the recycler field.
        unbinder = ButterKnife.bind(this, view);
        //获取数据
        entityList = getArguments().getParcelableArrayList("Entity_list");
        //初始化
        initRecycler();
        return view;
    }

    /**
     * @desc: 初始化
     */
    private void initRecycler() {
        // A vertical linear layout gives a single scrolling column.
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        //加载布局
        recycler.setLayoutManager(manager);
        SecondTopicAdapter adapter = new SecondTopicAdapter(getContext());
        // The data is given to the adapter before it is attached to the RecyclerView.
        adapter.setTopicEntities(entityList);
        recycler.setAdapter(adapter);
        //回调
        adapter.setTopicClickListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls recycler and parentLayout through the generated binding.
        unbinder.unbind();
    }

    @Override
    public void topicClick(TopicEntity entity) {
        Intent intent = new Intent();
        // Result code 20580 carries the tapped entity under "Entity"; finish() then closes the
        // host activity so the caller receives it.
        getActivity().setResult(20580, intent.putExtra("Entity", entity));
        getActivity().finish();
    }
}
