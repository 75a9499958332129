/*
 * Feeds a RecyclerView with withdrawal records followed by one footer row. getItemCount adds one
 * slot past the list, and getItemViewType marks that last slot as FOOT. onCreateViewHolder and
 * onBindViewHolder branch on that type to inflate and fill either a record row or the footer,
 * which gets no data.
 */
package com.zk.organ.ui.adapte;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zk.organ.R;
import com.zk.organ.trunk.entity.WithdrawRecordEntity;

import java.util.List;

public class WithdrawRecordAdapter extends RecyclerView.Adapter {
    private static final int BODY = 1;
    private static final int FOOT = 2;

    private List<WithdrawRecordEntity> withdrawRecordEntities;
    private Context context;

    /**
     * Stores the list reference as given; nothing here notifies the RecyclerView of the change.
     */
    public void setWithdrawRecordEntities(List<WithdrawRecordEntity> withdrawRecordEntities) {
        this.withdrawRecordEntities = withdrawRecordEntities;
    }

    public WithdrawRecordAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is always the footer: with three records the count is 4 and position 3
        // returns FOOT; with an empty list the count is 1 and position 0 is the footer.
        if (position == getItemCount() - 1) return FOOT;
        return BODY;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == FOOT) {
            View view = LayoutInflater.from(context).inflate(R.layout.withdraw_record_foot_item, parent, false);
            return new FootHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.withdraw_record_item, parent, false);
            return new WithdrawRecordHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (BODY==getItemViewType(position)){
            WithdrawRecordHolder withdrawHolder=(WithdrawRecordHolder)holder;
            // BODY positions run from 0 to size minus 1, so position indexes the list directly.
            WithdrawRecordEntity withdraw=withdrawRecordEntities.get(position);
            double amount=withdraw.getAmount();
            String createDate=withdraw.getCreateDate();
            String withdraw_status=withdraw.getWithdrawStatus();

            // String.valueOf on a double keeps a decimal part, so an amount of 10 shows as 10.0
            // between the prefix and the suffix.
            withdrawHolder.tvWithdrawPrice.setText("微信提现"+String.valueOf(amount)+"元");
            withdrawHolder.tvWithdrawTime.setText("兑换时间："+createDate);
            // Only these three status codes set tvStatus; any other value leaves its current text
            // in place.
            if ("examine".equals(withdraw_status)){
                withdrawHolder.tvStatus.setText("未到账");
            }else if ("down".equals(withdraw_status)){
                withdrawHolder.tvStatus.setText("已完成");
            }else if ("fail".equals(withdraw_status)){
                withdrawHolder.tvStatus.setText("失败");
            }

        }

    }

    @Override
    public int getItemCount() {
        // A null list yields no rows at all, not even the footer; otherwise one extra row is
        // counted for the footer.
        return withdrawRecordEntities == null ? 0 : withdrawRecordEntities.size()+1;
    }

    class WithdrawRecordHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_withdraw_price)
        TextView tvWithdrawPrice;
        @BindView(R.id.tv_withdraw_time)
        TextView tvWithdrawTime;
        @BindView(R.id.tv_status)
        TextView tvStatus;

        WithdrawRecordHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class FootHolder extends RecyclerView.ViewHolder {
        FootHolder(View itemView) {
            super(itemView);

        }
    }

}
