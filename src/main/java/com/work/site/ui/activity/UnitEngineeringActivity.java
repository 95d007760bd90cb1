/*
 * Shows a paged, filterable list of unit engineering entries for the current project and lets the
 * user pick unsynced entries and sync them. initView wires the views and, when opened from home,
 * starts the status filter at UNSYNCED; initData reads isSynBtn and calls getData, whose
 * DataHelper turns the stored filters into one GET per page. The title bar's right button toggles
 * a selection mode tracked by tarRight, in which rows show check boxes and the bottom bar offers
 * select-all and confirm. Confirm joins the checked ids and PATCHes them; on success the mode ends
 * and the list reloads. The filter screen returns new status and time values, which also trigger a
 * reload.
 */
package com.work.site.ui.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.hjq.bar.TitleBar;
import com.hjq.base.BaseAdapter;
import com.hjq.http.EasyConfig;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.shape.view.ShapeButton;
import com.hjq.shape.view.ShapeEditText;
import com.work.site.R;
import com.work.site.app.AppActivity;
import com.work.site.app.AppAdapter;
import com.work.site.http.api.SynUnitEngineeringApi;
import com.work.site.http.api.UnitEngineeringApi;
import com.work.site.http.model.HttpData;
import com.work.site.http.model.HttpListData;
import com.work.site.other.AppConfig;
import com.work.site.ui.adapter.UnitEngineeringAdapter;
import com.work.site.widget.CommonRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import okhttp3.Call;

public class UnitEngineeringActivity extends AppActivity implements TextView.OnEditorActionListener, BaseAdapter.OnItemClickListener {

