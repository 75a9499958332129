/*
 * Shows a vertical list of courses, each with an image, name, discounted price, struck-through
 * original price and three labels, and reports the tapped course's ID to a ClickItem. Data arrives
 * through setDatas or addDatas, which either adopt the caller's list or append to the current one.
 * Each bind copies the course ID into the holder, and the holder's click handler passes it on.
 * setAdapter only stores an AutoLoadMoreAdapter reference.
 */
package com.zk.organ.ui.adapte;

import android.graphics.Paint;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zk.organ.R;
import com.zk.organ.trunk.entity.CourseInfoEntity;
import com.zk.organ.trunk.util.StringUtil;
import com.zk.organ.view.recycler.AutoLoadMoreAdapter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能: 课程列表适配器
 **/
public class CourseVerticalAdapter extends RecyclerView.Adapter {

    //数据源
    List<CourseInfoEntity> list = new ArrayList<>();

    //自动加载更多
    private AutoLoadMoreAdapter adapter;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycle_vertical_item, parent, false);
        return new ViewHolder(view);
    }

    /**
     * 增加数据源
     */
    public void addDatas(List<CourseInfoEntity> result) {
        // Appends to whatever list is current; after setDatas on an empty adapter that is the
        // caller's own list, so the caller sees the additions too. A null result throws from
        // addAll.
        if (list != null) {
            list.addAll(result);
        }
    }

    /**
     * 设置数据源
     */
    public void setDatas(List<CourseInfoEntity> result) {
        // An empty adapter adopts the given list by reference; a non-empty one appends. Calling
        // setDatas twice with pages of 10 therefore gives 20 rows, not a replacement.
        if (list.size() > 0) {
            list.addAll(result);
        } else {
            list = result;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        //转换
        CourseVerticalAdapter.ViewHolder viewHolder = (CourseVerticalAdapter.ViewHolder) holder;

        //数据源
        CourseInfoEntity entity = list.get(position);
        String courseId = entity.getId();
        String courseName = entity.getName();
        String coursePic = entity.getCoursePic();
        BigDecimal price = entity.getPrice();
        BigDecimal discount = entity.getDiscount();


        //赋值
        StringBuilder builder = new StringBuilder();
        // The course picture path is appended to a fixed base address to form the image URI for
        // the drawee view.
        builder.append("https://cdnapi.example/");
        builder.append(coursePic);

        //赋值
        viewHolder.ivCourseImg.setImageURI(Uri.parse(builder.toString()));
        viewHolder.txtVerticalOne.setText(courseName);

        // The discount field is shown as the current price and the price field as the former one;
        // both are formatted by StringUtil.getPriceType and prefixed with a ¥ sign.
        viewHolder.txtNowPrice.setText("\u00a5 " + StringUtil.getPriceType(discount));
        viewHolder.txtBefrePrice.setText("\u00a5 " + StringUtil.getPriceType(price));
        // OR-ing the strike-through bit into the existing flags keeps the paint's other flags
        // intact.
        viewHolder.txtBefrePrice.getPaint().setFlags(viewHolder.txtBefrePrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        //添加标签
        viewHolder.txtLabelOne.setText(entity.getAgeScope());
        viewHolder.txtLabelTwo.setText(entity.getBasics());
        viewHolder.txtLabelThree.setText(entity.getScaleScope());
        // Stored on the holder so that a tap reports the course currently shown, even after the
        // holder is recycled.
        viewHolder.setCourseId(courseId);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.iv_course_img)
        SimpleDraweeView ivCourseImg;
        @BindView(R.id.txt_vertical_one)
        TextView txtVerticalOne;
        @BindView(R.id.txt_now_price)
        TextView txtNowPrice;
        @BindView(R.id.txt_befre_price)
        TextView txtBefrePrice;
        @BindView(R.id.txt_label_one)
        TextView txtLabelOne;
        @BindView(R.id.txt_label_two)
        TextView txtLabelTwo;
        @BindView(R.id.txt_label_three)
        TextView txtLabelThree;
        @BindView(R.id.txt_sold)
        TextView txtSold;

        private String courseId;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The whole item view is the click target, not only its image or text.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                // The listener is read at click time, so setmOnItemClickListener can be called
                // after rows exist.
                mOnItemClickListener.onClick(courseId);
            }
        }

        public void setCourseId(String courseId) {
            this.courseId = courseId;
        }
    }

    public void setAdapter(AutoLoadMoreAdapter adapter) {
        this.adapter = adapter;
    }

    //微件点击监听
    private ClickItem mOnItemClickListener;

    //微件监听接口
    public interface ClickItem {
        void onClick(String courseId);
    }

    //设置监听
    public void setmOnItemClickListener(ClickItem onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

}
