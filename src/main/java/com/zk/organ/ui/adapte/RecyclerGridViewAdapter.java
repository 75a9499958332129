/*
 * Shows the home page categories as a grid. Each HomeEntity supplies a name and an image path,
 * which is appended to a fixed CDN base URL and loaded by Fresco's SimpleDraweeView. Clicks reach
 * an OnRecyclerViewItemListener only if it was set before the row was bound, because
 * onBindViewHolder attaches the click handler only when the listener is present.
 */
package com.zk.organ.ui.adapte;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zk.organ.R;
import com.zk.organ.trunk.entity.HomeEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页分类展示适配器
 */
public class RecyclerGridViewAdapter
        extends RecyclerView.Adapter<RecyclerGridViewAdapter.ViewHolder> {

    private Context mContext;
    /**
     * The initial empty list is replaced by the constructor argument. That argument must not be
     * null, since getItemCount calls size on it.
     */
    private List<HomeEntity> list = new ArrayList<HomeEntity>();
    private LayoutInflater inf;
    private boolean isCompleteFill = false;
    private OnRecyclerViewItemListener mOnRecyclerViewItemListener;

    public void setOnRecyclerViewItemListener(OnRecyclerViewItemListener mOnRecyclerViewItemListener) {
        this.mOnRecyclerViewItemListener = mOnRecyclerViewItemListener;
    }

    public RecyclerGridViewAdapter(Context context, List<HomeEntity> list) {
        this.mContext = context;
        this.list = list;
        this.inf = LayoutInflater.from(context);
    }

    @Override
    public RecyclerGridViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = inf.inflate(R.layout.main_type_grid_item_layout, parent, false);
        ViewHolder vh = new ViewHolder(view);

        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (holder == null)return;
        // A holder bound while no listener is set keeps whatever click handler it had from earlier
        // binds.
        if (mOnRecyclerViewItemListener != null)itemOnClick(holder);
        HomeEntity entity = list.get(position);
        holder.textView.setText(entity.getName());
        String url = entity.getUrl();
        holder.imageView.setImageURI(Uri.parse("https://cdnapi.example/" + url));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView textView;
        SimpleDraweeView imageView;

        public ViewHolder(View view) {
            super(view);
            textView = (TextView) view.findViewById(R.id.btn_type_row_two);
            imageView = (SimpleDraweeView) view.findViewById(R.id.btn_type_row_one);

        }
    }

    /**
     * item点击回调接口
     */
    public interface OnRecyclerViewItemListener {
        void onItemClickListener(View view , int position);
    }

    private void itemOnClick(final RecyclerView.ViewHolder holder){
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than captured at bind, so it reflects
                // the row's current place in the layout.
                int layoutPosition=holder.getLayoutPosition();
                mOnRecyclerViewItemListener.onItemClickListener(holder.itemView,layoutPosition);
            }
        });
    }
}
