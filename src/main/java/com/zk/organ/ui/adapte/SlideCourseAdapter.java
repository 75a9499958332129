/*
 * RecyclerView adapter that shows online courses as a cover image and a title. The cover path from
 * each entity is appended to a fixed CDN base URL and loaded by the image view. A tap on the row
 * opens the online detail screen with the course's Id and classType as extras. Holder fields are
 * filled by Butter Knife through the generated binding class.
 */
package com.zk.organ.ui.adapte;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zk.organ.R;
import com.zk.organ.trunk.entity.CourseOnlineEntity;
import com.zk.organ.ui.activity.OnLineDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class SlideCourseAdapter extends RecyclerView.Adapter<SlideCourseAdapter.CourseOnlineListHolder> {

    private Context context;
    /**
     * The constructor replaces this initial list with the caller's list. The adapter then reads
     * and appends to that same list object.
     */
    private List<CourseOnlineEntity> list = new ArrayList<>();

    public SlideCourseAdapter(Context context, List<CourseOnlineEntity> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public CourseOnlineListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // The parent is passed only for layout parameters. The view is not attached, because
        // RecyclerView attaches it itself.
        View itemView = inflater.inflate(R.layout.main_list_item_title_layout, parent, false);
        return new CourseOnlineListHolder(itemView);
    }


    @Override
    public void onBindViewHolder(@NonNull CourseOnlineListHolder holder, int position) {
        // Declared final so the click listener below can capture this row's entity.
        final CourseOnlineEntity entity = list.get(position);

        holder.simpleDraweeView.setImageURI(Uri.parse("https://cdn.example/" + entity.getCover()));
        holder.tvCourseName.setText(entity.getTitle());
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(
                        new Intent(context, OnLineDetailActivity.class)
                                .putExtra("Id", entity.getId())
                                .putExtra("classType", entity.getClassType())
                );
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Appends into the held list and does nothing if that list is null. No notify call is made, so
     * callers must notify the adapter before the new rows appear.
     */
    public void addList(List<CourseOnlineEntity> list) {
        if (this.list != null) {
            this.list.addAll(list);
        }
    }

    /**
     * Its fields are package-visible so the generated binding class can assign and clear them.
     */
    class CourseOnlineListHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.sdv_img_course)
        SimpleDraweeView simpleDraweeView;
        @BindView(R.id.tv_course_name)
        TextView tvCourseName;
        @BindView(R.id.layout)
        LinearLayout layout;

        CourseOnlineListHolder(View rootView) {
            super(rootView);
            ButterKnife.bind(this, rootView);
        }

    }
}
