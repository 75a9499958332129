/*
 * Screen for choosing a child, one subject, one or more test types and a time range, then
 * requesting an assessment and showing the result. onCreate registers with the shared
 * ChildDataSource and asks it for subjects and types; onSubjectAndTypeNext then builds both grids.
 * Click listeners store each choice in fields (childSelId, subjectSelValue, typeSelList,
 * startTime, endTime). The analyze button checks those fields with isEmpty before calling
 * assessGrade, and onAssessNext fills the gauge, texts, web chart and score list. onRelease puts
 * every field and view back to its starting state.
 */
package com.zk.organ.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.OnClick;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.zk.organ.R;
import com.zk.organ.present.ChildDataSource;
import com.zk.organ.present.ChildResultInterface;
import com.zk.organ.trunk.entity.AssessEntity;
import com.zk.organ.trunk.entity.ChildEntity;
import com.zk.organ.trunk.entity.ScoreEntity;
import com.zk.organ.trunk.exception.TException;
import com.zk.organ.trunk.util.SPUtils;
import com.zk.organ.trunk.util.StringUtil;
import com.zk.organ.trunk.util.ToastUtil;
import com.zk.organ.ui.adapte.ChildScoreAdapter;
import com.zk.organ.ui.adapte.RecyclerGridViewChildAdapter;
import com.zk.organ.view.util.TimePickUtil;
import com.zk.organ.view.wheel.province.ParentTypeEntity;
import com.zk.organ.view.wheel.province.SubjectAndTypeEntity;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 评定分析
 */

