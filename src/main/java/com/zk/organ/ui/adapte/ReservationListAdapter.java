/*
 * Shows a user's free-listen course reservations as a RecyclerView list and lets the user cancel
 * or complete a submitted one, call the company, or open an item. onBindViewHolder registers the
 * adapter as the result receiver of the UserDataSource singleton and fills each row through
 * setValue. Confirming a cancel or complete dialog saves the row's holder, entity, position and
 * action in adapter fields and then calls updateListen. onNext later reads those fields to update
 * the stored entity and the row, so only the last confirmed action is remembered. Row taps go to
 * the listener set with setOnItemReservationListListen.
 */
package com.zk.organ.ui.adapte;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zk.organ.R;
import com.zk.organ.present.ResultInterface;
import com.zk.organ.present.UserDataSource;
import com.zk.organ.trunk.entity.FreeListenEntity;
import com.zk.organ.trunk.exception.TException;
import com.zk.organ.trunk.util.CustomDialog;
import com.zk.organ.trunk.util.PhoneListDialog;
import com.zk.organ.trunk.util.StringUtil;
import com.zk.organ.trunk.util.ToastUtil;

import java.util.Arrays;
import java.util.List;

public class ReservationListAdapter extends RecyclerView.Adapter<ReservationListAdapter.ViewHolder> implements ResultInterface.ResultInfo {
    private final Context mContext;
    private UserDataSource dataSource;
    private List<FreeListenEntity> list;
    /**
     * Entity of the most recently bound row; it is overwritten on every bind.
     */
    private FreeListenEntity entity;
    private FreeListenEntity changeEntity;
    public static final String CANCEL = "cancel";
    public static final String DONE = "done";
    public static final String SUBMITTED = "submitted";
    /**
     * Row state captured when a dialog is confirmed and read back by onNext once the result
     * arrives.
     */
    private int clickPosition;
    private ViewHolder clickHolder;
    /**
     * Last confirmed action; onNext compares it with CANCEL and DONE to pick the new status.
     */
    private String clickType = "submitted";

    public ReservationListAdapter(Context context, List<FreeListenEntity> list) {
        this.mContext = context;
        this.list = list;
    }

    /**
     * Appends to the held list rather than replacing it, and does nothing while no list is held;
     * no notify call is made here, so callers must refresh the adapter themselves.
     */
    public void setList(List<FreeListenEntity> list) {
        if (this.list != null) {
            this.list.addAll(list);
        }
    }

    /**
     * Replaces the entry at position and, for CANCEL or DONE, greys the status text and hides the
     * button row of the given holder. A null entry at position leaves everything unchanged, and
     * changeEntity.getStatus() must not be null.
     */
    public void changeDate(int position, FreeListenEntity changeEntity, ViewHolder holder) {
        if (list.get(position) != null) {
            list.set(position, changeEntity);
            if (changeEntity.getStatus().equals(CANCEL)) {
                holder.txtReservationStatue.setText(mContext.getString(R.string.canceled));
                holder.txtReservationStatue.setTextColor(Color.parseColor("#999999"));
                holder.relatReservationBtn.setVisibility(View.GONE);
            } else if (changeEntity.getStatus().equals(DONE)) {
                holder.txtReservationStatue.setText(mContext.getString(R.string.finished));
                holder.txtReservationStatue.setTextColor(Color.parseColor("#999999"));
                holder.relatReservationBtn.setVisibility(View.GONE);
            }
            // notifyItemChanged rebinds the row, so setValue redraws it from the new entity.
            notifyItemChanged(position);
        }

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without a parent view; ButterKnife then binds the row's fields inside the
        // ViewHolder constructor.
        View view = View.inflate(mContext, R.layout.reservation_list_item_layout, null);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // Re-registers this adapter as the data source's result callback on every bind, so onNext
        // and onError reach it for the updates started from its dialogs.
        dataSource = UserDataSource.getInstance();
        dataSource.setResult(this);
        // entity is shared by the whole adapter; only the values captured in setValue stay tied to
        // this row.
        entity = list.get(position);
        holder.setData(entity);
        // Data and position are stored on the holder so its own click handler can report the
        // tapped item's id and index.
        holder.setPosition(position);
        setValue(holder, entity, position);
    }

