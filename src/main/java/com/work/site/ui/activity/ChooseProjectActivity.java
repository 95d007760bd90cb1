/*
 * Shows the projects returned by the server, optionally narrowed by a name search, and lets the
 * user pick one as the current project. The chosen id is stored through AppConfig and handed back
 * to the caller as the "id" extra with RESULT_OK. initView wires the search box and list, initData
 * runs the first fetch, and every search reruns the same fetch with the latest text. Picking a row
 * or pressing back ends the screen, and the project already marked current is kept at the top of
 * the list.
 */
package com.work.site.ui.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.base.BaseAdapter;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.shape.view.ShapeEditText;
import com.work.site.R;
import com.work.site.app.AppActivity;
import com.work.site.http.api.ChooseProjectApi;
import com.work.site.http.model.HttpListData;
import com.work.site.other.AppConfig;
import com.work.site.ui.adapter.ChooseProjectAdapter;

import java.util.ArrayList;
import java.util.List;

public class ChooseProjectActivity extends AppActivity implements BaseAdapter.OnItemClickListener, TextView.OnEditorActionListener {

    private ShapeEditText mEtSearch;
    private RecyclerView mRv;
    private LinearLayout mLlNoData;
    private ChooseProjectAdapter mAdapter;
    private ChooseProjectApi.Bean beanData;
    /**
     * Search text sent as the name filter; it starts empty, so the first request asks for the
     * unfiltered list.
     */
    private String seachName="";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_project;
    }

    @Override
    protected void initView() {
        mEtSearch = findViewById(R.id.et_search);
        mEtSearch.setOnEditorActionListener(this);
        mRv = findViewById(R.id.rv);
        mLlNoData = findViewById(R.id.ll_no_data);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRv.setLayoutManager(layoutManager);
        mAdapter = new ChooseProjectAdapter(this);
        // The activity itself takes row clicks, so both a row tap and the back path below go
        // through AppConfig.
        mAdapter.setOnItemClickListener(this);
        mRv.setAdapter(mAdapter);
    }
    @Override
    public void onLeftClick(View view) {
        // Going back returns item 0 only when it is the current project, or when no project has
        // been chosen yet. Otherwise, or with no items, it finishes without setting a result.
        if(mAdapter.getData()!=null&&mAdapter.getData().size()>0&&(mAdapter.getItem(0).isSelect()||"".equals(AppConfig.getInstance().getMianIsProject()))){
            // Writing item 0's id back also fills in a current project when none was chosen, so
            // the next list comes back with that project on top.
            AppConfig.getInstance().setMianIsProject(mAdapter.getItem(0).getId());
            Intent intent = new Intent();
            intent.putExtra("id",mAdapter.getItem(0).getId());
            setResult(RESULT_OK,intent);
            finish();
        }else {
            finish();
        }
    }
    @Override
    protected void initData() {
        getProjectData();
    }

    /**
     * Each call replaces the adapter's data with the new response rather than appending, so a
     * search result fully swaps out the previous list.
     */
    private void getProjectData() {
        EasyHttp.get(this)
                .api(new ChooseProjectApi().setName(seachName))
                .request(new HttpCallback<HttpListData<ChooseProjectApi.Bean>>(this) {
                    @Override
                    public void onSucceed(HttpListData<ChooseProjectApi.Bean> result) {
                        List<ChooseProjectApi.Bean> resultdata = result.getData();
                        // A null or empty result shows the empty view and clears the earlier items.
                        if (resultdata == null || resultdata.size() == 0) {
                            mAdapter.setData(new ArrayList<>());
                            mLlNoData.setVisibility(View.VISIBLE);
                            mRv.setVisibility(View.GONE);
                        } else {
                            mLlNoData.setVisibility(View.GONE);
                            mRv.setVisibility(View.VISIBLE);
                            // the currently selected project goes to the top of the list
                            List<ChooseProjectApi.Bean> sortedList = new ArrayList<>();
                            for (ChooseProjectApi.Bean bean : resultdata) {
                                // Example: with stored id "7" and results [3, 7, 5], the loop
                                // builds [7, 3, 5] and only 7 is flagged as selected.
                                if(AppConfig.getInstance().getMianIsProject().equals(bean.getId())){
                                    bean.setSelect(true);
                                    sortedList.add(0,bean);
                                }else {
                                    bean.setSelect(false);
                                    sortedList.add(bean);
                                }

                            }
                            // sortedList holds every item of resultdata exactly once, only reordered.
                            mAdapter.setData(sortedList);
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }
                });
    }
    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        // Storing the id makes the next fetch, here or on any screen reading AppConfig, treat this
        // project as current.
        AppConfig.getInstance().setMianIsProject(mAdapter.getItem(position).getId());
        Intent intent = new Intent();
        intent.putExtra("id",mAdapter.getItem(position).getId());
        setResult(RESULT_OK,intent);
        finish();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if(actionId == EditorInfo.IME_ACTION_SEARCH) {
            // Only a search key press from an enabled box triggers a reload; returning true
            // consumes the action, while false leaves any other key to the default handling.
            if (mEtSearch.isEnabled()) {
                seachName = mEtSearch.getText().toString().trim();
                getProjectData();// 搜索
                return true;
            }
        }
        return false;
    }
}
