/*
 * RecyclerView adapter that shows a student's honours as a certificate image and a caption. The
 * images come from each entity's relative URL appended to a fixed CDN base. A click on any row
 * calls an optional listener that receives neither the position nor the item. Holder views are
 * bound through Butter Knife.
 */
package com.zk.organ.ui.adapte;

import android.content.Context;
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
import com.zk.organ.trunk.entity.StudentEntity;
import com.zk.organ.ui.listener.OnItemClickListener;

import java.util.ArrayList;

/**
 * 学生页面个人荣誉Adapter
 */

public class StudentHonourAdapter extends RecyclerView.Adapter {

    /**
     * Null until set, and getItemCount reports zero while it is null.
     */
    private ArrayList<StudentEntity> studentHonours;
    /**
     * Optional. Row clicks are ignored while it is null.
     */
    private OnItemClickListener.ItemClick mOntemClickListener;

    /**
     * Only stores the reference. Callers must notify the adapter for the list to redraw.
     */
    public void setStudentHonours(ArrayList<StudentEntity> studentHonours) {
        this.studentHonours = studentHonours;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View itemView = inflater.inflate(R.layout.recycler_student_honour, parent, false);
        return new StudentHonourHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        StudentHonourHolder studentHolder = (StudentHonourHolder) holder;
        String url = studentHonours.get(position).getUrl();
        Uri uri = Uri.parse("https://cdn.example/" + url);
        studentHolder.ivStudentHonour.setImageURI(uri);
        // The caption is a fixed label plus the zero-based position, so position 2 shows 获得证书名2.
        // Nothing from the entity is used in it.
        studentHolder.txtStudentCertificate.setText("获得证书名" + position);
    }

    @Override
    public int getItemCount() {
        return studentHonours == null ? 0 : studentHonours.size();
    }

    public void setmOntemClickListener(OnItemClickListener.ItemClick mOntemClickListener) {
        this.mOntemClickListener = mOntemClickListener;
    }

    class StudentHonourHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.iv_student_honour)
        SimpleDraweeView ivStudentHonour;
        @BindView(R.id.txt_student_certificate)
        TextView txtStudentCertificate;

        StudentHonourHolder(View rootView) {
            super(rootView);
            ButterKnife.bind(this, rootView);
            // Set once when the holder is created, so the click handling stays the same across
            // rebinds.
            rootView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mOntemClickListener != null) {
                mOntemClickListener.onItemClick();
            }
        }
    }
}
