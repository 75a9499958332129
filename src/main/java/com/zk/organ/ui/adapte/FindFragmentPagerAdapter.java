/*
 * Shows a list of FindEntity items as ViewPager pages, each a header image with a title that opens
 * FindDetailsActivity when tapped. setDatas supplies the list; the pager then calls
 * instantiateItem for each position it needs and destroyItem when a page leaves. The page view
 * itself is the key object, which isViewFromObject compares by identity.
 */
package com.zk.organ.ui.adapte;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zk.organ.R;
import com.zk.organ.trunk.entity.FindEntity;
import com.zk.organ.ui.activity.FindDetailsActivity;

import java.util.List;

public class FindFragmentPagerAdapter extends PagerAdapter {

    private List<FindEntity> datas;
    private Context mContext;
    private String img;
    private String title;
    private String id;
    @Override
    public int getCount() {
        // With no list set the pager shows no pages, so instantiateItem is never reached with a
        // null list.
        return datas==null?0:datas.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view==object;
    }
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        // The context comes from the container on each call, so the adapter needs none at
        // construction; click listeners read whichever value was stored last.
        mContext = container.getContext();
        View view = View.inflate(container.getContext(), R.layout.find_head_pager_item, null);
        ViewHolder holder=new ViewHolder(view);
        FindEntity findEntity = datas.get(position);
        img = findEntity.getFinderPic();
        title = findEntity.getTitle();
        id = findEntity.getId();
        // each page keeps its own id, since neighbouring pages overwrite the field
        final String findId = id;
        // The stored picture value is treated as a path and appended to a fixed host before
        // parsing.
        holder.sdvFindFragmentHead.setImageURI(Uri.parse("https://cdnapi.example/"+img));
        holder.tvHeadTitle.setText(title);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContext.startActivity(new Intent(mContext, FindDetailsActivity.class).putExtra("findId",findId));
            }
        });
        // The page must be added to the container here; destroyItem later removes this same view
        // object, which is also the key returned below.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    public void setDatas(List<FindEntity> datas) {
        this.datas = datas;
    }

    class ViewHolder{
        @BindView(R.id.sdv_find_fragment_head)
        SimpleDraweeView sdvFindFragmentHead;
        @BindView(R.id.tv_head_title)
        TextView tvHeadTitle;
        ViewHolder(View view){
            ButterKnife.bind(this, view);
        }
    }
}
