/*
 * Shows a horizontal category bar: a fixed leading label followed by one item per
 * CompanyCourseEntity, with the item at the selected position highlighted. Positions are offset by
 * one from the data list, so position n shows result.get(n - 1). Each holder keeps the code and
 * position set at bind time and reports them to the ClickItem when tapped; the leading item
 * reports an empty code. setDatas and setSelectedPosition only store values, so the caller must
 * refresh the adapter to show them.
 */
package com.zk.organ.ui.adapte;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zk.organ.R;
import com.zk.organ.trunk.entity.CompanyCourseEntity;

import java.util.List;

/**
 * 功能: 课程分类主页适配器
 **/
public class CourseHorizontalAdapter extends RecyclerView.Adapter {

    //上下文
    private Context mContext;

    //选择位置
    private int selectedPosition;

    //分类数据源
    private List<CompanyCourseEntity> result;

    public CourseHorizontalAdapter(Context context) {
        this.mContext = context;
    }

    public void setDatas(List<CompanyCourseEntity> result) {
        this.result = result;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    /**
     * Returns the default, so all items share one view type.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * Returns the default, so items have no stable IDs.
     */
    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycle_horizontal_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        //绑定
        MyViewHolder myHolder = (MyViewHolder) holder;

        //code值
        String code = "";

        //绑定文字信息
        if (position == 0) {
            myHolder.textView.setText("全部");
        } else {
            // Shifts by one because position 0 is the extra leading item; for example, position 3
            // shows result.get(2).
            CompanyCourseEntity entity = result.get(position - 1);
            myHolder.textView.setText(entity.getName());
            code = entity.getCode();
        }

        //赋值code ，postion
        myHolder.setSelectedItem(code);
        // Holder state is overwritten on each bind, so a recycled holder reports the row it
        // currently shows.
        myHolder.setSelectedPosition(position);

        //动态修改字体颜色
        if (selectedPosition == position) {
            // Both branches set a colour so that a recycled holder does not keep the highlight of
            // its previous row.
            myHolder.textView.setTextColor(mContext.getResources().getColor(R.color.c_00cccc));
        } else {
            myHolder.textView.setTextColor(mContext.getResources().getColor(R.color.c_333333));
        }

    }

    @Override
    public int getItemCount() {
        // Adds one for the leading item, so 4 categories give 5 items; before setDatas the bar
        // shows nothing, not even the leading item.
        return result == null ? 0 : result.size() + 1;
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView textView;

        //该项的分类code
        private String selectedItemCode;

        //该项的位置
        int mPosition;

        public MyViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.txt_recycle_horizontal_item);
            itemView.setOnClickListener(this);

        }

        public void setSelectedPosition(int position) {
            mPosition = position;
        }

        /**
         * The listener is read at click time, so it may be registered after holders already exist.
         */
        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onClick(selectedItemCode, mPosition);
            }
        }

        public void setSelectedItem(String code) {
            selectedItemCode = code;
        }

    }

    //微件点击监听
    private ClickItem mOnItemClickListener;

    //微件监听接口
    public interface ClickItem {
        /**
         * code is an empty string when the leading item is tapped.
         */
        void onClick(String code, int position);
    }

    //设置监听
    public void setOnItemClickListener(ClickItem onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }
}
