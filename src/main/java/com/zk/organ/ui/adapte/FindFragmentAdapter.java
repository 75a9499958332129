/*
 * Builds the Find list from two sources: an optional head list shown as a single pager row, and a
 * body list of articles. When the head list has items, position 0 is the head row and every body
 * index shifts by one; getItemViewType, onBindViewHolder and getItemCount all apply that shift the
 * same way. The body list is owned by the adapter and filled by copying, while the head list is
 * kept by reference. None of the setters notify, so the caller refreshes after each change.
 */
package com.zk.organ.ui.adapte;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zk.organ.R;
import com.zk.organ.trunk.entity.FindEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现页列表：第一项是精选（"Y"）的轮播，由 FindFragmentPagerAdapter 显示；其后是分页加载的文章，
 * 每条显示图片、标题、作者和时间，点击回调 onBodyItemClick(文章 id)。
 */
public class FindFragmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEAD = 0;
    private static final int TYPE_BODY = 1;

    /**
     * Kept by reference; null or empty means there is no head row.
     */
    private List<FindEntity> headList;
    /**
     * Owned list: setBodyList replaces its contents and addBodyList appends a page.
     */
    private List<FindEntity> bodyList = new ArrayList<>();
    private OnBodyItemClickListener onBodyItemClickListener;

    public void setHeadList(List<FindEntity> headList) {
        this.headList = headList;
    }

    public void setBodyList(List<FindEntity> bodyList) {
        // Clears and then copies, so a null argument leaves an empty list rather than a null
        // field.
        this.bodyList.clear();
        if (bodyList != null) {
            this.bodyList.addAll(bodyList);
        }
    }

    public void addBodyList(List<FindEntity> bodyList) {
        if (bodyList != null) {
            this.bodyList.addAll(bodyList);
        }
    }

    public void setOnBodyItemClickListener(OnBodyItemClickListener onBodyItemClickListener) {
        this.onBodyItemClickListener = onBodyItemClickListener;
    }

    private boolean hasHead() {
        // Decides the shift: with a non-empty head list and five articles there are six rows, and
        // article i sits at position i+1.
        return headList != null && headList.size() > 0;
    }

    @Override
    public int getItemViewType(int position) {
        return hasHead() && position == 0 ? TYPE_HEAD : TYPE_BODY;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_HEAD) {
            return new HeadHolder(inflater.inflate(R.layout.find_head_item, parent, false));
        }
        return new BodyHolder(inflater.inflate(R.layout.find_body_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeadHolder) {
            HeadHolder headHolder = (HeadHolder) holder;
            // The head row is given the current head list every time it binds.
            headHolder.pagerAdapter.setDatas(headList);
            // 页面不销毁（轮播的页数很少），切换时直接复用
            headHolder.vpFindHead.setOffscreenPageLimit(headList.size());
            headHolder.pagerAdapter.notifyDataSetChanged();
            return;
        }
        BodyHolder bodyHolder = (BodyHolder) holder;
        // Position 3 reads body index 2 when there is a head row, and index 3 when there is none.
        final FindEntity entity = bodyList.get(hasHead() ? position - 1 : position);
        bodyHolder.sdvFindPic.setImageURI(Uri.parse("https://cdnapi.example/" + entity.getFinderPic()));
        bodyHolder.tvFindTitle.setText(entity.getTitle());
        bodyHolder.tvFindAuthor.setText(entity.getAuthor());
        bodyHolder.tvFindTime.setText(entity.getCreateDate());
        // A new listener is set on every bind and captures this row's entity, so a recycled view
        // never reports an old id.
        bodyHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onBodyItemClickListener != null) {
                    onBodyItemClickListener.onBodyItemClick(entity.getId());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The head row counts as one only when hasHead is true.
        return (hasHead() ? 1 : 0) + bodyList.size();
    }

    class HeadHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.vp_find_head)
        ViewPager vpFindHead;
        FindFragmentPagerAdapter pagerAdapter;

        /**
         * Each head holder makes its own pager adapter once and keeps it; later binds only change
         * its data.
         */
        HeadHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            pagerAdapter = new FindFragmentPagerAdapter();
            vpFindHead.setAdapter(pagerAdapter);
        }
    }

    class BodyHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.sdv_find_pic)
        SimpleDraweeView sdvFindPic;
        @BindView(R.id.tv_find_title)
        TextView tvFindTitle;
        @BindView(R.id.tv_find_author)
        TextView tvFindAuthor;
        @BindView(R.id.tv_find_time)
        TextView tvFindTime;

        BodyHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnBodyItemClickListener {
        void onBodyItemClick(String findId);
    }
}