public class AssessGradeActivity extends AssessBaseGradeActivity implements ChildResultInterface.SubjectAndTypeResultInterface,
        ChildResultInterface.AssessEntityResultInterface {

    /**
     * Id of the selected child. It is null after onRelease, and isEmpty refuses to send a request
     * while it is empty.
     */
    private String childSelId;
    /**
     * Index of the highlighted subject in subjectList. The value -1 means no subject is chosen, so
     * no cell matches it in initSubjectView.
     */
    private int selPosition = -1;
    private ChildDataSource childDataSource;

    private String subjectSelValue;
    private List<ParentTypeEntity> subjectList;
    private List<ParentTypeEntity> typeList;

    /**
     * Values of the chosen test types, one entry per selected type. It always changes together
     * with each entity's remark in typeClick and onRelease.
     */
    private List<String> typeSelList = new ArrayList<>();
    private TimePickUtil timePickUtil;

    private String startTime;
    private String endTime;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initTitle();
        timePickUtil = new TimePickUtil(this);
        // The end bound starts at today's date. The month, term and year presets only move
        // startTime, so they measure back from this value.
        endTime = StringUtil.getNowDate();

        setHeadClick(headClick);

        childDataSource = ChildDataSource.getInstance();
        // The data source is a shared instance, so this screen registers itself as the listener
        // before it asks for data.
        childDataSource.setResultSubjectAndType(this);
        childDataSource.getSubjectAndTypeData();

        // When a child list exists, the first child is selected by default. Here setSel(0) marks a
        // child selected and setSel(-1) marks it not selected.
        if (headList != null) {
            headList.get(0).setSel(0);
            childSelId = headList.get(0).getId();
            headPageNumber();
        }
    }

    private void initTitle() {
        titleAllLayout.setBackgroundColor(getResources().getColor(R.color.c_ffffff));
        ivLeftBack.setImageResource(R.mipmap.back_gray_img);
        titleInfo.setText(R.string.grade_review);
        titleInfo.setTextColor(getResources().getColor(R.color.c_333333));
    }

    /**
     * Single choice: it stores the tapped index and rebuilds the subject grid, so only the new
     * cell gets the highlight.
     */
    View.OnClickListener subjectClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int position = (int) view.getTag();
            selPosition = position;
            initSubjectView(1, subjectList, llSubject);
            subjectSelValue = subjectList.get(selPosition).getValue();
        }
    };

    /**
     * Multiple choice toggle. A non-empty remark on a type entity marks it selected, and its value
     * is kept in typeSelList.
     */
    View.OnClickListener typeClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            TextView textView = (TextView) view;
            int position = (int) view.getTag();
            ParentTypeEntity entity = typeList.get(position);
            if (!StringUtil.isEmpty(entity.getRemark())) {
                entity.setRemark("");
                // The loop stops at the first match. Going on with the for-each after remove would
                // throw ConcurrentModificationException.
                for (String typeSel : typeSelList) {
                    if (entity.getValue().equals(typeSel)) {
                        typeSelList.remove(typeSel);
                        break;
                    }
                }
                // The type grid keeps its highlight only on the views themselves, because
                // initSubjectView does not read remarks.
                setGoneView(textView);
            } else {
                entity.setRemark("Entity");
                typeSelList.add(entity.getValue());
                setViewTv(textView);
            }
        }
    };

    /**
     * The adapter gives a position within the current page, and the page holds three children. For
     * example, page index 1 and position 1 give list index 1*3+1 = 4, which becomes the only
     * selected child.
     */
    RecyclerGridViewChildAdapter.OnRecyclerViewItemListener headClick = new RecyclerGridViewChildAdapter.OnRecyclerViewItemListener() {
        @Override
        public void onItemClickListener(View view, int position, ChildEntity entity) {
            childSelId = entity.getId();
            int number = headList.size();
            typeViewList = new ArrayList<>();
            for (int i = 0; i < number; i++) {
                if (i == (selHeadPagePosition * 3 + position)) {
                    headList.get(i).setSel(0);
                } else {
                    headList.get(i).setSel(-1);
                }
            }
            headPageNumber();
        }
    };

    /**
     * 按每行4个显示科目（number == 1）或题型（number == 2）
     */
    private void initSubjectView(int number, List<ParentTypeEntity> subject, LinearLayout linearLayout) {
        // Removing the old views first lets the grid be rebuilt again and again, for example after
        // each subject tap.
        linearLayout.removeAllViews();
        int count = subject.size();
        // Dividing by 4 always gives a terminating decimal, so BigDecimal needs no rounding mode.
        // With 6 items, 6/4 = 1.5 rounds up to 2 rows.
        BigDecimal bigDecimal = new BigDecimal(count).divide(new BigDecimal(4));
        Double number1 = Math.ceil(bigDecimal.doubleValue());
        int rowCount = number1.intValue();
        for (int i = 0; i < rowCount; i++) {
            LinearLayout linearLayout1 = new LinearLayout(this);
            linearLayout1.setGravity(Gravity.CENTER);
            linearLayout1.setPadding(0, StringUtil.dpToPx(9, getResources()), 0, 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.CENTER;
            linearLayout1.setLayoutParams(params);
            // Every row gets four cells. With 6 items, positions 6 and 7 go past count and are
            // made INVISIBLE, so they keep their space and the columns stay lined up.
            for (int j = 0; j < 4; j++) {
                View view = LayoutInflater.from(this).inflate(R.layout.grade_assess_subject_layout, null);
                TextView textView = (TextView) view.findViewById(R.id.tv_item_subject);
                LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) textView.getLayoutParams();
                params2.setMargins(0, 0, StringUtil.dpToPx(9, getResources()), 0);
                textView.setLayoutParams(params2);
                int position = i * 4 + j;
                if (position < count) {
                    String name = subject.get(position).getName();
                    // An item with an empty name still takes up a visible cell, but it gets no
                    // text, tag or listener, so it cannot be tapped.
                    if (!StringUtil.isEmpty(name)) {
                        textView.setText(name);
                        textView.setTag(position);
                        // Mode 1 (subjects) attaches subjectClick and highlights selPosition. Mode
                        // 2 (types) only attaches typeClick.
                        if (number == 1) {
                            textView.setOnClickListener(subjectClick);
                            if (selPosition == position) {
                                textView.setTextColor(getResources().getColor(R.color.c_ffffff));
                                textView.setBackgroundResource(R.drawable.shape_blue_radius);
                            }
                        } else if (number == 2) {
                            textView.setOnClickListener(typeClick);
                        }
                    }
                } else {
                    view.setVisibility(View.INVISIBLE);
                }
                linearLayout1.addView(view);
            }
            linearLayout.addView(linearLayout1);
        }
    }

    @OnClick({R.id.frame_left_back, R.id.tv_study_month, R.id.tv_study_term, R.id.tv_study_year, R.id.tv_time_start,
            R.id.tv_time_end, R.id.tv_click_analyze, R.id.tv_release})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.frame_left_back:
                finish();
                break;
            // Each preset clears the typed dates, sets startTime back from today and sets
            // isCheckTime. That flag lets isEmpty accept empty date fields and a negative date
            // space.
            case R.id.tv_study_month:

                setGoneTime();
                setTimeEmpty();
                setViewTv(tvStudyMonth);
                startTime = StringUtil.monthBefore();
                isCheckTime = true;
                break;
            case R.id.tv_study_term:

                setGoneTime();
                setTimeEmpty();
                setViewTv(tvStudyTerm);
                startTime = StringUtil.yearHalfBefore();
                isCheckTime = true;
                break;
            case R.id.tv_study_year:

                setGoneTime();
                setTimeEmpty();
                setViewTv(tvStudyYear);
                startTime = StringUtil.yearBefore();
                isCheckTime = true;
                break;
            case R.id.tv_time_start:
                // The bound is taken from the field before the picker opens. If the picker is
                // dismissed without a choice, it keeps what the field shows.
                startTime = tvTimeStart.getText().toString();
                timePickUtil.setSelClick(onTimeSelectListener);
                timePickUtil.setTime();
                isStart = true;
                break;
            case R.id.tv_time_end:
                // The bound is taken from the field before the picker opens. If the picker is
                // dismissed without a choice, it keeps what the field shows.
                endTime = tvTimeEnd.getText().toString();
                timePickUtil.setSelClick(onTimeSelectListener);
                timePickUtil.setTime();
                isStart = false;
                break;
            // The assessment listener is registered again on each click, before validation. The
            // user id is read from shared preferences under the "UserID" key.
            case R.id.tv_click_analyze:
                childDataSource.setResultAssess(this);
                if (isEmpty()) {
                    String uerId = SPUtils.getSp(this, "UserID");
                    childDataSource.assessGrade(uerId, childSelId, startTime, endTime,
                            subjectSelValue, typeSelList);
                }
                break;
            case R.id.tv_release:
                onRelease();
                break;
        }
    }

    /**
     * Undoes every choice. The type remarks and typeSelList are cleared before the type grid is
     * rebuilt, so the rebuilt grid (which shows no type highlight) matches the data.
     */
    private void onRelease() {
        setGoneTime();
        selPosition = -1;
        subjectSelValue = null;
        initSubjectView(1, subjectList, llSubject);
        for (ParentTypeEntity type : typeList) {
            type.setRemark("");
        }
        typeSelList.clear();
        initSubjectView(2, typeList, llTypeSubject);

        isCheckTime = false;
        startTime = "";
        // The end field text is cleared, but endTime goes back to today, as it was in onCreate.
        endTime = StringUtil.getNowDate();
        tvTimeStart.setText(startTime);
        tvTimeEnd.setText("");

        childSelId = null;
        for (ChildEntity entity : headList) {
            entity.setSel(-1);
        }
        headPageNumber();
    }

    @Override
    public void onSubjectAndTypeNext(SubjectAndTypeEntity entity) {
        if (entity != null) {
            subjectList = entity.getSubjects();
            typeList = entity.getTestTypes();
            initSubjectView(1, subjectList, llSubject);
            initSubjectView(2, typeList, llTypeSubject);
        }
    }

    @Override
    public void onSubjectAndTypeError(Throwable throwable) {
        if (throwable instanceof TException) {
            TException exception = (TException) throwable;
            ToastUtil.show(this, exception.getMessage());
        }
    }

    @Override
    public void onAssessNext(AssessEntity entity) {
        // A result with no level counts as no result, and the score section stays as it was.
        if (entity == null || StringUtil.isEmpty(entity.getLevel())) {
            return;
        }
        llScore.setVisibility(View.VISIBLE);
        // The gauge is capped at 100. An average of 104.5 has intValue 104 and shows 100, while
        // 87.5 is passed on through its string form.
        if (entity.getAvgScore().intValue() >= 100) {
            velocimeter.setValue(100, true);
        } else {
            velocimeter.setValue(Float.valueOf("" + entity.getAvgScore()), true);
        }

        tvScoreAverage.setText(String.format(getString(R.string.mean_value),
                "" + entity.getAvgScore()));
        tvScoreMath.setText(String.format(getString(R.string.a_score_math),
                "" + entity.getPerB()));

        // The level letters A to D each choose a title and an info text. Any other letter leaves
        // the stage and info text from before, while the other fields are still updated.
        String flag = entity.getLevel();
        if (flag.equals("A")) {
            velocimeter.setStage(entity.getPerA() + getString(R.string.score_child),
                    getString(R.string.a_score_title));
            tvScoreInfo.setText(R.string.a_score_info);
        } else if (flag.equals("B")) {
            velocimeter.setStage(entity.getPerA() + getString(R.string.score_child),
                    getString(R.string.b_score_title));
            tvScoreInfo.setText(R.string.b_score_info);
        } else if (flag.equals("C")) {
            velocimeter.setStage(entity.getPerA() + getString(R.string.score_child),
                    getString(R.string.c_score_title));
            tvScoreInfo.setText(R.string.c_score_info);
        } else if (flag.equals("D")) {
            velocimeter.setStage(entity.getPerA() + getString(R.string.score_child),
                    getString(R.string.d_score_title));
            tvScoreInfo.setText(R.string.d_score_info);
        }
        velocimeter.postInvalidate();
        tvScheme.setText(entity.getSchemeText());
        setWebView(entity.getChartUrl());
        onScore(entity.getScoreRep());
        scrollTo();
    }

    /**
     * 滚动到指定位置
     */
    private void scrollTo() {
        // The target offset is read now. The scroll itself is posted, so it runs after the current
        // UI work, such as showing the score section.
        final int height = layout.getTop();
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.scrollTo(0, height);
            }
        });
    }

    /**
     * WebView设置
     */

    private void setWebView(String url) {
        // The settings are applied again on every result, and each call sets a new WebViewClient
        // on the same view.
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//适应内容大小
        webSettings.setDisplayZoomControls(false);
        webSettings.setJavaScriptEnabled(true); //设置WebView属性 运行执行js脚本
        webSettings.setAllowFileAccess(true);// 允许访问文件
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true); //支持缩放
        webSettings.setLoadWithOverviewMode(true);//当html页面宽大于手机屏幕宽时，自动适应屏幕大小、
        webSettings.setTextSize(WebSettings.TextSize.LARGEST);

        WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        int webViewW = display.getWidth();
        // The initial scale depends on the display width in pixels. A width of 1080 gives 120 and
        // a width of 720 gives 80.
        if (webViewW > 720) {
            webView.setInitialScale(120);
        } else {
            webView.setInitialScale(80);
        }
        webView.loadUrl(url);
        // The progress bar stays visible until onPageFinished hides it.
        proBar.setVisibility(View.VISIBLE);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                proBar.setVisibility(View.GONE);
            }
        });
    }

    private void onScore(List<ScoreEntity> list) {
        // A new adapter and layout manager are created for each result, replacing the previous
        // score list.
        ChildScoreAdapter adapter = new ChildScoreAdapter(this, list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onAssessError(Throwable throwable) {
        if (throwable instanceof TException) {
            TException exception = (TException) throwable;
            ToastUtil.show(this, exception.getMessage());
        }
    }

    private boolean isCheckTime;

    /**
     * Returns true only when every check passes. The checks run in a fixed order: time, child,
     * types, subject, then the range, and each failure shows its own toast.
     */
    private boolean isEmpty() {
        String startText = tvTimeStart.getText().toString();
        String endText = tvTimeEnd.getText().toString();
        // The time check fails only when both date fields are empty and no preset is active.
        if (StringUtil.isEmpty(startText) && StringUtil.isEmpty(endText) && !isCheckTime) {
            ToastUtil.show(this, R.string.time_not_text);
            return false;
        }
        if (StringUtil.isEmpty(childSelId)) {
            ToastUtil.show(this, R.string.child_number);
            return false;
        }
        if (typeSelList.size() == 0) {
            ToastUtil.show(this, R.string.type_not_text);
            return false;
        }
        if (StringUtil.isEmpty(subjectSelValue)) {
            ToastUtil.show(this, R.string.subject_not_text);
            return false;
        }
        // The range check runs only when both bounds are present. A space from 0 to 29 is always
        // rejected. A negative space is rejected only when no preset is active. For example, a
        // space of 15 shows the month toast.
        if (!StringUtil.isEmpty(startTime) && !StringUtil.isEmpty(endTime)) {
            try {
                int space = StringUtil.getDateSpace(startTime, endTime);
                if (space >= 0 && space < 30) {
                    ToastUtil.show(this, R.string.month);
                    return false;
                } else if (space < 0) {
                    if (!isCheckTime) {
                        ToastUtil.show(this, R.string.time_info);
                        return false;
                    }
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    /**
     * Chooses which bound the picker result fills. It is true after the start field is tapped and
     * false after the end field is tapped.
     */
    private boolean isStart;
    OnTimeSelectListener onTimeSelectListener = new OnTimeSelectListener() {
        @Override
        public void onTimeSelect(Date date, View v) {//选中事件回调
            // A picked date replaces any preset, so the stricter range rules in isEmpty apply
            // again.
            isCheckTime = false;
            setGoneTime();
            String timeStr = StringUtil.getStringDate(date);
            if (isStart) {
                startTime = timeStr;
                tvTimeStart.setText(timeStr);
                isStart = false;
            } else {
                endTime = timeStr;
                tvTimeEnd.setText(timeStr);
            }
        }
    };
}
