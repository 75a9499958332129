/*
 * Fills a scrollable introduction from the fragment arguments when the view is created, and
 * exposes its ScrollView through MyScrollableHelper.ScrollableContainer. If the arguments or the
 * entity are missing, the layout's default texts stay. classType picks the type label and payType
 * picks how the price row reads.
 */
package com.zk.organ.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zk.organ.R;
import com.zk.organ.trunk.entity.CourseOnlineEntity;
import com.zk.organ.trunk.view.MyScrollableHelper;

import java.math.BigDecimal;

/**
 * 线上课程详情（OnLineDetailActivity）的"简介"页：课程名、讲师、类型、节数时长和价格。
 * 参数与 CatalogFragment 相同："Entity"（CourseOnlineEntity）和 "classType"（0 视频，1 音频）。
 */
public class CourseIntroduceFragment extends BaseFragment implements MyScrollableHelper.ScrollableContainer {
    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    @BindView(R.id.tv_course_title)
    TextView tvCourseTitle;
    @BindView(R.id.tv_course_author)
    TextView tvCourseAuthor;
    @BindView(R.id.tv_course_type)
    TextView tvCourseType;
    @BindView(R.id.tv_course_chapter)
    TextView tvCourseChapter;
    @BindView(R.id.tv_course_price)
    TextView tvCoursePrice;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.course_introduce_layout, container, false);
        ButterKnife.bind(this, view);
        Bundle arguments = getArguments();
        if (arguments != null) {
            CourseOnlineEntity entity = (CourseOnlineEntity) arguments.getSerializable("Entity");
            // -1 marks a missing classType, which hides the type row in showIntroduce.
            int classType = arguments.getInt("classType", -1);
            if (entity != null) {
                showIntroduce(entity, classType);
            }
        }
        return view;
    }

    private void showIntroduce(CourseOnlineEntity entity, int classType) {
        tvCourseTitle.setText(entity.getTitle());
        // textOf turns null fields into empty text so the format shows nothing rather than the
        // word null.
        tvCourseAuthor.setText(getString(R.string.course_intro_author, textOf(entity.getAuthor())));
        if (classType == 0) {
            tvCourseType.setText(R.string.course_intro_video);
        } else if (classType == 1) {
            tvCourseType.setText(R.string.course_intro_audio);
        } else {
            tvCourseType.setVisibility(View.GONE);
        }
        tvCourseChapter.setText(getString(R.string.course_intro_chapter, entity.getChapterCount(),
                textOf(entity.getChapterDuration())));
        // 现金课程显示价格，积分课程显示积分兑换
        BigDecimal price = entity.getPrice();
        // Cash pricing needs a non-null price. Cash with a null price falls through: integral
        // shows the points label and any other payType hides the row. For example, cash with a
        // price of 19.90 shows 19.90, since toString keeps the scale.
        if ("cash".equals(entity.getPayType()) && price != null) {
            tvCoursePrice.setText(getString(R.string.course_intro_price, price.toString()));
        } else if ("integral".equals(entity.getPayType())) {
            tvCoursePrice.setText(R.string.course_intro_integral);
        } else {
            tvCoursePrice.setVisibility(View.GONE);
        }
    }

    private static String textOf(String text) {
        // Null-to-empty helper for format arguments.
        return text == null ? "" : text;
    }

    @Override
    public View getScrollableView() {
        // Hands this ScrollView to the code using MyScrollableHelper as the view that scrolls.
        return scrollView;
    }
}
