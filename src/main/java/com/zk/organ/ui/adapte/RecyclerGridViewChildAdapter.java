/*
 * Shows second-level child items in a grid, each as a Fresco image with a name and a marker image.
 * onBindViewHolder uses a fixed local resource image when the entity's code is empty. Otherwise it
 * loads the CDN image, or a second fixed resource when no image path exists. The marker shows when
 * the entity's sel value is zero or more. A click handler is attached only when the listener is
 * already set at bind time.
 */
package com.zk.organ.ui.adapte;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zk.organ.R;
import com.zk.organ.trunk.entity.ChildEntity;
import com.zk.organ.trunk.util.StringUtil;

import java.util.List;

/**
 * 二级列表信息适配器
 */

public class RecyclerGridViewChildAdapter
    extends RecyclerView.Adapter<RecyclerGridViewChildAdapter.ViewHolder> {

    private Context mContext;
    private List<ChildEntity> list;
    private LayoutInflater inf;
    private OnRecyclerViewItemListener mOnRecyclerViewItemListener;
    /**
     * A color resource id applied to names; 0 leaves the layout's own text color.
     */
    private int textColor;

    public void setOnRecyclerViewItemListener(OnRecyclerViewItemListener mOnRecyclerViewItemListener) {
        this.mOnRecyclerViewItemListener = mOnRecyclerViewItemListener;
    }

    public RecyclerGridViewChildAdapter(Context context, List<ChildEntity> list,int textColor) {
        this.mContext = context;
        this.list = list;
        this.textColor = textColor;
        this.inf = LayoutInflater.from(context);
    }

    @Override
    public RecyclerGridViewChildAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
        int viewType) {
        View view = inf.inflate(R.layout.head_info_item_layout, parent, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override public void onBindViewHolder(ViewHolder holder, int position) {
        ChildEntity entity = list.get(position);
        if (StringUtil.isEmpty(entity.getCode())){
            // Entities without a code get only this image. Their name, color and marker are left
            // as the views last had them.
            holder.smv.setImageURI(Uri.parse("res:///2131493101"));
        } else {
            String childrenImg = entity.getChildrenImg();
            String name = entity.getName();
            if (StringUtil.isEmpty(childrenImg)){
                holder.smv.setImageURI(Uri.parse("res:///2131493133"));
            } else {
                holder.smv.setImageURI(Uri.parse("https://cdnapi.example/" + childrenImg));
            }
            if (!StringUtil.isEmpty(name)){
                holder.tvName.setText(name);
                if (textColor != 0){
                    holder.tvName.setTextColor(mContext.getResources().getColor(textColor));
                }
            }
            // INVISIBLE rather than GONE keeps the marker's space, so the row layout does not
            // shift whether or not the marker shows.
            if (entity.getSel() >= 0){
                holder.ivView.setVisibility(View.VISIBLE);
            } else {
                holder.ivView.setVisibility(View.INVISIBLE);
            }
        }

        if (mOnRecyclerViewItemListener != null){
            holder.ivView.setTag(position);
            itemOnClick(holder, entity);}
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView smv;
        TextView tvName;
        ImageView ivView;

        public ViewHolder(View convertView) {
            super(convertView);
            smv = (SimpleDraweeView) itemView.findViewById(R.id.iv_head);
            ivView = (ImageView) convertView.findViewById(R.id.iv_image);
            tvName = (TextView) convertView.findViewById(R.id.tv_child_name);

        }
    }

    /**
     * item点击回调接口
     */
    public interface OnRecyclerViewItemListener {
        void onItemClickListener(View view , int position,ChildEntity child);
    }

    private void itemOnClick(final RecyclerView.ViewHolder holder,final ChildEntity child ){
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int layoutPosition=holder.getLayoutPosition();
                // Passes the layout position read at click time together with the entity captured
                // at bind.
                mOnRecyclerViewItemListener.onItemClickListener(holder.itemView,layoutPosition,child);
            }
        });
    }
}
