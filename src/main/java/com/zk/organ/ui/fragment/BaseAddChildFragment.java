/*
 * Shows the user's children as pages of three-column grids in a ViewPager and drives adding a
 * child. headPageNumber splits headList into chunks of three and builds one grid page per chunk
 * through setGrid; a click maps page and cell back to a headList index and opens either the add
 * screen for the last entry or that child's detail screen. Adding runs as a chain: updateChildHead
 * uploads the child's image, fileResult submits the child's details with the first uploaded file's
 * id, and onChildNext puts the new child at the front of headList and rebuilds the pages.
 */
package com.zk.organ.ui.fragment;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.zk.organ.R;
import com.zk.organ.present.ChildDataSource;
import com.zk.organ.present.ChildResultInterface;
import com.zk.organ.present.ResultInterface;
import com.zk.organ.present.UserDataSource;
import com.zk.organ.trunk.entity.ChildEntity;
import com.zk.organ.trunk.entity.FileUpdateEntity;
import com.zk.organ.trunk.entity.LocalFileEntity;
import com.zk.organ.trunk.exception.TException;
import com.zk.organ.trunk.util.SPUtils;
import com.zk.organ.trunk.util.ToastUtil;
import com.zk.organ.ui.activity.AddChildInfoActivity;
import com.zk.organ.ui.activity.ChildIntroduceActivity;
import com.zk.organ.ui.adapte.AdViewPageAdapter;
import com.zk.organ.ui.adapte.RecyclerGridViewChildAdapter;
import com.zk.organ.ui.listener.GuidePageChangeListener;
import com.zk.organ.ui.listener.PageChangeListener;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 添加宝宝流程
 */
public class BaseAddChildFragment extends BaseFragment implements PageChangeListener, ResultInterface.UpdateFile, ChildResultInterface.ChildInfoResultInterface {

    @BindView(R.id.ll_no_layout)
    LinearLayout llNoLayout;
    @BindView(R.id.ll_user)
    LinearLayout llUser;
    @BindView(R.id.view_page)
    ViewPager viewPager;
    @BindView(R.id.status_bar_fix)
    View statusBar;
    @BindView(R.id.linear_login)
    LinearLayout linearLogin;
    /**
     * Source for every grid page; headClick treats its last entry as the add-child cell.
     */
    List<ChildEntity> headList = new ArrayList<>();
    private ArrayList<View> typeViewList = new ArrayList<>();
    /**
     * Index of the page currently shown, kept by onPageSelected and restored after each rebuild.
     */
    int selPagePosition;
    /**
     * Refers only to the adapter of the last page built.
     */
    private RecyclerGridViewChildAdapter recyclerGridViewAdapter;
    /**
     * Child awaiting the upload result; fileResult reads its fields.
     */
    private ChildEntity childEntity;


    /**
     * 生成网格视图的一页
     *
     * @param childEntities
     */
    private void setGrid(final List<ChildEntity> childEntities) {
        View gridView = getLayoutInflater().inflate(R.layout.main_type_grid_layout, null);
        RecyclerView recyclerView = (RecyclerView) gridView.findViewById(R.id.recycler_grid);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerGridViewAdapter = new RecyclerGridViewChildAdapter(getContext(), childEntities, R.color.c_ffffff);
        recyclerView.setAdapter(recyclerGridViewAdapter);
        recyclerGridViewAdapter.setOnRecyclerViewItemListener(headClick);
        // Pages collect in order in typeViewList, which headPageNumber hands to the pager adapter.
        typeViewList.add(gridView);
    }

    RecyclerGridViewChildAdapter.OnRecyclerViewItemListener headClick = new RecyclerGridViewChildAdapter.OnRecyclerViewItemListener() {

        @Override
        public void onItemClickListener(View view, int position, ChildEntity entity) {
            // Each page holds three entries, so page 2, cell 1 maps to headList index 7.
            int ps = 3 * selPagePosition + position;
            // The last entry opens the add screen; any other index opens that child's detail
            // screen, both with request code 20484.
            if (headList.size() - 1 == ps) {
                startActivityForResult(new Intent(getContext(), AddChildInfoActivity.class).putExtra("tag", DouFragment.TAG), 20484);
            } else {
                Intent intent = new Intent(getContext(), ChildIntroduceActivity.class);
                intent.putExtra("childEntity", headList.get(ps));
                startActivityForResult(intent, 20484);
            }
        }
    };

