/*
 * Lets the user search companies by name and returns the chosen one to the caller. initView wires
 * the list, adapter and search button. A search click sends the trimmed text through
 * getCompanyList, whose reply either fills the adapter or shows the no-data view. Tapping a row
 * puts that row's name and id into the result and closes the screen.
 */
package com.work.site.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.base.BaseAdapter;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.widget.view.ClearEditText;
import com.work.site.R;
import com.work.site.app.AppActivity;
import com.work.site.http.api.ChooseCompanyApi;
import com.work.site.http.model.HttpListData;
import com.work.site.ui.adapter.SeletCompanyAdapter;

/**
 * desc :选择公司
 */
public class ChooseCompanyActivity extends AppActivity
        implements BaseAdapter.OnItemClickListener{
    private ClearEditText mEtSearch;
    private RecyclerView mRvChoose;
    private AppCompatTextView mTvSeach;
    private LinearLayout mLlNoData;

    /**
     * Holds the last non-empty result; onItemClick reads rows back from it by position.
     */
    private SeletCompanyAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_company;
    }

    @Override
    protected void initView() {
        mEtSearch = findViewById(R.id.et_search);
        mRvChoose = findViewById(R.id.rv_choose);
        mTvSeach = findViewById(R.id.tv_seach);
        mLlNoData = findViewById(R.id.ll_no_data);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRvChoose.setLayoutManager(layoutManager);
        mAdapter = new SeletCompanyAdapter(this);
        // Row taps are routed to onItemClick in this activity.
        mAdapter.setOnItemClickListener(this);
        mRvChoose.setAdapter(mAdapter);
        // Only the search text view is registered, so onClick reacts only to it.
        setOnClickListener(mTvSeach);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View view) {
        if (view == mTvSeach){
            // Whitespace-only input counts as empty because of trim. The trimmed text is also what
            // gets sent, so "  Acme " searches for "Acme".
            if (mEtSearch.getText().toString().trim().equals("")){
                toast("请输入公司名称");
            } else {
                getCompanyList(mEtSearch.getText().toString().trim());
            }
        }
    }
    /**获取公司列表
     * */
    private void getCompanyList(String name) {
        EasyHttp.get(this)
                .api(new ChooseCompanyApi()
                        .setName(name)
                )
                .request(new HttpCallback<HttpListData<ChooseCompanyApi.Bean>>(this) {
                    @Override
                    public void onSucceed(HttpListData<ChooseCompanyApi.Bean> listData) {
                        // A null or zero-size list shows the no-data view. The adapter keeps its
                        // earlier rows, which stay hidden.
                        if (listData.getData()!= null && listData.getData().size()>0){
                            mLlNoData.setVisibility(View.GONE);
                            mRvChoose.setVisibility(View.VISIBLE);
                            mAdapter.setData(listData.getData());
                        } else {
                            mLlNoData.setVisibility(View.VISIBLE);
                            mRvChoose.setVisibility(View.GONE);
                        }
                    }
                    @Override
                    public void onFail(Exception e) {
                        // Failure is left to the base callback, and the list and no-data
                        // visibility stay as they were.
                        super.onFail(e);
                    }
                });
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        Intent intent = new Intent();
        intent.putExtra("name", mAdapter.getItem(position).getName());
        intent.putExtra("companyId", mAdapter.getItem(position).getId());
        // The caller receives the "name" and "companyId" extras with RESULT_OK, and finish then
        // closes this screen.
        setResult(RESULT_OK, intent);
        finish();
    }
}
