/*
 * Shows a list of teachers in a RecyclerView, one inflated teacher_info_item row per entry, with
 * avatar, name, teaching age and teaching concept. setTeachers supplies the list that binding and
 * the item count read. setOnItemClickListener supplies the callback that receives the user id of a
 * tapped row.
 */
package com.zk.organ.ui.adapte;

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
import com.zk.organ.trunk.util.StringUtil;

import java.util.List;

public class TeacherInfoAdapter extends RecyclerView.Adapter {

    private List<TeacherInfoEntity> teacherList;
    private OnItemClick mOnItemClickListener;

    /**
     * Keeps the caller's list object itself. Rows show changes only when the RecyclerView binds
     * them again.
     */
    public void setTeachers(List<TeacherInfoEntity> teacherList) {
        this.teacherList = teacherList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.teacher_info_item, parent, false);
        return new TeacherViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TeacherViewHolder teacherHolder = (TeacherViewHolder) holder;
        TeacherInfoEntity entity = teacherList.get(position);
        String userId = entity.getUserId();
        String headImg = entity.getHeadImg();
        String name = entity.getName();
        String teachingAge = entity.getTeachingAge();
        String teachingConcept = entity.getTeachingConcept();
        // An empty head image path falls back to the bundled login_head image. Otherwise the path
        // is appended to a fixed host prefix and loaded as a URI.
        if (!StringUtil.isEmpty(headImg)) {
            teacherHolder.ivTeacherCefiro.setImageURI(Uri.parse("https://cdn.example/" + headImg));
        } else {
            teacherHolder.ivTeacherCefiro.setImageResource(R.mipmap.login_head);
        }
        teacherHolder.txtTeacherName.setText(name);
        // The teaching age gets a Chinese suffix, so "3" is shown as "3年教龄".
        teacherHolder.txtTeacherTime.setText(teachingAge + "年教龄");
        teacherHolder.txtTeacherLabel.setText(teachingConcept);
        // Holders are reused across rows, so the user id is stored on every bind. A click then
        // reports the row now on screen, not one bound earlier.
        teacherHolder.setUserId(userId);

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before setTeachers is
        // called.
        return teacherList == null ? 0 : teacherList.size();
    }

    /**
     * Not static, so onClick reads the adapter's listener at tap time and a listener set later
     * still takes effect.
     */
    class TeacherViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.iv_teacher_cefiro)
        SimpleDraweeView ivTeacherCefiro;
        @BindView(R.id.txt_teacher_name)
        TextView txtTeacherName;
        @BindView(R.id.txt_teacher_time)
        TextView txtTeacherTime;
        @BindView(R.id.txt_teacher_label)
        TextView txtTeacherLabel;

        private String userId;

        TeacherViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // With no listener set, taps are ignored.
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(userId);
            }
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }

    public interface OnItemClick {
        void onItemClick(String userId);
    }

    public void setOnItemClickListener(OnItemClick mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }
}
