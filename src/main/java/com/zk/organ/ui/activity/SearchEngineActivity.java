/*
 * Search screen that offers hot-search terms fetched through UserDataSource and past searches
 * loaded through UserLocalSource, and also accepts a typed query. onCreate registers this activity
 * as the callback for both sources and then asks each for data; byParentResult and bufferList
 * later fill the two flow layouts. Whichever term is chosen is handed on the same way: it goes to
 * SearchOrganActivity when a "tip_bean" extra arrived, or back to the caller with result code
 * 6004, and the screen then finishes. Typed and hot terms are saved as new history rows, while a
 * history term only has its existing row updated.
 */
package com.zk.organ.ui.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zk.organ.R;
import com.zk.organ.local.TipLocation;
import com.zk.organ.present.ResultInterface;
import com.zk.organ.present.UserDataSource;
import com.zk.organ.present.UserLocalSource;
import com.zk.organ.trunk.entity.BufferEntity;
import com.zk.organ.trunk.exception.TException;
import com.zk.organ.trunk.util.NetUtils;
import com.zk.organ.trunk.util.StringUtil;
import com.zk.organ.trunk.util.ToastUtil;
import com.zk.organ.ui.view.RestrictFlowLayout;
import com.zk.organ.view.wheel.province.ParentTypeEntity;

import java.util.List;

