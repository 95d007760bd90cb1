/*
 * Shows a paged list of construction daily reports for the current project from AppConfig and for
 * the module id passed in as "FindId". The list can be narrowed by search text and by criteria
 * picked on FilterActivity. Filter state lives in the string and list fields, which are sent to
 * the filter screen and replaced from its result. getListData gives the refresh view a data helper
 * that builds the request from that state, and it is run again after each search, filter change or
 * return from the inspection form. The total count from each response is shown above the list.
 */
package com.work.site.ui.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.hjq.bar.TitleBar;
import com.hjq.base.BaseAdapter;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.shape.view.ShapeEditText;
import com.hjq.toast.ToastUtils;
import com.work.site.R;
import com.work.site.aop.SingleClick;
import com.work.site.app.AppActivity;
import com.work.site.app.AppAdapter;
import com.work.site.bean.StatusBean;
import com.work.site.bean.SubListBean;
import com.work.site.bean.UnitBean;
import com.work.site.http.api.ConstructionReportApi;
import com.work.site.http.model.HttpListData;
import com.work.site.other.AppConfig;
import com.work.site.other.ToastStyle;
import com.work.site.ui.adapter.ConstructionAdapter;
import com.work.site.widget.CommonRefreshView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 施工日报列表
 */
public class ConstructionReportActivity extends AppActivity implements BaseAdapter.OnChildClickListener, BaseAdapter.OnItemClickListener, TextView.OnEditorActionListener {
    private TitleBar mBar;
    private ShapeEditText mEtSearch;
    private LinearLayout mLlFilter;
    private AppCompatImageView mImgFilter;
    private CommonRefreshView mRvReport;
    private AppCompatTextView mTvNumber;
    private ConstructionAdapter mAdapter;

    /**
     * The following string fields are filter values sent with every request; an empty string is
     * what gets sent when no filter has been chosen.
     */
    String danwiegongchen = "";
    String fenbu = "";
    String fenxiang = "";
    String zhuangtai = "";
    String startTime = "";
    String endTime = "";
    String pendingAudit = "";
    private String edtData = "";
    String time = "";

    /**
     * These three lists are the selection state of the filter screen, carried back and forth so
     * the screen can reopen with the last choices.
     */
    List<UnitBean> danweigongchenList;
    List<SubListBean> fenbufenxian;
    List<StatusBean> listSta;