    /**
     * Fills one row from entity; the status decides the label, its color and whether the cancel
     * and complete buttons show.
     */
    private void setValue(@NonNull final ViewHolder holder, final FreeListenEntity entity, final int position) {
        final String cancelID = entity.getId();        //ID
        final String status = entity.getStatus();      //状态
        final String companyName = entity.getCompanyName();  //公司名称
        String address = entity.getAddress();          //地址
        final String courseName = entity.getCourseName();    //课程名称
        String coursePic = entity.getCoursePic(); //课程图片
        final String companyPhone = entity.getCompanyPhone();
        //图片
        holder.sdvReservationImg.setImageURI(Uri.parse("https://cdnapi.example/" + coursePic));

        //状态
        if (!StringUtil.isEmpty(status)) {
          /*
                有效状态 submitted：报名已提交
                无效状态 done：已完成，cancel : 已取消
                submitted - 已提交
                已提交状态的会有两个操作（取消，完成）按钮出来
                已完成/已取消状态的不会出现两个按钮
          */
            if (SUBMITTED.equals(status)) {                 //已提交
                //字体变色
                holder.txtReservationStatue.setText(R.string.wait_reservation);
                // A submitted reservation gets a highlight color and the action buttons; the
                // listeners below capture this holder, entity and position.
                holder.txtReservationStatue.setTextColor(Color.parseColor("#ff3366"));
                //按钮出现
                holder.relatReservationBtn.setVisibility(View.VISIBLE);

                //取消预约
                holder.txtReservationCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only the confirm button gets a handler here; confirming records this row
                        // for onNext before the request so the reply can be applied to it.
                        final CustomDialog dialog = new CustomDialog(mContext);
                        dialog.goneTitle();//隐藏标题
                        dialog.setContent(mContext.getString(R.string.cancel_reservation_prompt));//设置取消预约提示
                        dialog.setContentColor("#333333");
                        dialog.setSumbit(mContext.getString(R.string.cancel_reservation_sure));
                        dialog.setSumbitColor("#666666");
                        dialog.setCancel(mContext.getString(R.string.think_about_it));
                        dialog.setCancelColor("#66cccc");
                        dialog.setClickView(new CustomDialog.CusOnClick() {
                            @Override
                            public void setClickView(View view) {
                                //确定 确定的操作在这个里面
                                clickHolder = holder;
                                changeEntity = entity;
                                clickPosition = position;
                                clickType = "cancel";
                                // The row is not changed yet; the label and buttons update only
                                // when onNext reports success.
                                dataSource.updateListen(cancelID, CANCEL);
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }
                });

                //完成预约
                holder.txtReservationFinished.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Follows the same flow as cancel but sends DONE; the confirm label reuses
                        // the cancel-confirm string resource.
                        final CustomDialog dialog = new CustomDialog(mContext);
                        dialog.goneTitle();//隐藏标题
                        dialog.setContent(mContext.getString(R.string.reservation_finished_sure));//设置完成预约提示
                        dialog.setContentColor("#333333");
                        dialog.setSumbit(mContext.getString(R.string.cancel_reservation_sure));
                        dialog.setSumbitColor("#66cccc");
                        dialog.setCancel(mContext.getString(R.string.cancel_reservation_cancel));
                        dialog.setCancelColor("#666666");

                        dialog.setClickView(new CustomDialog.CusOnClick() {
                            @Override
                            public void setClickView(View view) {
                                clickHolder = holder;
                                changeEntity = entity;
                                clickPosition = position;
                                clickType = "done";
                                dataSource.updateListen(cancelID, DONE);
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }
                });

            } else if (CANCEL.equals(status)) {            //取消
                //字体变色
                holder.txtReservationStatue.setText(R.string.order_cancel);
                // Cancelled and completed reservations both get the grey label and no action
                // buttons.
                holder.txtReservationStatue.setTextColor(Color.parseColor("#999999"));
                //按钮隐藏
                holder.relatReservationBtn.setVisibility(View.GONE);
            } else if (DONE.equals(status)) {                //完成
                //字体变色
                holder.txtReservationStatue.setText(R.string.finished);
                holder.txtReservationStatue.setTextColor(Color.parseColor("#999999"));
                //按钮隐藏
                holder.relatReservationBtn.setVisibility(View.GONE);
            }
        }

        //公司名字
        holder.txtReservationCompanyName.setText(companyName);
        //课程名称
        holder.txtReservationCourseName.setText(courseName);
        //地址
        holder.tvReservationAddress.setText(address);

        //电话
        holder.ivReservationCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //判断是否有;号
                if (companyPhone == null)
                    return;
                if (companyPhone.contains(";")) {
                    // A null companyPhone does nothing. Numbers separated by ";" go to a picker,
                    // e.g. "123;456;" gives [123, 456] because split drops trailing empty strings.
                    List<String> phoneList = Arrays.asList(companyPhone.split(";"));
                    PhoneListDialog phoneListDialog = new PhoneListDialog(mContext, phoneList);
                    phoneListDialog.show();
                    phoneListDialog.phoneClick(phoneOnClick);
                } else {
                    // A single number goes straight to the dialer.
                    getSystemPhone(companyPhone);
                }
            }
        });

    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in rather than placing the call.
     * NEW_TASK is needed whenever mContext is not an Activity.
     */
    private void getSystemPhone(String companyPhone) {
        Intent intent = new Intent(
                Intent.ACTION_DIAL, Uri.parse("tel:" + companyPhone));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }

    /**
     * @param isSuccess 网络请求的数据返回 true：修改；false：失败
     */
    @Override
    public void onNext(boolean isSuccess) {
        // A false result leaves the row and the list unchanged.
        if (isSuccess) {
            // Uses the holder, entity and position saved when the dialog was confirmed, so the
            // reply updates the row clicked last; for example, confirming cancel on row 2 sets
            // list[2] to that entity with status CANCEL and shows the cancelled label.
            if (clickType.equals(CANCEL)) {
                changeEntity.setStatus(CANCEL);
                list.set(clickPosition, changeEntity);
                clickHolder.txtReservationStatue.setText(mContext.getString(R.string.canceled));
                clickHolder.txtReservationStatue.setTextColor(Color.parseColor("#999999"));
            } else if (clickType.equals(DONE)) {
                changeEntity.setStatus(DONE);
                list.set(clickPosition, changeEntity);
                clickHolder.txtReservationStatue.setText(mContext.getString(R.string.finished));
                clickHolder.txtReservationStatue.setTextColor(Color.parseColor("#999999"));
            }
            // Both actions hide the button row, matching how setValue draws cancelled and
            // completed rows.
            clickHolder.relatReservationBtn.setVisibility(View.GONE);
            // A full rebind runs setValue again for every row, which reapplies each status from
            // the list.
            notifyDataSetChanged();
        }
    }

    @Override
    public void onError(Throwable e) {
        // Only TException messages are shown to the user; any other error is dropped without a
        // message.
        if (e instanceof TException) {
            TException te = (TException) e;
            ToastUtil.show(mContext, te.getMessage());
        }
    }

    /**
     * Holds one row's views plus the entity and position from the last bind, which the whole-row
     * click reports.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.txt_reservation_company_name)
        TextView txtReservationCompanyName;
        @BindView(R.id.txt_reservation_statue)
        TextView txtReservationStatue;
        @BindView(R.id.sdv_reservation_img)
        SimpleDraweeView sdvReservationImg;
        @BindView(R.id.tv_reservation_address)
        TextView tvReservationAddress;
        @BindView(R.id.txt_reservation_course_name)
        TextView txtReservationCourseName;
        @BindView(R.id.iv_reservation_call)
        ImageView ivReservationCall;
        @BindView(R.id.txt_reservation_cancel)
        TextView txtReservationCancel;
        @BindView(R.id.txt_reservation_finished)
        TextView txtReservationFinished;
        @BindView(R.id.relat_reservation_btn)
        RelativeLayout relatReservationBtn;
        @BindView(R.id.layout)
        LinearLayout layout;
        private int position;
        private FreeListenEntity data;
        private final UserDataSource source;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            source = UserDataSource.getInstance();
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // data is set in onBindViewHolder before a click can happen; the id and the stored
            // position go to the listener, if one is set.
            String id = data.getId();  //公开课ID
            if (onItemReservationListListen != null) {
                onItemReservationListListen.onItemListen(id, position);
            }
        }

        public void setData(FreeListenEntity entity) {
            this.data = entity;
        }

        public void setPosition(int position) {
            this.position = position;
        }


    }

    public List<FreeListenEntity> getList() {
        return list;
    }

    private OnItemReservationListListen onItemReservationListListen;

    public void setOnItemReservationListListen(OnItemReservationListListen onItemReservationListListen) {
        this.onItemReservationListListen = onItemReservationListListen;
    }

    /**
     * The first argument carries the item's course id and the second its row index.
     */
    public interface OnItemReservationListListen {
        /**
         * 获取Item的点击事件
         *
         * @param position 获取点击item的公开课id
         * @param index    点击的item的位置
         */
        void onItemListen(String position, int index);
    }

    CustomDialog.CusOnClick dialogClick = new CustomDialog.CusOnClick() {
        @Override
        public void setClickView(View view) {

        }
    };


    /**
     * Handed to PhoneListDialog; the number the user picks there is opened in the dialer.
     */
    PhoneListDialog.CusPhoneOnClick phoneOnClick = new PhoneListDialog.CusPhoneOnClick() {
        @Override
        public void setClickView(String companyPhone) {
            getSystemPhone(companyPhone);
        }
    };
}
