/*
 * Lists teachers in a RecyclerView inside a popup. Each row shows a head image from a fixed CDN
 * prefix, the name, the teaching age with a suffix, and two text fields. setTeachers has to run
 * before rows are clicked, because it supplies both the list and the Context used to start
 * TeacherInfoActivity. Tapping a row passes that row's user id to the activity under the
 * "teacherID" extra.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zk.organ.R;
import com.zk.organ.trunk.entity.TeacherInfoEntity;
import com.zk.organ.ui.activity.TeacherInfoActivity;

import java.util.List;

public class PopuWindowTeacherInfoAdapter extends RecyclerView.Adapter{

    private List<TeacherInfoEntity> teacherList;

    private Context context;

    /**
     * Stores both values without notifying, so the caller must call notifyDataSetChanged for new
     * teachers to appear.
     */
    public void setTeachers(Context context,List<TeacherInfoEntity> teacherList) {
        this.context = context;
        this.teacherList = teacherList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.popuwindow_teacher_info_item,parent,false);
        return new TeacherViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TeacherViewHolder teacherViewHolder = (TeacherViewHolder)holder;
        TeacherInfoEntity  teacherInfoEntity = teacherList.get(position);
        String userId = teacherInfoEntity.getUserId();
        String headImg = teacherInfoEntity.getHeadImg();
        String name = teacherInfoEntity.getName();
        String cardinalDirection = teacherInfoEntity.getCardinalDirection();
        String teachingAge = teacherInfoEntity.getTeachingAge();
        String teachingConcept = teacherInfoEntity.getTeachingConcept();
        // The image path is appended to the fixed prefix as it is, with no check for an empty
        // path.
        teacherViewHolder.ivTeacherCefiro.setImageURI(Uri.parse("https://cdn.example/"+headImg));
        teacherViewHolder.txtTeacherName.setText(name);
        teacherViewHolder.txtTeacherIdea.setText(cardinalDirection);
        // The view named idea shows cardinalDirection and the label view shows teachingConcept;
        // the age text is teachingAge followed by the suffix, e.g. "5" becomes "5年教龄".
        teacherViewHolder.txtTeacherAge.setText(teachingAge+"年教龄");
        teacherViewHolder.txtTeacherLabel.setText(teachingConcept);
        // Only the user id is kept in the holder; it is all the click needs.
        teacherViewHolder.setUserId(userId);
    }

    @Override
    public int getItemCount() {
        return teacherList ==null?0: teacherList.size();
    }

    /**
     * The whole row is the click target; none of the child views has its own listener.
     */
    class TeacherViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        @BindView(R.id.sdv_popu_teacher_img)
        SimpleDraweeView ivTeacherCefiro;
        @BindView(R.id.txt_popu_teacher_name)
        TextView txtTeacherName;
        @BindView(R.id.txt_popu_teacher_age)
        TextView txtTeacherAge;
        @BindView(R.id.txt_popu_teacher_idea)
        TextView txtTeacherIdea;
        @BindView(R.id.txt_popu_teacher_label)
        TextView txtTeacherLabel;
        private String userId;
        TeacherViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The Intent is built from the Context given to setTeachers, not from the clicked
            // view, and it carries the user id stored by the last bind of this holder.
            Intent intent = new Intent(context,TeacherInfoActivity.class);
            intent.putExtra("teacherID",userId);
            context.startActivity(intent);
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