public class SearchEngineActivity extends BaseActivity implements ResultInterface.ByParentPresenter,
        TextView.OnEditorActionListener, ResultInterface.BufferPresenter {
    @BindView(R.id.edit_search_title_loction)
    EditText editSearchTitle;
    @BindView(R.id.liner_search)
    LinearLayout linearSearch;
    @BindView(R.id.flow_hot_search)
    RestrictFlowLayout flowHotSearch;
    @BindView(R.id.flow_history_search)
    RestrictFlowLayout flowHistorySearch;
    @BindView(R.id.ll_history)
    LinearLayout llHistory;
    @BindView(R.id.ll_not_net)
    LinearLayout llNotNet;
    @BindView(R.id.iv_del)
    ImageView ivDel;
    @BindView(R.id.iv_search_del_history)
    ImageView ivSearchDelHistory;
    private UserDataSource userDataSource;
    /**
     * Hot terms from the latest byParentResult call; while still null, setHotLayout returns
     * without adding anything.
     */
    private List<ParentTypeEntity> parentEntity;
    /**
     * Decides where a chosen term goes: non-null means open SearchOrganActivity with this extra,
     * null means return the term to the caller.
     */
    private TipLocation tip;
    private UserLocalSource source;
    /**
     * Assigned only when the history callback delivers a non-empty list, so the history click
     * handlers always index a filled list.
     */
    private List<BufferEntity> bufferList;
    private static final int RESULT_HOT=0;
    private  static final  int RESULT_LOCAL=1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_engine_layout);
        ButterKnife.bind(this);
        userDataSource = UserDataSource.getInstance();
        // The callback is registered before any request is made, so the hot-term reply from
        // setUserData reaches byParentResult.
        userDataSource.setResultParent(this);
        source=UserLocalSource.getInstance(this);
        // Registers this activity so the "history" list requested next is delivered to bufferList.
        source.setResult(this);
        source.getAllList("history");

        editSearchTitle.setOnEditorActionListener(this);
        StringUtil.showOrHideSoftIM(editSearchTitle, true);
        editSearchTitle.setSelection(editSearchTitle.getText().length());
        tip = getIntent().getParcelableExtra("tip_bean");
        String engineName = getIntent().getStringExtra("engineName");
        // Pre-fills a term passed in by the caller. The clear icon is shown by hand because the
        // TextWatcher is only attached later, in initEvent.
        if (!StringUtil.isEmpty(engineName)) {
            ivDel.setVisibility(View.VISIBLE);
            editSearchTitle.setText(engineName);
        }
        setUserData();
        initEvent();
    }

    // 获取诶数据
    private void setUserData() {
        // Without a network the hot terms are not requested and the offline panel is shown
        // instead; its refresh button calls this method again.
        if (NetUtils.isNetworkAvailable(this)) {
            userDataSource.getByParent("", "hotSearch ");
            llNotNet.setVisibility(View.GONE);
        } else {
            llNotNet.setVisibility(View.VISIBLE);
        }
    }

    private void initEvent() {
        editSearchTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text hides the clear icon and restores the hint, and any other length
                // shows the icon.
                int len = s.length();
                if (len == 0) {
                    ivDel.setVisibility(View.GONE);
                    editSearchTitle.setHint(R.string.et_hine_orgen_name);
                } else if (len > 0) {
                    ivDel.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @OnClick({R.id.txt_search_cancel, R.id.iv_del, R.id.iv_search_del_history, R.id.tv_no_net_refresh})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.txt_search_cancel:
                finish();
                break;
            case R.id.iv_del:    //清除编辑框
                editSearchTitle.setText("");
                ivDel.setVisibility(View.GONE);
                break;
            case R.id.iv_search_del_history:  //清除历史记录
                // delBuffer returns a count, and the history panel is hidden only when that count
                // is positive; the item views stay inside the hidden layout.
                int result=source.delBuffer("history");
                if(result>0){
                    llHistory.setVisibility(View.GONE);
                    flowHistorySearch.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_no_net_refresh:  //重新链接
                setUserData();
                break;
        }
    }

    private void setHotLayout() {
        // Returns early when no hot terms have arrived yet.
        if (parentEntity == null) return;
        for (int i = 0; i < parentEntity.size(); i++) {
            // Inflates one item view per hot term, labelled with its name, and adds it to the
            // hot-search flow layout.
            View view = LayoutInflater.from(this).inflate(R.layout.tv_item_layout, null);
            TextView textView = (TextView) view.findViewById(R.id.tv_content);
            textView.setText(parentEntity.get(i).getName());
            // The loop index is copied into a final local because the anonymous listener can only
            // capture an effectively final variable.
            final int finalI = i;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("engineName", parentEntity.get(finalI).getName());
                    if (tip != null) {
                        intent.setClass(SearchEngineActivity.this, SearchOrganActivity.class);
                        intent.putExtra("tip_bean", tip);
                        startActivity(intent);
                    } else {
                        setResult(6004, intent);
                    }
                    // The chosen hot term is stored as a history row before the screen closes.
                    setSaveTable(parentEntity.get(finalI).getName());
                    finish();
                }
            });
            flowHotSearch.addView(view);
        }
    }

    private  void setHistoryLayout() {
        // Called only from bufferList after a non-empty list was stored, so bufferList is never
        // null here.
        for (int i = 0; i < bufferList.size(); i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.tv_item_layout, null);
            TextView textView = (TextView) view.findViewById(R.id.tv_content);
            textView.setText(bufferList.get(i).name());
            final int finalI = i;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hotClick(finalI);
                }
            });
            flowHistorySearch.addView(view);
        }
    }

    /**
     * Handles a tap on a history item. It calls update with that row's id rather than
     * setSaveTable, so no new history row is added, and then dispatches the term like the other
     * paths.
     */
    private  void hotClick(int  position){
        Intent intent = new Intent();
        BufferEntity entity= bufferList.get(position);
        UserLocalSource.getInstance(this).update(entity.id());
        intent.putExtra("engineName", bufferList.get(position).name());
        if (tip != null) {
            intent.setClass(this, SearchOrganActivity.class);
            intent.putExtra("tip_bean",   tip);
            startActivity(intent);
        } else {
            setResult(6004, intent);
        }
        finish();
    }

    // 获取热门搜索结果
    @Override
    public void byParentResult(List<ParentTypeEntity> parent) {
            // A null result is ignored, and any hot terms already shown are left in place.
            if (parent != null) {
                parentEntity = parent;
                setHotLayout();
            }
    }

    @Override
    public void byParentResultError(Throwable throwable) {
        // Only TException messages are shown as a toast; other failures are dropped without
        // notice.
        if (throwable instanceof TException) {
            ToastUtil.show(this, ((TException) throwable).getMessage());
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
           // Reacts to the IME send action or to an Enter key event. The event is null for plain
           // IME actions, so it is null-checked before its key code is read.
           if (actionId == EditorInfo.IME_ACTION_SEND || actionId==EditorInfo.IME_ACTION_SEND ||
                   (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            String search = editSearchTitle.getText().toString();
            // Empty input is ignored and the screen stays open. The method always returns false,
            // so the editor's default handling still runs.
            if (!StringUtil.isEmpty(search)) {
                Intent intent = new Intent();
                intent.putExtra("engineName", search);
                if (tip != null) {
                    if (StringUtil.isEmpty(search))return false;
                    intent.setClass(this, SearchOrganActivity.class);
                    intent.putExtra("tip_bean", tip);
                    startActivity(intent);
                } else {
                    setResult(6004, intent);
                }
                // A typed search is saved as history only after it has been dispatched.
                setSaveTable(search);
                finish();

            }
        }
        return false;
    }

    /**
     * 将搜索内容存入数据库
     */
    public void setSaveTable(String search) {
        // Builds a row whose type is "history", the same key that onCreate loads and the
        // clear-history button deletes, with the date taken from StringUtil.setDataHistory.
        ContentValues values = new ContentValues();
        values.put("name", search);
        values.put("type", "history");
        values.put("date", StringUtil.setDataHistory());
        UserLocalSource.getInstance(this).saveValue(this, values);
    }

    //数据库回调
    @Override
    public void bufferList(List<BufferEntity> entityList){
        // A non-empty list shows the history panel and builds its items; null or empty hides both
        // the label layout and the flow layout.
        if(entityList!=null&&entityList.size()>0){
            bufferList=entityList;
            llHistory.setVisibility(View.VISIBLE);
            flowHistorySearch.setVisibility(View.VISIBLE);
            setHistoryLayout();
        }else{
            llHistory.setVisibility(View.GONE);
            flowHistorySearch.setVisibility(View.GONE);
        }
    }
}