    public void headPageNumber() {
        // -------ViewPage始
        typeViewList = new ArrayList<>();
        // Rounds size / 3 to one decimal and takes l as its whole part: 6 gives 2.0 and 2, 7 gives
        // 2.3 and 2, 2 gives 0.7 and 0.
        BigDecimal bigDecimal = new BigDecimal(headList.size())
                .divide(new BigDecimal(3), 2, BigDecimal.ROUND_HALF_UP)
                .setScale(1, BigDecimal.ROUND_HALF_UP);
        Double d = bigDecimal.doubleValue();
        long l = bigDecimal.setScale(0, BigDecimal.ROUND_DOWN).longValue();
        // A whole quotient yields exactly l full pages of three; an empty headList also lands here
        // and builds no pages.
        if (d == l) {
            for (int page = 0, startIndex = 0, endIndex = 3; page < l; page++, startIndex = 3 * page, endIndex = startIndex + 3) {
                List<ChildEntity> topEntitys = headList.subList(startIndex, endIndex);
                setGrid(topEntitys);
            }
        } else if (d < 1) {
            // Fewer than three entries fit on a single page.
            setGrid(headList);
        } else {
            // Otherwise l full pages come first, then one page with the remaining one or two
            // entries, e.g. 7 entries give pages of 3, 3 and 1.
            for (int page = 0, startIndex = 0, endIndex = 3; page < l; page++, startIndex = 3 * page, endIndex = startIndex + 3) {
                List<ChildEntity> topEntitys = headList.subList(startIndex, endIndex);
                setGrid(topEntitys);
            }
            List<ChildEntity> topEntitys = headList.subList(Integer.valueOf(String.valueOf(l)) * 3, headList.size());
            setGrid(topEntitys);
        }
        // ViewPage适配器
        AdViewPageAdapter pageAdapter = new AdViewPageAdapter(typeViewList);
        viewPager.setAdapter(pageAdapter);
        viewPager.setOnPageChangeListener(new GuidePageChangeListener(this));
        // Returns to the page that was showing, since the adapter has just been replaced.
        viewPager.setCurrentItem(selPagePosition);

    }


    @Override
    public void onPageSelected(int position, int oneposition) {
        this.selPagePosition = position;
    }

    public void updateChildHead(ChildEntity childEntity) {
        // Stored so fileResult can read the child's details once the upload returns.
        this.childEntity = childEntity;
        LocalFileEntity localFileEntity = new LocalFileEntity();
        String path = childEntity.getChildrenImg();
        // The image path is sent as a single file of type childrenHead.
        localFileEntity.setFile(new File(path));
        localFileEntity.setType("childrenHead");
        UserDataSource source = UserDataSource.getInstance();
        source.setResult(this);
        List<LocalFileEntity> localFileEntities = new ArrayList<>();
        localFileEntities.add(localFileEntity);
        source.updateFile(localFileEntities);
    }

    /**
     * Second step of the add chain: the first uploaded file's id becomes the child's image
     * reference, sent with the UserID read from SPUtils.
     */
    @Override
    public void fileResult(List<FileUpdateEntity> list) {
        ChildDataSource source = ChildDataSource.getInstance();
        source.setResultChildInfo(this);
        source.addChildInfo(SPUtils.getSp(getContext(), "UserID"), childEntity.getName(), list.get(0).getId(), childEntity.getChildrenSex(), childEntity.getChildrenBirth(), childEntity.getChildrenGrade());
    }

    /**
     * Only TException errors reach the user as a toast.
     */
    @Override
    public void fileResultError(Throwable e) {
        if (e instanceof TException) {
            TException exception = (TException) e;
            ToastUtil.show(getContext(), exception.getMessage());
        }
    }


    /**
     * Third step: the new child goes to the front of headList and all pages are rebuilt, keeping
     * selPagePosition.
     */
    @Override
    public void onChildNext(ChildEntity childEntity) {
        if (headList != null) {
            headList.add(0, childEntity);
            headPageNumber();
        }
    }

    /**
     * As with upload errors, only TException errors reach the user.
     */
    @Override
    public void onChildError(Throwable e) {
        if (e instanceof TException) {
            TException exception = (TException) e;
            ToastUtil.show(getContext(), exception.getMessage());
        }
    }


}
