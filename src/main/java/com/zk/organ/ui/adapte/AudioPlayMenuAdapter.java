/*
 * Feeds a RecyclerView with course chapters for an audio playlist menu. The row at playPosition is
 * highlighted, and other rows show a trial icon or a credit price depending on the chapter's
 * payment fields. The list and the play position come from outside through setters, and neither
 * setter notifies, so the caller must refresh the RecyclerView after changing them. Each bind
 * stores the row index in its MenuHolder, whose click handler forwards that index to the
 * registered ClickItemListener.
 */
package com.zk.organ.ui.adapte;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zk.organ.R;
import com.zk.organ.trunk.entity.CourseChapter;

import java.util.List;

public class AudioPlayMenuAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<CourseChapter>courseChapters;
    private ClickItemListener clickItemListener;
    /**
     * Index of the chapter drawn as playing; it starts at 0, so the first row is highlighted until
     * setPlayPosition changes it.
     */
    private int playPosition;

    public AudioPlayMenuAdapter(Context context){
        this.context = context;
    }

    public void setCourseChapters(List<CourseChapter> courseChapters) {
        this.courseChapters = courseChapters;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Passing the parent with attachToRoot false gives the row its layout params from the
        // RecyclerView without adding the view twice.
        View view = LayoutInflater.from(context).inflate(R.layout.online_course_menu_item,viewGroup,false);
        return new MenuHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        MenuHolder holder = (MenuHolder)viewHolder;
        // courseChapters must be set by now; getItemCount returns 0 for a null list, so no bind
        // happens before a list exists.
        CourseChapter courseChapter = courseChapters.get(position);
        String title = courseChapter.getTitle();
        Integer istrailers = courseChapter.getIstrailers();
        Integer isChange = courseChapter.getIsChange();
        Integer integral = courseChapter.getIntegral();
        String payType = courseChapter.getPayType();
        String isPay = courseChapter.getIsPay();

        // The divider is hidden only above the first row, and it is made visible again elsewhere
        // because holders are recycled between positions.
        if(position == 0){
            holder.viewLine.setVisibility(View.GONE);
        }else {
            holder.viewLine.setVisibility(View.VISIBLE);
        }
        // Rows are numbered from 1, so position 2 shows "3".
        holder.tvPosition.setText(String.valueOf((position + 1)));
        holder.tvPlayName.setText(title);
        // The playing row shows the playing icon and hides the credit label whatever its payment
        // fields say.
        if(playPosition == position){
            holder.ivPlayStatus.setVisibility(View.VISIBLE);
            holder.tvIntegral.setVisibility(View.GONE);
            holder.ivPosition.setVisibility(View.VISIBLE);
            holder.tvPosition.setTextColor(context.getResources().getColor(R.color.c_ffa61a));
            holder.tvPlayName.setTextColor(context.getResources().getColor(R.color.c_ffa61a));
            holder.ivPlayStatus.setImageResource(R.mipmap.playing_now);
        }else {
            holder.ivPosition.setVisibility(View.INVISIBLE);
            holder.tvPosition.setTextColor(context.getResources().getColor(R.color.c_666666));
            holder.tvPlayName.setTextColor(context.getResources().getColor(R.color.c_666666));
            // For cash chapters, a paid chapter shows no badge, and an unpaid one shows the
            // audition icon only when istrailers is 1.
            if("cash".equals(payType)){
                if("Y".equals(isPay)){
                    holder.ivPlayStatus.setVisibility(View.GONE);
                    holder.tvIntegral.setVisibility(View.GONE);
                }else if("N".equals(isPay)){
                    if(istrailers != null && 0 == istrailers){
                        holder.ivPlayStatus.setVisibility(View.GONE);
                        holder.tvIntegral.setVisibility(View.GONE);
                    }else if(istrailers != null && 1 == istrailers){
                        holder.ivPlayStatus.setVisibility(View.VISIBLE);
                        holder.tvIntegral.setVisibility(View.GONE);
                        holder.ivPlayStatus.setImageResource(R.mipmap.audition);
                    }
                }
            }else if("integral".equals(payType)){
                if(istrailers != null && 0 == istrailers){
                    holder.ivPlayStatus.setVisibility(View.GONE);
                    holder.tvIntegral.setVisibility(View.VISIBLE);
                    if(isChange != null && 0 == isChange){
                        holder.tvIntegral.setText(integral+"学分");
                    }else if(isChange != null && 1 == isChange) {
                        holder.tvIntegral.setVisibility(View.GONE);
                    }
                }else if(istrailers != null && 1 == istrailers){
                    holder.ivPlayStatus.setVisibility(View.VISIBLE);
                    holder.tvIntegral.setVisibility(View.GONE);
                    holder.ivPlayStatus.setImageResource(R.mipmap.audition);
                }
            }
        }
        // Storing the bound index lets the holder report the right position on click, even after
        // it is reused for another row.
        holder.setPosition(position);
    }

    @Override
    public int getItemCount() {
        return courseChapters == null ? 0 : courseChapters.size();
    }

    public void setPlayPosition(int playPosition) {
        this.playPosition = playPosition;
    }

    public void setClickItemListener(ClickItemListener clickItemListener) {
        this.clickItemListener = clickItemListener;
    }
    public interface ClickItemListener{
        void clickItem(int position);
    }

    class MenuHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.view_line)
        View viewLine;
        @BindView(R.id.iv_position)
        ImageView ivPosition;
        @BindView(R.id.tv_position)
        TextView tvPosition;
        @BindView(R.id.tv_play_name)
        TextView tvPlayName;
        @BindView(R.id.iv_play_status)
        ImageView ivPlayStatus;
        @BindView(R.id.tv_integral)
        TextView tvIntegral;

        private int clickPosition;

        /**
         * Binding happens once per holder, and the holder itself listens for clicks on the whole
         * row.
         */
        MenuHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            itemView.setOnClickListener(this);
        }
        public void setPosition(int position){
            this.clickPosition = position;
        }
        @Override
        public void onClick(View view) {
            if(clickItemListener != null){
                clickItemListener.clickItem(clickPosition);
            }
        }
    }
}