    private TitleBar mBar;
    private TextView mTvSelect;
    private CommonRefreshView mRefreshView;
    private UnitEngineeringAdapter mAdapter;
    private ShapeEditText mEtSearch;
    private TextView mTvListNumber;
    private LinearLayout mLlBtmView;
    private ImageView mImgAll;
    private ShapeButton mBtnConfirm;
    /**
     * Mirrors the right title: 同步 outside selection mode and 取消 inside it; onRightClick and
     * onItemClick branch on this value.
     */
    private String tarRight = "同步";
    private String Syn = "";//同步状态全部（"","SYNCED": "已同步","SYNCING": "同步中","UNSYNCED": "未同步",）
    /**
     * Filter code from the filter screen: "" for none, "1" for this week, "2" for this month, and
     * any other value maps to CUSTOM in loadData.
     */
    private String time = "";//创建时间 此周（"", "THIS_WEEK":此周, "THIS_MONTH": 这个月, "CUSTOM": "自定义"）
    /**
     * Startime and endTime come back from the filter screen and are sent with every page request
     * whatever the time code is.
     */
    private String Startime = "";
    private String endTime = "";
    /**
     * Set only from the search box when the search action fires.
     */
    private String seachName = "";
    /**
     * Whether the select-all icon is on; it is reset when selection mode opens and recomputed
     * after each row toggle.
     */
    private boolean isAll = false;
    /**
     * Read from the intent extra; the string "false" clears the right title and blocks selection
     * mode.
     */
    private String isSynBtn = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_unit_engineering;
    }

    @Override
    protected void initView() {
        mBar = findViewById(R.id.bar);
        mTvSelect = findViewById(R.id.tv_select);
        mRefreshView = findViewById(R.id.refreshView);
        mEtSearch = findViewById(R.id.et_search);
        mTvListNumber = findViewById(R.id.tv_list_number);
        mLlBtmView = findViewById(R.id.ll_btm_view);
        mBtnConfirm = findViewById(R.id.btn_confirm);
        mImgAll = findViewById(R.id.img_all);

        mEtSearch.setOnEditorActionListener(this);
        mAdapter = new UnitEngineeringAdapter(this);
        mAdapter.setOnItemClickListener(this);
        setOnClickListener(mBtnConfirm, mTvSelect, mImgAll);

        //判断是否是首页跳转
        String from = getString("from");
        // Comparing from the literal side means a missing extra simply falls to the empty filter.
        if ("home".equals(from)) {
            Syn = "UNSYNCED";
        } else {
            Syn = "";
        }


    }

    @Override
    public void onRightClick(View view) {
        //显示取消  隐藏底部布局  列表item 选择按钮显示
        if ("false".equals(isSynBtn)) {
            mBar.setRightTitle("");
            return;
        }
        // A null data list means nothing has loaded, so the toggle is ignored and the mode does
        // not change.
        if (mAdapter.getData() == null) {
            return;
        }
        if ("同步".equals(tarRight)) {
            //点击同步
            mBar.setRightTitle("取消");
            tarRight = "取消";
            mLlBtmView.setVisibility(View.VISIBLE);
            // Every selection session starts with select-all off.
            isAll = false;
            mImgAll.setImageResource(R.mipmap.icon_qx);
            boolean hasUnsynced = false;
            // The labeled block lets the loop stop at the first unsynced entry; hasUnsynced ends
            // true only if at least one entry is UNSYNCED.
            l:
            if ((mAdapter.getData() != null)) {
                for (UnitEngineeringApi.Bean
                        bean : mAdapter.getData()) {
                    if ("UNSYNCED".equals(bean.getSyncStatusEnum().getCode())) {
                        hasUnsynced = true;
                        break l;
                    }
                }
            }

            // The bottom bar starts dimmed because nothing is checked yet; confirm and select-all
            // take clicks only when at least one loaded entry is unsynced.
            mLlBtmView.setAlpha(0.5f);
            if (hasUnsynced) {
                //存在未同步
                mBtnConfirm.setFocusable(true);
                mImgAll.setFocusable(true);
                mBtnConfirm.setClickable(true);
                mImgAll.setClickable(true);

            } else {
                //不存在未同步
                mBtnConfirm.setFocusable(false);
                mImgAll.setFocusable(false);
                mBtnConfirm.setClickable(false);
                mImgAll.setClickable(false);
            }

            //取消全选
            List<UnitEngineeringApi.Bean> list = new ArrayList<>();
            if (mAdapter.getData() != null) {
                for (UnitEngineeringApi.Bean
                        bean : mAdapter.getData()) {
                    bean.setIsvisibility(true);
                    bean.setIsck(false);
                    list.add(bean);
                }
            }
            mAdapter.refreshData(list);
        } else {
            //点击取消
            mBar.setRightTitle("同步");
            tarRight = "同步";
            // INVISIBLE keeps the bar's space in the layout, unlike the GONE used when the filter
            // screen is opened.
            mLlBtmView.setVisibility(View.INVISIBLE);
            //隐藏按钮
            //取消全选
            List<UnitEngineeringApi.Bean> list = new ArrayList<>();
            if (mAdapter.getData() != null) {
                for (UnitEngineeringApi.Bean
                        bean : mAdapter.getData()) {
                    bean.setIsvisibility(false);
                    bean.setIsck(false);
                    list.add(bean);
                }
            }
            mAdapter.refreshData(list);

        }
    }

    @Override
    protected void initData() {
        isSynBtn = getString("isSynBtn");
        if ("false".equals(isSynBtn)) {
            mBar.setRightTitle("");
        }
        getData();
    }

    /**
     * Each call hides the keyboard, installs a fresh DataHelper that reads the current filter
     * fields, then calls initData on the refresh view to start loading.
     */
    private void getData() {
        hideKeyboard(getCurrentFocus());
        mRefreshView.setDataHelper(new CommonRefreshView.DataHelper<UnitEngineeringApi.Bean>() {
            @Override
            public AppAdapter<UnitEngineeringApi.Bean> getAdapter() {
                return mAdapter;
            }

            @Override
            public void loadData(int page, HttpCallback<HttpListData<UnitEngineeringApi.Bean>> callback) {
                //SearchTypeEnum     //创建时间 此周（"", "THIS_WEEK":此周, "THIS_MONTH": 这个月, "CUSTOM": "自定义"）
                String typeEnum = "";
                // For example, time "2" sends THIS_MONTH, and a value such as "3" sends CUSTOM.
                if ("".equals(time)) {
                    typeEnum = "";
                } else if ("1".equals(time)) {
                    typeEnum = "THIS_WEEK";
                } else if ("2".equals(time)) {
                    typeEnum = "THIS_MONTH";
                } else {
                    typeEnum = "CUSTOM";
                }

                //同步状态全部（"","SYNCED": "已同步","SYNCING": "同步中","UNSYNCED": "未同步",）
                String SyncStatusEnum = "";
                // An empty Syn sends an empty status; any other value besides SYNCED and UNSYNCED
                // is sent as SYNCING.
                if (!"".equals(Syn)) {
                    if ("SYNCED".equals(Syn)) {
                        SyncStatusEnum = "SYNCED";
                    } else if ("UNSYNCED".equals(Syn)) {
                        SyncStatusEnum = "UNSYNCED";
                    } else {
                        SyncStatusEnum = "SYNCING";
                    }
                }
                // Page size comes from the adapter and the project id from AppConfig; on success
                // the total count label is updated before the result is handed to the refresh
                // view's callback.
                EasyHttp.get(UnitEngineeringActivity.this)
                        .api(new UnitEngineeringApi()
                                .setProjectId(AppConfig.getInstance().getMianIsProject())
                                .setPageIndex(page)
                                .setName(seachName)
                                .setStartTime(Startime)
                                .setEndTime(endTime)
                                .setSearchTypeEnum(typeEnum)
                                .setSyncStatusEnum(SyncStatusEnum)
                                .setPageSize(mAdapter.getSize()))
                        .request(new HttpCallback<HttpListData<UnitEngineeringApi.Bean>>(UnitEngineeringActivity.this) {
                            @Override
                            public void onSucceed(HttpListData<UnitEngineeringApi.Bean> result) {
                                mTvListNumber.setText("总计" + result.getTotalNumber() + "条数据");
                                callback.onSucceed(result);
                            }

                            // Failure and end are passed on to the refresh view's callback after
                            // the default handling runs.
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

            @Override
            public void onRefreshSuccess(List<UnitEngineeringApi.Bean> list, int listCount) {

            }

            @Override
            public void onRefreshFailure() {

            }

            @Override
            public void onLoadMoreSuccess(List<UnitEngineeringApi.Bean> loadItemList, int loadItemCount) {

            }

            @Override
            public void onLoadMoreFailure() {

            }
        });
        mRefreshView.initData();
    }

    //同步状态
    private void synDsata(String id) {
        HashMap<String, Object> params = new HashMap<>();
        HashMap<String, Object> globalParams = EasyConfig.getInstance().getParams();
        Set<String> keys = globalParams.keySet();
        for (String key : keys) {
            params.put(key, globalParams.get(key));
        }
        params.put("ids", JSON.toJSON(id));
        EasyHttp.patch(this)
                .api(new SynUnitEngineeringApi()
                        .setIds(id))
                .request(new HttpCallback<HttpData<SynUnitEngineeringApi.Bean>>(this) {
                    @Override
                    public void onSucceed(HttpData<SynUnitEngineeringApi.Bean> result) {
                        toast("同步成功");

                        mBar.setRightTitle("同步");
                        tarRight = "同步";
                        mLlBtmView.setVisibility(View.INVISIBLE);
                        getData();
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);

                    }
                });

    }

    @Override
    public void onClick(View view) {
        if (view == mBtnConfirm) {
            //同步
            List<String> idStr = new ArrayList<>();
            assert mAdapter.getData() != null;
            for (UnitEngineeringApi.Bean
                    bean : mAdapter.getData()) {
                if (bean.isIsck()) {
                    idStr.add(bean.getId());
                }

            }
            if (idStr.size() == 0) {
                return;
            }
            // Each id is followed by a comma, so checked ids a and b give "a,b,".
            StringBuilder data = new StringBuilder();

            for (int i = 0; i < idStr.size(); i++) {
                data.append(idStr.get(i)).append(",");
            }
            synDsata(data.toString());


        }

        // Opening the filter first leaves selection mode and unchecks every row, so no earlier
        // selection carries into the reloaded list.
        if (view == mTvSelect) {
            mBar.setRightTitle("同步");
            tarRight = "同步";
            mLlBtmView.setVisibility(View.GONE);
            //筛选  隐藏按钮
            //取消全选
            List<UnitEngineeringApi.Bean> list = new ArrayList<>();
            if (mAdapter.getData() != null && mAdapter.getData().size() > 0) {
                for (UnitEngineeringApi.Bean
                        bean : mAdapter.getData()) {
                    bean.setIsvisibility(false);
                    bean.setIsck(false);
                    list.add(bean);
                }
            }
            mAdapter.refreshData(list);


            Intent intent = new Intent();
            intent.putExtra("Syn", Syn);
            intent.putExtra("Startime", Startime);
            intent.putExtra("endTime", endTime);
            intent.putExtra("time", time);
            intent.setClass(UnitEngineeringActivity.this, UnitEngineeringFilterActivity.class);
            // On RESULT_OK the four filter values are replaced from the returned extras and the
            // list reloads; any other result keeps the old filters.
            startActivityForResult(intent, (resultCode, data) -> {
                if (resultCode == RESULT_OK) {
                    assert data != null;
                    Syn = data.getStringExtra("Syn");
                    time = data.getStringExtra("time");
                    Startime = data.getStringExtra("Startime");
                    endTime = data.getStringExtra("endTime");
                    //筛选刷新
                    getData();
                }
            });


        }
        // Select-all changes only UNSYNCED entries and leaves synced and syncing ones as they are;
        // the bar is fully opaque when all are selected and dimmed when cleared.
        if (view == mImgAll) {
            //全选
            if (isAll) {
                //取消全选
                mLlBtmView.setAlpha(0.5f);

                mImgAll.setImageResource(R.mipmap.icon_qx);
                assert mAdapter.getData() != null;
                List<UnitEngineeringApi.Bean> list = new ArrayList<>(mAdapter.getData());
                for (UnitEngineeringApi.Bean bean : list) {
                    if ("UNSYNCED".equals(bean.getSyncStatusEnum().getCode())) {
                        bean.setIsck(false);
                    }
                }
                mAdapter.refreshData(list);
                isAll = false;

            } else {
                //设置为全选
                mLlBtmView.setAlpha(1f);
                mImgAll.setImageResource(R.mipmap.icon_qx_yes);
                assert mAdapter.getData() != null;
                List<UnitEngineeringApi.Bean> list = new ArrayList<>(mAdapter.getData());
                for (UnitEngineeringApi.Bean bean : list) {
                    if ("UNSYNCED".equals(bean.getSyncStatusEnum().getCode())) {
                        bean.setIsck(true);
                    }
                }
                mAdapter.refreshData(list);
                isAll = true;
            }
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search action of an enabled box updates seachName and reloads; returning true
        // consumes the action, while other actions are left to the system.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (mEtSearch.isEnabled()) {
                seachName = Objects.requireNonNull(mEtSearch.getText()).toString().trim();
                getData();
                return true;
            }

        }
        return false;
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        // Row taps act only in selection mode, and SYNCING or SYNCED rows cannot be toggled.
        if ("取消".equals(tarRight)) {
            if ("SYNCING".equals(mAdapter.getItem(position).getSyncStatusEnum().getCode()) ||
                    "SYNCED".equals(mAdapter.getItem(position).getSyncStatusEnum().getCode())) {
                //已同步
                return;
            }
            mAdapter.getItem(position).setIsck(!mAdapter.getItem(position).isIsck());
            mAdapter.notifyItemChanged(position);
            // anyChecked is true if any entry is checked. anyUnchecked is true if any unsynced
            // entry is still unchecked, so the select-all icon shows as selected only when every
            // unsynced entry is checked.
            boolean anyChecked = false;
            boolean anyUnchecked = false;
            assert mAdapter.getData() != null;
            List<UnitEngineeringApi.Bean> list = mAdapter.getData();
            for (UnitEngineeringApi.Bean bean : list) {
                if (bean.isIsck()) {
                    anyChecked = true;
                }
                if ("UNSYNCED".equals(bean.getSyncStatusEnum().getCode())) {
                    if (!bean.isIsck()) {
                        anyUnchecked = true;
                    }
                }
            }
            // For example, with two unsynced rows and one checked, anyChecked is true so the bar
            // is fully opaque, and anyUnchecked is true so the icon shows off and isAll becomes
            // false.
            if (anyChecked) {
                mLlBtmView.setAlpha(1f);
            } else {
                mLlBtmView.setAlpha(0.5f);
            }
            if (anyUnchecked) {
                //没有
                mImgAll.setImageResource(R.mipmap.icon_qx);
            } else {
                //有
                mImgAll.setImageResource(R.mipmap.icon_qx_yes);
            }
            isAll = !anyUnchecked;
        }
    }
}