    private String FindId = "";
    private String title="";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_construction_report;
    }

    @Override
    protected void initView() {
        // Extras from the launching intent: the module id used in every request, an optional
        // title, and the initial pending-audit flag.
        FindId = getString("FindId");
        title =getString("title");
        pendingAudit = getString("pendingAudit");
        mBar = findViewById(R.id.bar);
        // The bar keeps its layout title when no title extra is given or it is empty.
        if (title != null && !title.equals("")) {
            mBar.setTitle(title);//标题
        }


        mImgFilter = findViewById(R.id.img_filter);

        mEtSearch = findViewById(R.id.et_search);
        mEtSearch.setOnEditorActionListener(this);

        mLlFilter = findViewById(R.id.ll_filter);

        mRvReport = findViewById(R.id.rv_report);

        mTvNumber = findViewById(R.id.tv_number);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRvReport.setLayoutManager(linearLayoutManager);
        mAdapter = new ConstructionAdapter(this);
        mAdapter.setOnItemClickListener(this);
        // Only the approval button inside a row raises a child click; a tap anywhere else on the
        // row goes to onItemClick.
        mAdapter.setOnChildClickListener(R.id.btn_approval, this);
        setOnClickListener(mLlFilter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The toast style is set again on every resume, so it is in place whenever this screen
        // comes back to the front.
        ToastUtils.init(getApplication(), new ToastStyle());
    }

    @Override
    protected void initData() {
        getListData();
    }


    @SingleClick
    @Override
    public void onClick(View view) {
        // The current filter values and selection lists go to FilterActivity; only a RESULT_OK
        // reply overwrites them and reloads, so cancelling keeps the old filters and the old list.
        if (view == mLlFilter) {
            Intent intent = new Intent();
            intent.putExtra("pendingAudit", pendingAudit);
            intent.putExtra("danweigongchenList", (Serializable) danweigongchenList);
            intent.putExtra("fenbufenxian", (Serializable) fenbufenxian);
            intent.putExtra("zhuangtai", (Serializable) listSta);
            intent.putExtra("startTime", startTime);
            intent.putExtra("endTime", endTime);
            intent.putExtra("time", time);
            intent.putExtra("fenbu", fenbu);
            intent.putExtra("fenxiang", fenxiang);
            intent.putExtra("FindId", FindId);

            intent.setClass(this, FilterActivity.class);
            startActivityForResult(intent, new OnActivityCallback() {
                @Override
                public void onActivityResult(int resultCode, @Nullable Intent data) {
                    if (resultCode == RESULT_OK) {
                        danwiegongchen = data.getStringExtra("danwiegongchen");
                        fenbu = data.getStringExtra("fenbu");
                        fenxiang = data.getStringExtra("fenxiang");
                        zhuangtai = data.getStringExtra("zhuangtai");
                        startTime = data.getStringExtra("startTime");
                        endTime = data.getStringExtra("endTime");
                        pendingAudit = data.getStringExtra("pendingAudit");

                        danweigongchenList = (List<UnitBean>) data.getSerializableExtra("danweigongchenList");
                        fenbufenxian = (List<SubListBean>) data.getSerializableExtra("fenbufenxian");
                        listSta = (List<StatusBean>) data.getSerializableExtra("newzhuangtai");

                        time = data.getStringExtra("time");
                        startTime = data.getStringExtra("startTime");
                        endTime = data.getStringExtra("endTime");
                        getListData();
                    }
                }
            });

        }
    }

    private List<ConstructionReportApi.Bean> list = new ArrayList<>();

    /**
     * 数据加载
     */
    final void getListData() {

        // A new helper is installed on each call, so the request built by loadData always reads
        // the filter fields as they are at that moment.
        mRvReport.setDataHelper(new CommonRefreshView.DataHelper<ConstructionReportApi.Bean>() {

            @Override
            public AppAdapter<ConstructionReportApi.Bean> getAdapter() {
                return mAdapter;
            }

            @Override
            public void loadData(int pageIndex, HttpCallback<HttpListData<ConstructionReportApi.Bean>> callback) {
                // The page size comes from the adapter, and pageIndex is supplied by the refresh
                // view, so paging is driven by CommonRefreshView rather than here.
                EasyHttp.post(ConstructionReportActivity.this)
                        .api(new ConstructionReportApi()
                                .setProjectId(AppConfig.getInstance().getMianIsProject())
                                .setCmodId(FindId)
                                .setPageIndex(pageIndex)
                                .setPageSize(mAdapter.getSize())
                                .setDeptIds(fenbu)
                                .setItemIds(fenxiang)
                                .setEngineerIds(danwiegongchen)
                                .setPendingAudit(!"TRUE".equals(pendingAudit) ? "" : "TRUE")
                                .setSearchParam(edtData)

                                .setStartTime(startTime)
                                .setEndTime(endTime)
                                .setStatusEnum(zhuangtai))
                        .request(new HttpCallback<HttpListData<ConstructionReportApi.Bean>>(ConstructionReportActivity.this) {
                            // Left empty without calling super, so the base callback's start
                            // handling is skipped for these page requests.
                            @Override
                            public void onStart(Call call) {
                            }

                            @Override
                            public void onSucceed(HttpListData<ConstructionReportApi.Bean> result) {
                                // The count label uses the server's total across all pages, not
                                // the number of rows loaded so far; for example, 45 reports with a
                                // page size of 20 still show 45.
                                mTvNumber.setText("总计" + result.getTotalNumber() + "条数据");
                                // Forwarding success, failure and end to the refresh view's
                                // callback is what lets it fill, extend or stop its list; without
                                // these calls it would never see the data.
                                callback.onSucceed(result);
                            }

                            @Override
                            public void onFail(Exception e) {
                                super.onFail(e);
                                callback.onFail(e);
                            }
                            @Override
                            public void onEnd(Call call) {
                                super.onEnd(call);
                                callback.onEnd(call);
                            }
                        });
            }

            // These four hooks are left empty; the total label is updated in onSucceed instead.
            @Override
            public void onRefreshSuccess(List<ConstructionReportApi.Bean> list, int listCount) {
            }

            @Override
            public void onRefreshFailure() {
            }

            @Override
            public void onLoadMoreSuccess(List<ConstructionReportApi.Bean> loadItemList, int loadItemCount) {

            }

            @Override
            public void onLoadMoreFailure() {
            }

        });
        // Starts loading with the helper just installed.
        mRvReport.initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the value stored under "FENBUFENX" when this screen is destroyed, so a later
        // visit does not pick it up.
        SPUtils.getInstance().remove("FENBUFENX");
    }

    @Override
    public void onChildClick(RecyclerView recyclerView, View childView, int position) {
        if (childView.getId() == R.id.btn_approval) {

            Intent intent = new Intent();
            intent.putExtra("FindId", FindId);
            // The report id of the tapped row is passed as "instId" together with the module id,
            // so the form opens that single report.
            intent.putExtra("instId", mAdapter.getItem(position).getId());
            intent.setClass(ConstructionReportActivity.this, InspectionFormActivity.class);
            startActivityForResult(intent, new OnActivityCallback() {
                @Override
                public void onActivityResult(int resultCode, @Nullable Intent data) {
                    // The list is reloaded whatever result code the form returns, so an approval
                    // done there shows up here.
                    getListData();

                }
            });
        }
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        Intent intent = new Intent();
        intent.putExtra("FindId", FindId);
        intent.putExtra("instId", mAdapter.getItem(position).getId());

        intent.setClass(ConstructionReportActivity.this, InspectionFormActivity.class);
        startActivityForResult(intent, new OnActivityCallback() {
            @Override
            public void onActivityResult(int resultCode, @Nullable Intent data) {
                // As with the approval button, any return from the form triggers a reload.
                getListData();

            }
        });

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (mEtSearch.isEnabled()) {
                // The trimmed text replaces the previous search; an empty box sends an empty
                // search parameter.
                edtData = mEtSearch.getText().toString().trim();
                getListData();// 搜索
                return true;
            }
        }
        return false;
    }
}
