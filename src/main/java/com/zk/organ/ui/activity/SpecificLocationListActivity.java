/*
 * Searches place-name suggestions within one city and shows them in a list. The city and an area
 * type come from the launching intent. Each non-blank text change, and each send or Enter action,
 * starts an asynchronous input-tips query limited to that city, and onGetInputtips either fills
 * the LocationAdapter or shows the empty view. A result from a screen it started is passed
 * straight back to its own caller with code 6003.
 */
package com.zk.organ.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.zk.organ.R;
import com.zk.organ.trunk.util.NetUtils;
import com.zk.organ.trunk.util.StringUtil;
import com.zk.organ.trunk.util.ToastUtil;
import com.zk.organ.ui.adapte.LocationAdapter;

import java.util.List;

public class SpecificLocationListActivity extends BaseActivity implements Inputtips.InputtipsListener, TextView.OnEditorActionListener {

    @BindView(R.id.tv_title_search)
    EditText editTitleSearch;
    @BindView(R.id.iv_search_icon)
    ImageView ivSearchIcon;
    @BindView(R.id.iv_search_del)
    ImageView ivSearchDel;
    @BindView(R.id.tv_cancel)
    TextView tvSearchTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ll_not_net)
    LinearLayout llNotNet;
    @BindView(R.id.ll_no_search)
    LinearLayout llNoSearch;
    @BindView(R.id.ll_recycler)
    LinearLayout llRecycler;

    private LocationAdapter adapter;
    /**
     * Passed on to the adapter; it comes from the "area_type" extra, which may be absent.
     */
    private String areaType;
    /**
     * The city that limits every suggestion query, read from the "city" extra.
     */
    private String cite;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.specific_local_list_layout);
        ButterKnife.bind(this);

        if (getIntent() != null) {
            cite = getIntent().getStringExtra("city");
            areaType = getIntent().getStringExtra("area_type");
        }

        onEditListener();
        // Opens the keyboard on the search box as soon as the screen appears.
        StringUtil.showOrHideSoftIM(editTitleSearch, true);
        //设置适配器
        adapter = new LocationAdapter(this);
        adapter.setAreaType(areaType);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(llm);
        // The adapter is attached to the list only when the first non-empty result arrives, in
        // onGetInputtips.
        llRecycler.setVisibility(View.VISIBLE);
        // The network is checked only once here; the warning is not updated afterwards.
        if (NetUtils.isNetworkAvailable(this)) {
            llNotNet.setVisibility(View.GONE);
        } else {
            llNotNet.setVisibility(View.VISIBLE);
        }

    }

    private void onEditListener() {
        editTitleSearch.setOnEditorActionListener(this);
        editTitleSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String mStrSearch = charSequence.toString().trim();
                if (!StringUtil.isEmpty(mStrSearch)) {
                    doSearchTxt(mStrSearch);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }


    @OnClick({R.id.iv_search_del, R.id.tv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_search_del:
                // Clearing the text triggers onTextChanged with blank text, which starts no query,
                // so an explicit empty search follows.
                editTitleSearch.setText("");
                doSearchTxt("");
                StringUtil.showOrHideSoftIM(editTitleSearch, false);
                break;
            case R.id.tv_cancel:
                finish();
                break;
        }
    }

    /**
     * setCityLimit(true) keeps the tips inside cite. Each call creates its own Inputtips request,
     * and its result arrives in onGetInputtips.
     */
    private void doSearchTxt(String url) {
        InputtipsQuery inputquery = new InputtipsQuery(url, cite);
        inputquery.setCityLimit(true);
        Inputtips inputTips = new Inputtips(this, inputquery);
        inputTips.setInputtipsListener(this);
        inputTips.requestInputtipsAsyn();
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        if (i == EditorInfo.IME_ACTION_SEND || keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            String isUnitSearch = editTitleSearch.getText().toString();
            if (StringUtil.isEmpty(isUnitSearch) || !isNet()) {
                //提示用户输入名称
                editTitleSearch.setHint(R.string.et_hine_orgen_name);
                ivSearchDel.setVisibility(View.GONE);

            } else {
                //根据名称查询位置
                doSearchTxt(isUnitSearch);
                ivSearchDel.setVisibility(View.VISIBLE);
            }
        }
        StringUtil.showOrHideSoftIM(editTitleSearch, false);
        return false;
    }

    @Override
    public void onGetInputtips(List<Tip> list, int rCode) {
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {// 正确返回
            if (list.size() > 0) {
                llRecycler.setVisibility(View.VISIBLE);
                llNoSearch.setVisibility(View.GONE);
                adapter.setList(list); //设置适配器数据
                adapter.setTextSel(editTitleSearch.getText().toString());
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();

            } else {
                llRecycler.setVisibility(View.GONE);
                llNoSearch.setVisibility(View.VISIBLE);
            }

        } else {
            ToastUtil.show(SpecificLocationListActivity.this, rCode);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        setResult(6003, data);
        finish();

    }

    @OnClick(R.id.title_search_tv)
    public void onViewClicked() {

    }
}
