/*
 * Feeds the home page recommendation list, turning each CompanyEntity into one row. A row shows a
 * Picasso-loaded logo, the name, the business scope, a formatted distance, a five-star grade row
 * and a horizontal list of up to three feature labels. The ViewHolder stores the bound company id
 * and name so its own click handler can pass them to the ItemClicks listener. The listener may be
 * set at any time, since the holder reads the field when a click happens.
 */
package com.zk.organ.ui.adapte;

import android.content.Context;
import android.graphics.Bitmap;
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

import com.umeng.socialize.utils.ContextUtil;
import com.zk.organ.R;
import com.zk.organ.trunk.entity.CompanyEntity;
import com.zk.organ.trunk.util.CommonUtils;
import com.zk.organ.trunk.util.StringUtil;
import com.zk.organ.ui.listener.OnItemClickListener;
import com.zk.organ.ui.view.SpaceItemDecoration;

import it.sephiroth.android.library.picasso.MemoryPolicy;
import it.sephiroth.android.library.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * 为首页列表推荐信息添加适配器
 */
public class RecommendAdapter extends RecyclerView.Adapter<RecommendAdapter.ViewHolder> {

    private Context mContext;
    private List<CompanyEntity>entities;
    private OnItemClickListener.ItemClicks mOnItemClickListener;

    public RecommendAdapter(Context mContext ,List<CompanyEntity>entities) {
        this.mContext = mContext;
        this.entities = entities;
    }

    /**
     * Appends to the list held since construction and does not call notifyDataSetChanged itself.
     */
    public void setList(List<CompanyEntity>list){
        entities.addAll(list);
    }

    @NonNull @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.recommend_item_layout,null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CompanyEntity entity = entities.get(position);
        String id = entity.getId();
        String name = entity.getName();
        String logo = entity.getLogo();
        if (!StringUtil.isEmpty(logo)) {
            // RGB_565 halves bitmap memory compared with ARGB_8888. The two memory policies stop
            // Picasso from serving the logo from its memory cache or storing it there.
            Picasso.with(mContext)
                .load("https://cdnapi.example/" + logo)
                .config(Bitmap.Config.RGB_565)
                .memoryPolicy(MemoryPolicy.NO_CACHE,MemoryPolicy.NO_STORE)
                .into(holder.ivCompanyImage);
        } else {
            // Cancelling the request and clearing the drawable stops a recycled holder from
            // showing the previous company's logo or receiving its pending load.
            Picasso.with(mContext).cancelRequest(holder.ivCompanyImage);
            holder.ivCompanyImage.setImageDrawable(null);
        }

        holder.txtCompanyName.setText(name);
        holder.setCompanyName(name);
        holder.setId(id);
        holder.txtBusinessArea.setText(entity.getBusinessScope());
        String distance = entity.getDistance();
        if (!StringUtil.isEmpty(distance)){
            // Float.valueOf throws NumberFormatException if the distance is not numeric. An empty
            // distance blanks the text instead.
            holder.tvDistance.setText(StringUtil.getDistanceMonad(Float.valueOf(distance)));
        } else {
            holder.tvDistance.setText("");
        }
        addLayout(entity.getGrade(),holder.managerLayout);
        // A new layout manager and a new OrganLabelAdapter are set on every bind, so labels never
        // carry over between rows.
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        holder.recyclerOrganLabel.setLayoutManager(manager);
        // Item decorations accumulate on a RecyclerView, so this flag adds the 5 dp spacing only
        // once per holder rather than once per bind.
        if (!holder.labelDecorated) {
            holder.recyclerOrganLabel.addItemDecoration(new SpaceItemDecoration(0,
                CommonUtils.dp2px(ContextUtil.getContext(), 5.0F), 0, 0));
            holder.labelDecorated = true;
        }

        OrganLabelAdapter adapter = new OrganLabelAdapter();
        holder.recyclerOrganLabel.setAdapter(adapter);
        String featureone = entity.getFeatureone();
        String featuretwo = entity.getFeaturetwo();
        String featurethree = entity.getFeaturethree();

        // Labels keep feature order and skip empty values. For example, feature one empty with
        // features two and three set gives a two-item list.
        ArrayList<String> labelList = new ArrayList<>();
        if (!StringUtil.isEmpty(featureone)){
            labelList.add(featureone);
        }
        if (!StringUtil.isEmpty(featuretwo)){
            labelList.add(featuretwo);
        }
        if (!StringUtil.isEmpty(featurethree)){
            labelList.add(featurethree);
        }
        adapter.setLabelList(labelList);
        adapter.notifyDataSetChanged();
        if (position == getItemCount() - 1)Timber.i("已到了底部");
    }

    /**
     * 设置评分的星级布局
     * @param grade 分数
     * @param layout 容器
     */
    private void addLayout(int grade, LinearLayout layout) {
        // Example: grade 3 gives three selected star icons followed by two plain ones. A grade of
        // 5 or more selects all five, and 0 or less selects none. Every star except the last gets
        // 10 px of right padding.
        LinearLayout linearLayout = new LinearLayout(mContext);
        ImageView img;
        for (int i = 0; i < 5; i++) {
            img = new ImageView(mContext);
            if (i < grade) {
                img.setImageResource(R.mipmap.start_icon_sel);
            } else {
                img.setImageResource(R.mipmap.start_icon);
            }
            if (i != 4) {
                img.setPadding(0, 0, 10, 0);
            }
            linearLayout.addView(img);
        }
        // Removing the single existing row before adding the new one keeps a recycled holder from
        // stacking star rows.
        if (layout.getChildCount() == 1) {
            layout.removeViewAt(0);
        }
        layout.addView(linearLayout);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return entities == null ? 0 : entities.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder  implements
        View.OnClickListener{
        @BindView(R.id.layout_start) LinearLayout managerLayout;
        @BindView(R.id.iv_recommend_company_image) ImageView ivCompanyImage;
        @BindView(R.id.txt_recommend_company_name) TextView txtCompanyName;
        @BindView(R.id.txt_recommend_business_area) TextView txtBusinessArea;
        @BindView(R.id.tv_recommend_distance) TextView tvDistance;
        @BindView(R.id.recycler_main_fragment_label) RecyclerView recyclerOrganLabel;
        private String id;
        private String companyName;
        private boolean labelDecorated;

        public ViewHolder(View view) {
            super(view);
            view.setOnClickListener(this);
            ButterKnife.bind(this,view);
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getID(){
            return id;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public String getCompanyName(){
            return companyName;
        }

        /**
         * Reports the id and name saved at the last bind, and does nothing when no listener is
         * set.
         */
        @Override
        public void onClick(View view) {
            Log.i("sss", "onClick: ");
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(getID(),getCompanyName());
                Log.i("sss", "onClick: 2");
            }
        }
    }


    public void setOnItemClickListener(OnItemClickListener.ItemClicks mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }
}
