/*
 * Feeds a RecyclerView with company rows, optionally preceded by one header row. When a header
 * view is set, every count and position shifts by one: getItemCount adds the header,
 * getItemViewType marks position 0, and getRealPosition maps a row back to its index in the entity
 * list. onBindViewHolder fills each row's logo, name, business scope and distance, a strip of star
 * dots and a horizontal list of feature labels. It also stores the row's id and name, which the
 * click handler later passes to the registered listener.
 */
package com.zk.organ.ui.adapte;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zk.organ.R;
import com.zk.organ.trunk.entity.CompanyEntity;
import com.zk.organ.trunk.util.StringUtil;
import com.zk.organ.ui.fragment.holder.HeadHolder;
import com.zk.organ.ui.listener.OnItemClickListener;
import com.zk.organ.ui.view.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class MainAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<CompanyEntity> entities;
    //存取头菜单数据

    private HeadHolder headHolder;
    private View mHeaderView;

    public static final int TYPE_HEADER = 0;
    public static final int TYPE_NORMAL = 1;
    private OnItemClickListener.ItemClicks mOnItemClickListener;

    public MainAdapter(Context context, List<CompanyEntity> entities) {
        mContext = context;
        this.entities = entities;
    }

    /**
     * Appends into the same list object given to the constructor or setInit, so that list must be
     * modifiable. Neither this method nor setInit notifies the RecyclerView, so the caller has to.
     */
    public void setList(List<CompanyEntity> entities) {
        this.entities.addAll(entities);
    }

    /**
     * Replaces the list reference without copying, so later setList calls append into the caller's
     * new list.
     */
    public void setInit(List<CompanyEntity> entities) {
        this.entities = entities;
    }

    /**
     * 通过set方法置入headView
     *
     * @param headerView
     */
    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        // The header becomes position 0 and every existing row moves down one.
        notifyItemInserted(0);
    }

    /**
     * 获取头部View
     *
     * @return
     */
    public View getHeaderView() {
        return mHeaderView;
    }

    public void setHeadHolder(HeadHolder headHolder) {
        this.headHolder = headHolder;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The header row reuses the single holder given to setHeadHolder rather than inflating a
        // view, so setHeadHolder must be called before the header is laid out.
        if (mHeaderView != null && viewType == TYPE_HEADER) {
            return headHolder;
        }
        View view = View.inflate(mContext, R.layout.recommend_item_layout, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder hold, int position) {
        if (getItemViewType(position) == TYPE_HEADER) {
            return;
        }
        // Uses the holder's layout position rather than the position argument, then removes the
        // header offset.
        int pos = getRealPosition(hold);
        CompanyEntity entity = entities.get(pos);
        String id = entity.getId();
        String name = entity.getName();
        String logo = entity.getLogo();
        ViewHolder holder = (ViewHolder) hold;
        if (!StringUtil.isEmpty(logo)) {
            // A non-empty logo is treated as a path appended to a fixed base address; otherwise a
            // bundled default image is shown.
            Uri uri = Uri.parse("http://find.example:8001/" + logo);
            holder.ivCompanyImage.setImageURI(uri);
        } else {
            holder.ivCompanyImage.setImageResource(R.mipmap.organ);
        }
        holder.txtCompanyName.setText(name);
        holder.setCompanyName(name);
        holder.setId(id);
        holder.txtBusinessArea.setText(entity.getBusinessScope());
        String distance = entity.getDistance();
        if (!StringUtil.isEmpty(distance)) {
            // Float.valueOf throws NumberFormatException if the distance string is not numeric. An
            // empty distance clears the text, so a recycled row does not keep an earlier value.
            holder.tvDistance.setText(StringUtil.getDistanceMonad(Float.valueOf(distance)));
        } else {
            holder.tvDistance.setText("");
        }
        //暂时写死
        addLayout(5, holder.managerLayout);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        holder.recyclerOrganLabel.setLayoutManager(manager);
        // A fresh layout manager and label adapter are created on every bind, so a recycled row
        // never shows the labels of the previous company.
        OrganLabelAdapter labelAdapter = new OrganLabelAdapter();
        holder.recyclerOrganLabel.setAdapter(labelAdapter);

        String featureone = entity.getFeatureone();
        String featuretwo = entity.getFeaturetwo();
        String featurethree = entity.getFeaturethree();

        // Only non-empty features are kept, in their order; for example "A", empty and "C" give
        // ["A", "C"].
        ArrayList<String> label = new ArrayList<>();
        if (!StringUtil.isEmpty(featureone)) {
            label.add(featureone);
        }
        if (!StringUtil.isEmpty(featuretwo)) {
            label.add(featuretwo);
        }
        if (!StringUtil.isEmpty(featurethree)) {
            label.add(featurethree);
        }
        labelAdapter.setLabelList(label);
        labelAdapter.notifyDataSetChanged();
        if (position == getItemCount() - 1) {
            Timber.i("已到了底部");
        }
    }


    /**
     * Builds a new row of coutNumber dot images and puts it into managerLayout. A right padding of
     * 10 separates each dot except the fifth.
     */
    private void addLayout(int coutNumber, LinearLayout managerLayout) {
        LinearLayout pageLinearLayout = new LinearLayout(mContext);

        //设置需要显示点的数量
        for (int k = 1; k <= coutNumber; k++) {
            ImageView imgPoint = new ImageView(mContext);
            if (k <= coutNumber) {
                imgPoint.setImageResource(R.mipmap.start_icon_sel);
            } else {
                imgPoint.setImageResource(R.mipmap.start_icon);
            }

            if (k != 5) {
                imgPoint.setPadding
                        (0, 0, 10, 0);
            }

            pageLinearLayout.addView(imgPoint);
        }
        int i = managerLayout.getChildCount();
        // When a rebound row already holds exactly one dot row, that old row is removed first, so
        // the dots are swapped instead of stacked.
        if (i == 1) {
            managerLayout.removeViewAt(0);
        }
        managerLayout.addView(pageLinearLayout);
    }

    public int getRealPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        // For example, with a header, a row at layout position 3 reads entity index 2.
        return mHeaderView == null ? position : position - 1;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.layout_start)
        LinearLayout managerLayout;
        @BindView(R.id.iv_recommend_company_image)
        SimpleDraweeView ivCompanyImage;
        @BindView(R.id.txt_recommend_company_name)
        TextView txtCompanyName;
        @BindView(R.id.txt_recommend_business_area)
        TextView txtBusinessArea;
        @BindView(R.id.tv_recommend_distance)
        TextView tvDistance;
        @BindView(R.id.recycler_main_fragment_label)
        RecyclerView recyclerOrganLabel;
        private String id;
        private String companyName;

        public ViewHolder(View itemView) {
            super(itemView);
            // The whole row is clickable, and the values it reports come from setId and
            // setCompanyName, which are called on each bind.
            itemView.setOnClickListener(this);
            ButterKnife.bind(this, itemView);
            // Must follow ButterKnife.bind, because recyclerOrganLabel is null until then. It runs
            // once per holder because every addItemDecoration call adds another decoration.
            recyclerOrganLabel.addItemDecoration(new SpaceItemDecoration(8, 0, 0, 0));
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getID() {
            return id;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public String getCompanyName() {
            return companyName;
        }

        @Override
        public void onClick(View v) {
            Log.i("sss", "onClick: ");
            // Clicks that arrive before a listener is registered are only logged.
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(getID(), getCompanyName());
                Log.i("sss", "onClick: 2");
            }
        }
    }

    @Override
    public int getItemCount() {
        // For example, 10 entities plus a header give 11 rows.
        return mHeaderView == null ? entities.size() : entities.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (mHeaderView == null) {
            return TYPE_NORMAL;
        }
        if (position == 0) {
            return TYPE_HEADER;
        }
        return TYPE_NORMAL;
    }

    public void setOnItemClickListener(OnItemClickListener.ItemClicks mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }


}
