/*
 * Lets the user build a filter from unit works, branch and sub-items, statuses, a date range and
 * an archive flag, then returns it to the caller through setResult. initView wires the chip lists,
 * the status grid and the buttons. initData then restores earlier choices from the launching
 * Intent, or loads the option lists: unit works from the server and the branch tree from the
 * AppConfig cache or the server. Each selection is kept twice, as a comma-joined id or code string
 * and as the bean lists behind the adapters, and every dialog or click handler rewrites both
 * together. The reset button clears the selections, and confirm packs the strings and lists into
 * the result Intent.
 */
package com.work.site.ui.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.SPUtils;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.hjq.base.BaseAdapter;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeButton;
import com.hjq.shape.view.ShapeTextView;
import com.hjq.widget.view.DrawableTextView;
import com.work.site.R;
import com.work.site.app.AppActivity;
import com.work.site.bean.StatusBean;
import com.work.site.bean.SubListBean;
import com.work.site.bean.UnitBean;
import com.work.site.bean.UnitListBean;
import com.work.site.http.api.BranchApi;
import com.work.site.http.api.UnitEngineeringApi;
import com.work.site.http.model.HttpListData;
import com.work.site.other.AppConfig;
import com.work.site.treeview.bean.Item;
import com.work.site.treeview.bean.Node;
import com.work.site.ui.adapter.StatusAdapter;
import com.work.site.ui.adapter.SubAdpter;
import com.work.site.ui.adapter.UnitAdpter;
import com.work.site.ui.dialog.PerfectInfoDialog;
import com.work.site.ui.dialog.TreeViewDialog;
import com.work.site.ui.dialog.UnitDialog;
import com.work.site.utils.SearchDate;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

/**
 * 筛选
 */

public class FilterActivity extends AppActivity implements BaseAdapter.OnItemClickListener {

    private RecyclerView mRvUnit;
    private RecyclerView mRvSub;
    private UnitAdpter mUnitAdpter;
    private SubAdpter mSubAdpter;
    private RecyclerView mRvStatus;
    /**
     * Flattened branch tree fed to the tree dialog. It stays null until the tree comes from
     * AppConfig or getBranchList, and each of those creates the list before addData fills it.
     */
    private List<Item> mItems = null;
    /**
     * Built by initDialog once the branch tree is loaded. While it is null, taps on the sub-item
     * chip list are ignored.
     */
    private TreeViewDialog.Builder treeViewDialog;
    private ShapeButton mBtnNewData;
    private ShapeButton mBtnConfirm;
    /**
     * Chip rows shown in mRvUnit. After initUnit, index 0 is the "+ 选择" entry, followed by one row
     * per checked unit.
     */
    private List<UnitListBean> unitListBeans = new ArrayList<>();
    /**
     * Full unit-work option list, where the isck flag marks the picked units. It is handed to the
     * unit dialogs and returned on confirm so the next opening can restore the picks.
     */
    private List<UnitBean> unitBeans = new ArrayList<>();
    private List<SubListBean> subListBeans = new ArrayList<>();
    /**
     * Status rows behind mStatusAdapter. initStatus appends to this same list, so it has to be
     * empty or replaced before that call.
     */
    private List<StatusBean> list = new ArrayList<>();
    private StatusAdapter mStatusAdapter;
    private ShapeLinearLayout mLlStarTime;
    private ShapeLinearLayout mLlEndTime;
    private ShapeButton mBtnFilingYes;
    private ShapeButton mBtnFilingNo;
    private ShapeTextView mTvYesStarTime;
    private DrawableTextView mTvNoStarTime;
    private ShapeTextView mTvYesEndTime;
    private DrawableTextView mTvNoEndTime;
    private ShapeButton mTvWeek;
    private ShapeButton mTvMoon;
    private ShapeLinearLayout mLlIsview;
    /**
     * Archive filter. It is "" when unset, otherwise "TRUE" or "FALSE" as set by the filing
     * buttons.
     */
    private String pendingAudit = "";
    /**
     * Ids of the checked units, each followed by a comma. For example, ids 5 and 8 give "5,8,".
     */
    private String danwiegongchen = "";
    /**
     * Ids of picked tree items above the deepest picked level, comma-terminated like
     * danwiegongchen.
     */
    private String fenbu = "";
    /**
     * Ids of picked tree items at the deepest picked level. These are also the items shown as
     * sub-item chips.
     */
    private String fenxiang = "";
    /**
     * Codes of the selected statuses, each followed by a comma, in adapter order.
     */
    private String zhuangtai = "";
    private String startTime = "";
    private String endTime = "";
    /**
     * Date preset: "" for none or for typed dates, "1" after the week button and "2" after the
     * month button. While a preset is active, startTime and endTime hold the range it produced.
     */
    private String time = "";
    private String FindId = "";
    private UnitDialog.Builder dialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_filter;
    }

    @Override
    protected void initData() {
        fenbu = getString("fenbu");
        fenxiang = getString("fenxiang");
        FindId = getString("FindId");
        // The mLlIsview block is shown only when FindId is null or empty, and is hidden otherwise.
        mLlIsview.setVisibility(FindId == null || FindId.equals("") ? View.VISIBLE : View.GONE);
        // A unit list returned by an earlier confirm restores the picks. Without it, the options
        // are fetched and no unit shows as picked.
        unitBeans = (List<UnitBean>) getIntent().getSerializableExtra("danweigongchenList");
        if (unitBeans == null) {
            unitBeans = new ArrayList<>();
            initUnit();
            // The request completes later and appends to unitBeans, after initUnit has drawn only
            // the "+ 选择" chip.
            getProjeectList();
        } else {
            unitListBeans = new ArrayList<>();
            initUnit();
            // The chips and the id string are rebuilt together from the isck flags. For example,
            // checked units with ids 3 and 9 yield the chips for both names and danwiegongchen
            // "3,9,".
            for (UnitBean bean : unitBeans) {
                if (bean.isIsck()) {
                    UnitListBean unitListBean = new UnitListBean();
                    unitListBean.setData(bean.getName());
                    unitListBean.setOne(false);
                    unitListBeans.add(unitListBean);
                    danwiegongchen = danwiegongchen + bean.getId() + ",";
                }
            }
            mUnitAdpter.setData(unitListBeans);
        }
        // Sub-item chips come back exactly as they were returned, including the leading "+ 选择"
        // row, so they are set directly without initSub. fenbu and fenxiang were already read from
        // their own extras above.
        subListBeans = (List<SubListBean>) getIntent().getSerializableExtra("fenbufenxian");
        if (subListBeans == null) {
            subListBeans = new ArrayList<>();
            initSub();
        } else {
            mSubAdpter.setData(subListBeans);
        }
        // Restored status rows keep their flags, and zhuangtai is rebuilt from the selected ones.
        // With no extra, three unselected default rows replace the list.
        list = (List<StatusBean>) getIntent().getSerializableExtra("zhuangtai");
        if (list == null) {
            list = new ArrayList<>();
            initStatusData();
        } else {
            mStatusAdapter.setData(list);
            for (StatusBean statusBean : list) {
                if (statusBean.isStatus()) {
                    zhuangtai = zhuangtai + statusBean.getCode() + ",";
                }
            }
        }
        // The equals calls below are made directly on time, startTime, endTime and pendingAudit,
        // so each value read here must be non-null.
        time = getString("time");
        startTime = getString("startTime");
        endTime = getString("endTime");
        // A time of "1" highlights the week button, and any other non-empty value highlights the
        // month button. Only explicit dates (time "") are shown in the date labels.
        if (!time.equals("")) {
            if (time.equals("1")) {
                mTvWeek.getShapeDrawableBuilder()
                        .setStrokeColor(ContextCompat.getColor(getContext(), R.color.color_B3D7F5))
                        .setSolidColor(ContextCompat.getColor(getContext(), R.color.color_EDF4FF))
                        .setStrokeWidth(1)
                        .intoBackground();
                mTvWeek.getTextColorBuilder().
                        setTextColor(ContextCompat.getColor(getContext(), R.color.color_217BC3))
                        .intoTextColor();
            } else {
                mTvMoon.getShapeDrawableBuilder()
                        .setStrokeColor(ContextCompat.getColor(getContext(), R.color.color_B3D7F5))
                        .setSolidColor(ContextCompat.getColor(getContext(), R.color.color_EDF4FF))
                        .setStrokeWidth(1)
                        .intoBackground();
                mTvMoon.getTextColorBuilder().
                        setTextColor(ContextCompat.getColor(getContext(), R.color.color_217BC3))
                        .intoTextColor();
            }
        } else {
            if (!startTime.equals("")) {
                mTvYesStarTime.setVisibility(View.VISIBLE);
                mTvNoStarTime.setVisibility(View.GONE);
                mTvYesStarTime.setText(startTime);
            }
            if (!endTime.equals("")) {
                mTvYesEndTime.setVisibility(View.VISIBLE);
                mTvNoEndTime.setVisibility(View.GONE);
                mTvYesEndTime.setText(endTime);
            }
        }
        // Only "TRUE" is restored visually, by highlighting Yes and hiding No. Any other value
        // leaves both buttons as the layout drew them.
        pendingAudit = getString("pendingAudit");
        if (pendingAudit.equals("TRUE")) {
            mBtnFilingYes.getShapeDrawableBuilder()
                    .setSolidColor(ContextCompat.getColor(getContext(), R.color.color_EDF4FF))
                    .setStrokeColor(ContextCompat.getColor(getContext(), R.color.color_B3D7F5))
                    .setStrokeWidth(1)
                    .intoBackground();
            mBtnFilingYes.getTextColorBuilder().
                    setTextColor(ContextCompat.getColor(getContext(), R.color.color_217BC3))
                    .intoTextColor();
            mBtnFilingNo.setVisibility(View.INVISIBLE);
        }
        // A branch tree cached in AppConfig by an earlier getBranchList avoids the request.
        // Otherwise treeViewDialog is built only when getBranchList succeeds.
        if (AppConfig.getInstance().getfeBuBean() != null) {
            mItems = new ArrayList<>();
            if (AppConfig.getInstance().getfeBuBean() != null) {
                addData(AppConfig.getInstance().getfeBuBean());
                initDialog();
            }
        } else {
            getBranchList();
        }
        initfbDialog();
    }

    private UnitDialog.Builder fenbufenxDialg;

    /**
     * Prepares fenbufenxDialg over unitBeans. On completion, the picked list replaces the contents
     * of unitBeans, and the chips and danwiegongchen are rebuilt from the isck flags, starting
     * again from the "+ 选择" row.
     */
    private void initfbDialog() {
        fenbufenxDialg = new UnitDialog.Builder(this)
                .setTitle("单位工程")
                .setList(unitBeans)
                .setListener(new UnitDialog.OnListener() {

                    @Override
                    public void onCompleted(BaseDialog dialog, List info) {
                        // Copying into data before clearing keeps the entries even if info is
                        // backed by the same list as unitBeans.
                        List<UnitBean> data = new ArrayList<>();
                        data.addAll(info);
                        unitBeans.clear();
                        unitBeans.addAll(data);
                        initUnit();
                        // The id string is emptied first, so it holds only the picks from this
                        // completion and none from before.
                        danwiegongchen = "";
                        for (int i = 0; i < data.size(); i++) {
                            if (data.get(i).isIsck()) {
                                UnitListBean bean = new UnitListBean();
                                bean.setOne(false);
                                bean.setData(data.get(i).getName());
                                unitListBeans.add(bean);
                                danwiegongchen = danwiegongchen + data.get(i).getId() + ",";
                            }
                        }
                        mUnitAdpter.setData(unitListBeans);
                    }

                    @Override
                    public void onInit(BaseDialog dialog) {
                        // Swaps the field for a list parsed from the "FENBUFENX" preference. Later
                        // completions therefore clear and fill that parsed list rather than the
                        // one passed to setList.
                        unitBeans = JSON.parseArray(SPUtils.getInstance().getString("FENBUFENX"), UnitBean.class);
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                    }
                });

    }

    /**
     * Nodes picked in the last tree dialog. They are passed to initDialog so that a rebuilt dialog
     * can preselect them.
     */
    private List<Node> Selected = null;

    /**
     * Needs mItems loaded. Each call creates a fresh builder from the current mItems and Selected,
     * replacing any earlier one.
     */
    private void initDialog() {
        treeViewDialog = new TreeViewDialog.Builder(this)
                .setTitle("分部分项")
                .setseleList(Selected)
                .setList(mItems)
                .setCanceledOnTouchOutside(true)
                .setListener(new TreeViewDialog.OnListener() {
                    @Override
                    public void onCompleted(BaseDialog dialog, List selectedItems, List SelectedNode) {
                        // The selection is remembered for the next initDialog call, and the chips
                        // and both id strings are rebuilt from scratch.
                        Selected = SelectedNode;
                        List<Item> items = selectedItems;
                        initSub();
                        fenxiang = "";
                        fenbu = "";
                        if (items != null && items.size() > 0) {
                            // Finds the deepest level among the picks. Levels are numeric strings,
                            // because addData turns the bean level into text.
                            int level = Integer.parseInt(items.get(0).getLevel());
                            for (int i = 0; i < items.size(); i++) {
                                if (Integer.parseInt(items.get(i).getLevel()) > level) {
                                    level = Integer.parseInt(items.get(i).getLevel());
                                }
                            }
                            // With picks at levels 1, 2 and 2, level is 2. The level-1 id goes to
                            // fenbu, and both level-2 ids go to fenxiang and to the chip list.
                            // When all picks share one level, fenbu stays empty.
                            for (Item item : items) {
                                if (Integer.parseInt(item.getLevel()) < level) {
                                    fenbu = fenbu + item.getId() + ",";
                                }
                                if (Integer.parseInt(item.getLevel()) == level) {
                                    fenxiang = fenxiang + item.getId() + ",";
                                    SubListBean subListBean = new SubListBean();
                                    subListBean.setData(item.getName());
                                    subListBean.setOne(false);
                                    subListBeans.add(subListBean);
                                }
                            }
                            mSubAdpter.setData(subListBeans);
                            Log.e("fenxiang", fenbu + "====" + fenxiang);
                        }
                    }

                    @Override
                    public void onInit(BaseDialog dialog) {
                        // Reporting init clears the current sub-item selection, so the dialog
                        // starts from an empty choice.
                        fenxiang = "";
                        fenbu = "";
                        initSub();
                    }

                });
    }

    @Override
    protected void initView() {
        mBtnNewData = findViewById(R.id.btn_new_data);
        mBtnConfirm = findViewById(R.id.btn_confirm);
        mLlIsview = findViewById(R.id.ll_isview);
        mRvUnit = findViewById(R.id.rv_unit);
        // Unit chips flow left to right and wrap onto new rows as the names get wider.
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(this);
        layoutManager.setFlexDirection(FlexDirection.ROW);
        //列表换行
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        //主轴为水平方向，起点在左端
        layoutManager.setJustifyContent(JustifyContent.FLEX_START);
        mRvUnit.setLayoutManager(layoutManager);
        mUnitAdpter = new UnitAdpter(this);
        // Uses its own listener instead of the activity's, because the activity listener handles
        // the status grid.
        mUnitAdpter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
                // Only the first chip, the "+ 选择" entry, opens the picker. Taps on chips of
                // selected units do nothing.
                if (position == 0) {
                    // A new dialog is built on each tap over the shared unitBeans list. Its
                    // completion logic matches initfbDialog.
                    new UnitDialog.Builder(FilterActivity.this)
                            .setTitle("单位工程")
                            .setList(unitBeans)
                            .addOnDismissListener(dialog -> {
                            })
                            .setListener(new UnitDialog.OnListener() {
                                @Override
                                public void onCompleted(BaseDialog dialog, List info) {
                                    List<UnitBean> data = new ArrayList<>();
                                    data.addAll(info);
                                    unitBeans.clear();
                                    unitBeans.addAll(data);
                                    initUnit();
                                    danwiegongchen = "";
                                    for (int i = 0; i < data.size(); i++) {
                                        if (data.get(i).isIsck()) {
                                            UnitListBean bean = new UnitListBean();
                                            bean.setOne(false);
                                            bean.setData(data.get(i).getName());
                                            unitListBeans.add(bean);
                                            danwiegongchen = danwiegongchen + data.get(i).getId() + ",";
                                        }
                                    }
                                    mUnitAdpter.setData(unitListBeans);
                                }

                                @Override
                                public void onInit(BaseDialog dialog) {
                                    // Same swap as in initfbDialog: the picker works on the list
                                    // parsed from the "FENBUFENX" preference.
                                    unitBeans = JSON.parseArray(SPUtils.getInstance().getString("FENBUFENX"), UnitBean.class);
                                }

                                @Override
                                public void onCancel(BaseDialog dialog) {
                                }
                            })
                            .show();

                }
            }
        });
        mRvUnit.setAdapter(mUnitAdpter);
        mRvSub = findViewById(R.id.rv_sub);
        // Sub-item chips use the same wrapping flex layout as the unit chips.
        FlexboxLayoutManager layoutManager1 = new FlexboxLayoutManager(this);
        layoutManager1.setFlexDirection(FlexDirection.ROW);
        //列表换行
        layoutManager1.setFlexWrap(FlexWrap.WRAP);
        //主轴为水平方向，起点在左端
        layoutManager1.setJustifyContent(JustifyContent.FLEX_START);
        mRvSub.setLayoutManager(layoutManager1);
        mSubAdpter = new SubAdpter(this);
        mSubAdpter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
                // Position 0 is the "+ 选择" entry from initSub. It does nothing until the branch
                // tree has loaded. With nothing chosen, a new tree dialog is built from the current
                // mItems and Selected. Otherwise the existing builder is reused.
                if (position == 0 && treeViewDialog != null) {
                    if (fenbu.equals("") && fenxiang.equals("")) {
                        initDialog();
                        treeViewDialog.show();
                    } else {
                        treeViewDialog.show();
                    }
                }
            }
        });
        mRvSub.setAdapter(mSubAdpter);
        mRvStatus = findViewById(R.id.rv_status);
        // Nested scrolling is off, so the status grid scrolls with its parent and not on its own.
        mRvStatus.setNestedScrollingEnabled(false);
        mStatusAdapter = new StatusAdapter(this);
        mStatusAdapter.setOnItemClickListener(this);
        // initStatus fills the still-empty list field with three unselected rows. initData may
        // replace them afterwards.
        mStatusAdapter.setData(initStatus());
        mRvStatus.setAdapter(mStatusAdapter);
        // Three columns fit the three status rows on a single line.
        mRvStatus.setLayoutManager(new GridLayoutManager(this, 3));
        mLlStarTime = findViewById(R.id.ll_star_time);
        mLlEndTime = findViewById(R.id.ll_end_time);
        mBtnFilingYes = findViewById(R.id.btn_filing_yes);
        mBtnFilingNo = findViewById(R.id.btn_filing_no);
        mTvYesStarTime = findViewById(R.id.tv_yes_star_time);
        mTvNoStarTime = findViewById(R.id.tv_no_star_time);
        mTvYesEndTime = findViewById(R.id.tv_yes_end_time);
        mTvNoEndTime = findViewById(R.id.tv_no_end_time);
        mTvWeek = findViewById(R.id.tv_week);
        mTvMoon = findViewById(R.id.tv_moon);
        // All these views go to onClick, which tells them apart by comparing the view with each
        // field.
        setOnClickListener(mBtnConfirm, mBtnNewData, mLlStarTime, mLlEndTime, mBtnFilingYes, mBtnFilingNo, mTvWeek, mTvMoon);
    }

    /**
     * Resets the unit chips to the single "+ 选择" row marked one=true, which the unit click handler
     * expects at position 0. Callers append the checked units after it.
     */
    private void initUnit() {
        unitListBeans.clear();
        UnitListBean unitListBean = new UnitListBean();
        unitListBean.setData("+ 选择");
        unitListBean.setOne(true);
        unitListBeans.add(unitListBean);
        mUnitAdpter.setData(unitListBeans);
    }

    /**
     * Resets the sub-item chips to the "+ 选择" row only. Tree completions then append one chip per
     * deepest-level pick.
     */
    private void initSub() {
        subListBeans.clear();
        mSubAdpter.setData(subListBeans);
        SubListBean subListBean = new SubListBean();
        subListBean.setData("+ 选择");
        subListBean.setOne(true);
        subListBeans.add(subListBean);
        mSubAdpter.setData(subListBeans);
    }

    /**
     * 重置状态列表
     */
    private void initStatusData() {
        // A fresh list makes initStatus append to an empty list, which gives exactly three
        // unselected rows instead of duplicates.
        list = new ArrayList<>();
        list.clear();
        mStatusAdapter.setData(initStatus());
    }


    /**
     * 重置归档按钮
     */
    private void initFiling() {
        // Shows both buttons and greys them, which undoes the Yes highlight that had hidden No.
        mBtnFilingNo.setVisibility(View.VISIBLE);
        mBtnFilingNo.getShapeDrawableBuilder().setSolidColor(ContextCompat.getColor(getContext(), R.color.color_F5F5F5))
                .setStrokeColor(ContextCompat.getColor(getContext(), R.color.color_F5F5F5))
                .setStrokeWidth(0)
                .intoBackground();
        mBtnFilingNo.getTextColorBuilder().setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333)).intoTextColor();
        mBtnFilingYes.getShapeDrawableBuilder()
                .setSolidColor(ContextCompat.getColor(getContext(), R.color.color_F5F5F5))
                .setStrokeColor(ContextCompat.getColor(getContext(), R.color.color_F5F5F5))
                .setStrokeWidth(0)
                .intoBackground();
        mBtnFilingYes.getTextColorBuilder().setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333)).intoTextColor();
    }

    /**
     * 重置时间按钮
     */
    private void initTime() {

        // Hides the typed-date labels and greys both preset buttons. The time strings themselves
        // are cleared by the caller.
        mTvYesStarTime.setVisibility(View.GONE);
        mTvYesEndTime.setVisibility(View.GONE);
        mTvNoStarTime.setVisibility(View.VISIBLE);
        mTvNoEndTime.setVisibility(View.VISIBLE);
        mTvWeek.getShapeDrawableBuilder()
                .setSolidColor(ContextCompat.getColor(getContext(), R.color.color_F5F5F5))
                .setStrokeColor(ContextCompat.getColor(getContext(), R.color.color_F5F5F5))
                .setStrokeWidth(0)
                .intoBackground();
        mTvWeek.getTextColorBuilder().
                setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333))
                .intoTextColor();
        mTvMoon.getShapeDrawableBuilder()
                .setSolidColor(ContextCompat.getColor(getContext(), R.color.color_F5F5F5))
                .setStrokeColor(ContextCompat.getColor(getContext(), R.color.color_F5F5F5))
                .setStrokeWidth(0)
                .intoBackground();
        mTvMoon.getTextColorBuilder().
                setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333))
                .intoTextColor();
    }

    /**
     * status重置
     */
    private List<StatusBean> initStatus() {
        // Appends to the list field and returns it. The codes are what zhuangtai carries: picking
        // the first and third rows gives "SYGNING,PASS,".
        StatusBean statusBean = new StatusBean();
        statusBean.setStatus(false);
        statusBean.setData("已发起");
        statusBean.setCode("SYGNING");
        list.add(statusBean);

        StatusBean statusBean1 = new StatusBean();
        statusBean1.setStatus(false);
        statusBean1.setData("被驳回");
        statusBean1.setCode("UNPASS");
        list.add(statusBean1);

        StatusBean statusBean2 = new StatusBean();
        statusBean2.setStatus(false);
        statusBean2.setData("已归档");
        statusBean2.setCode("PASS");
        list.add(statusBean2);
        return list;
    }

    /**
     * 单位工程
     */
    private void getProjeectList() {
        // Fetches the first page of up to 100 unit works for the current project, with every other
        // filter empty.
        EasyHttp.get(this)
                .api(new UnitEngineeringApi()
                        .setProjectId(AppConfig.getInstance().getMianIsProject())
                        .setPageIndex(1)
                        .setName("")
                        .setStartTime("")
                        .setEndTime("")
                        .setSearchTypeEnum("")
                        .setSyncStatusEnum("")
                        .setPageSize(100))
                .request(new HttpCallback<HttpListData<UnitEngineeringApi.Bean>>(this) {
                    @Override
                    public void onSucceed(HttpListData<UnitEngineeringApi.Bean> result) {
                        // A null data list leaves unitBeans empty, so the unit picker opens with
                        // no options.
                        if (result.getData() == null) {
                            return;
                        }
                        // Options are appended unchecked and the chips are not redrawn, because
                        // only checked units appear as chips.
                        for (UnitEngineeringApi.Bean bean : result.getData()) {
                            UnitBean unitBean = new UnitBean();
                            unitBean.setIsck(false);
                            unitBean.setName(bean.getName());
                            unitBean.setId(bean.getId());
                            unitBeans.add(unitBean);
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }

                    @Override
                    public void onEnd(Call call) {
                        super.onEnd(call);
                    }
                });

    }

    /**
     * 分部分项
     */
    private void getBranchList() {
        // Loads the branch tree and caches it in AppConfig, so the next opening of this screen
        // takes the cached branch in initData.
        EasyHttp.get(this)
                .api(new BranchApi())
                .request(new HttpCallback<HttpListData<BranchApi.Bean>>(this) {

                    @Override
                    public void onSucceed(HttpListData<BranchApi.Bean> data) {
                        AppConfig.getInstance().setfeBuBean(data.getData());
                        mItems = new ArrayList<>();
                        if (data.getData() != null) {
                            addData(data.getData());
                        }
                        // Runs even when the data is null, so the dialog still exists, with an
                        // empty mItems.
                        initDialog();
                    }
                });

    }

    /**
     * Flattens the tree depth-first, adding each node's children before the node itself, so
     * descendants come ahead of their parent in mItems. The level is stored as text and parsed
     * back in initDialog.
     */
    private void addData(List<BranchApi.Bean> beanList) {
        for (int i = 0; i < beanList.size(); i++) {
            Item item = new Item(beanList.get(i).getId(), beanList.get(i).getParentId(), beanList.get(i).getName(), beanList.get(i).getLevel() + "");
            addData(beanList.get(i).getChildren());
            mItems.add(item);
        }
    }


    @Override
    public void onLeftClick(View v) {
        // Finishes without setResult, so the caller receives no filter data.
        finish();
    }

    @Override
    public void onClick(View view) {
        // Reset unchecks every unit, restores the "+ 选择" rows, status defaults, filing and time
        // buttons, and empties all filter strings. Nothing is returned until confirm.
        if (view == mBtnNewData) {
            initUnit();
            for (UnitBean bean : unitBeans) {
                if (bean.isIsck()) {
                    bean.setIsck(false);
                }
            }
            initSub();
            initStatusData();
            initFiling();
            initTime();
            pendingAudit = "";
            danwiegongchen = "";
            fenbu = "";
            fenxiang = "";
            zhuangtai = "";
            startTime = "";
            endTime = "";
            time = "";
        }
        // Returns each filter string, plus the unit list, the sub-item chip rows and the adapter's
        // current status rows, which a later opening can use to restore this screen.
        if (view == mBtnConfirm) {
            Intent intent = new Intent();
            intent.putExtra("danwiegongchen", danwiegongchen);
            intent.putExtra("fenbu", fenbu);
            intent.putExtra("fenxiang", fenxiang);
            intent.putExtra("zhuangtai", zhuangtai);
            intent.putExtra("startTime", startTime);
            intent.putExtra("endTime", endTime);
            intent.putExtra("pendingAudit", pendingAudit);
            intent.putExtra("danweigongchenList", (Serializable) unitBeans);
            intent.putExtra("fenbufenxian", (Serializable) subListBeans);
            intent.putExtra("newzhuangtai", (Serializable) mStatusAdapter.getData());
            intent.putExtra("startTime", startTime);
            intent.putExtra("endTime", endTime);
            intent.putExtra("time", time);
            setResult(RESULT_OK, intent);
            finish();

        }
        // Tapping the active week preset turns it off and clears the range. Otherwise it selects
        // the preset, takes the range from SearchDate(1), hides the typed dates and greys the
        // month button.
        if (view == mTvWeek) {
            if ("1".equals(time)) {
                time = "";
                startTime = "";
                endTime = "";
                mTvWeek.getShapeDrawableBuilder()
                        .setSolidColor(ContextCompat.getColor(getContext(), R.color.color_F5F5F5))
                        .setStrokeColor(ContextCompat.getColor(getContext(), R.color.color_F5F5F5))
                        .setStrokeWidth(0)
                        .intoBackground();
                mTvWeek.getTextColorBuilder().
                        setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333))
                        .intoTextColor();
                return;
            }
            time = "1";
            startTime = new SearchDate(1).getStartTime();
            endTime = new SearchDate(1).getEndTime();
            mTvYesStarTime.setVisibility(View.GONE);
            mTvYesEndTime.setVisibility(View.GONE);
            mTvNoStarTime.setVisibility(View.VISIBLE);
            mTvNoEndTime.setVisibility(View.VISIBLE);
            mTvWeek.getShapeDrawableBuilder()
                    .setStrokeColor(ContextCompat.getColor(getContext(), R.color.color_B3D7F5))
                    .setSolidColor(ContextCompat.getColor(getContext(), R.color.color_EDF4FF))
                    .setStrokeWidth(1)
                    .intoBackground();
            mTvMoon.getShapeDrawableBuilder()
                    .setSolidColor(ContextCompat.getColor(getContext(), R.color.color_F5F5F5))
                    .setStrokeColor(ContextCompat.getColor(getContext(), R.color.color_F5F5F5))
                    .setStrokeWidth(0)
                    .intoBackground();
            mTvWeek.getTextColorBuilder().
                    setTextColor(ContextCompat.getColor(getContext(), R.color.color_217BC3))
                    .intoTextColor();
            mTvMoon.getTextColorBuilder().
                    setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333))
                    .intoTextColor();
        }
        // The month preset works like the week one, with code "2" and SearchDate(2), and it greys
        // the week button.
        if (view == mTvMoon) {
            if ("2".equals(time)) {
                time = "";
                startTime = "";
                endTime = "";
                mTvMoon.getShapeDrawableBuilder()
                        .setSolidColor(ContextCompat.getColor(getContext(), R.color.color_F5F5F5))
                        .setStrokeColor(ContextCompat.getColor(getContext(), R.color.color_F5F5F5))
                        .setStrokeWidth(0)
                        .intoBackground();
                mTvMoon.getTextColorBuilder().
                        setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333))
                        .intoTextColor();
                return;
            }
            time = "2";
            startTime = new SearchDate(2).getStartTime();
            endTime = new SearchDate(2).getEndTime();
            mTvYesStarTime.setVisibility(View.GONE);
            mTvYesEndTime.setVisibility(View.GONE);
            mTvNoStarTime.setVisibility(View.VISIBLE);
            mTvNoEndTime.setVisibility(View.VISIBLE);
            mTvMoon.getShapeDrawableBuilder()
                    .setStrokeColor(ContextCompat.getColor(getContext(), R.color.color_B3D7F5))
                    .setSolidColor(ContextCompat.getColor(getContext(), R.color.color_EDF4FF))
                    .setStrokeWidth(1)
                    .intoBackground();
            mTvWeek.getShapeDrawableBuilder()
                    .setSolidColor(ContextCompat.getColor(getContext(), R.color.color_F5F5F5))
                    .setStrokeColor(ContextCompat.getColor(getContext(), R.color.color_F5F5F5))
                    .setStrokeWidth(0)
                    .intoBackground();
            mTvMoon.getTextColorBuilder().
                    setTextColor(ContextCompat.getColor(getContext(), R.color.color_217BC3))
                    .intoTextColor();
            mTvWeek.getTextColorBuilder().
                    setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333))
                    .intoTextColor();
        }

        if (view == mLlStarTime) {
            new PerfectInfoDialog.Builder(this)
                    .setTitle("选择日期")
                    .setListener(new PerfectInfoDialog.OnListener() {

                        @Override
                        public void onCompleted(BaseDialog dialog, int year, int month, int day) {
                            Log.e("PerfectInfoDialog", year + "-" + month + "-" + day);
                            // Pads to two digits, so month 3 and day 7 become "03" and "07" and
                            // the text matches endTime's yyyy-MM-dd form for the equality checks.
                            String newMonth = month + "";
                            String newday = day + "";
                            if (month < 10) {
                                newMonth = "0" + month;
                            }
                            if (day < 10) {
                                newday = "0" + day;
                            }
                            // The check runs only when no preset is active and an end date exists
                            // and differs from the new one, so a start equal to the end skips it.
                            // Otherwise the start must fall strictly before the end. A
                            // ParseException is only logged, and the date is then accepted.
                            if (time.equals("") && !endTime.equals(year + "-" + newMonth + "-" + newday) && !endTime.equals("")) {
                                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                                Date sd1;
                                try {
                                    // Parses the unpadded text; SimpleDateFormat reads "3" for MM
                                    // just as it reads "03".
                                    sd1 = df.parse(year + "-" + month + "-" + day);
                                    Date sd2 = df.parse(endTime);
                                    boolean isdata = sd1.before(sd2);
                                    if (!isdata) {
                                        toast("开始日期不能大于截止日期");
                                        return;
                                    }
                                } catch (ParseException e1) {
                                    e1.printStackTrace();
                                }
                            }
                            mTvYesStarTime.setVisibility(View.VISIBLE);
                            mTvNoStarTime.setVisibility(View.GONE);

                            mTvYesStarTime.setText(year + "-" + newMonth + "-" + newday);
                            // The check above skipped the preset's end date. The preset and its
                            // dates are dropped here, before the new start is stored.
                            if (!time.equals("")) {
                                startTime = "";
                                endTime = "";
                            }
                            time = "";
                            startTime = year + "-" + newMonth + "-" + newday;
                            // A typed start date cancels any preset, so both preset buttons are
                            // greyed.
                            mTvMoon.getShapeDrawableBuilder()
                                    .setSolidColor(ContextCompat.getColor(getContext(), R.color.color_F5F5F5))
                                    .setStrokeColor(ContextCompat.getColor(getContext(), R.color.color_F5F5F5))
                                    .setStrokeWidth(0)
                                    .intoBackground();
                            mTvMoon.getTextColorBuilder().
                                    setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333))
                                    .intoTextColor();
                            mTvWeek.getShapeDrawableBuilder()
                                    .setSolidColor(ContextCompat.getColor(getContext(), R.color.color_F5F5F5))
                                    .setStrokeColor(ContextCompat.getColor(getContext(), R.color.color_F5F5F5))
                                    .setStrokeWidth(0)
                                    .intoBackground();
                            mTvWeek.getTextColorBuilder().
                                    setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333))
                                    .intoTextColor();
                        }
                    })
                    .show();

        }
        if (view == mLlEndTime) {
            new PerfectInfoDialog.Builder(this)
                    .setTitle("选择日期")
                    .setListener(new PerfectInfoDialog.OnListener() {

                        @Override
                        public void onCompleted(BaseDialog dialog, int year, int month, int day) {
                            // Same two-digit padding as the start picker, so the stored endTime
                            // stays in yyyy-MM-dd form.
                            String newMonth = month + "";
                            String newday = day + "";
                            if (month < 10) {
                                newMonth = "0" + month;
                            }
                            if (day < 10) {
                                newday = "0" + day;
                            }
                            // Unlike the start picker, this drops the preset range before
                            // validating, so a preset's start never blocks a new end date.
                            if (!time.equals("")) {
                                startTime = "";
                                endTime = "";
                            }
                            // Validation runs only when a start exists and differs from the new
                            // end. The start must then be strictly earlier, and an end equal to
                            // the start is accepted without parsing.
                            if (!startTime.equals(year + "-" + newMonth + "-" + newday) &&
                                    !startTime.equals("")) {
                                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                                Date sd1;
                                try {
                                    sd1 = df.parse(startTime);
                                    Date sd2 = df.parse(year + "-" + month + "-" + day);
                                    boolean isdata = sd1.before(sd2);
                                    if (!isdata) {
                                        toast("截止日期不能小于开始日期");
                                        return;
                                    }
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }
                            // A typed end date cancels any preset, just as a typed start does.
                            time = "";
                            mTvYesEndTime.setVisibility(View.VISIBLE);
                            mTvNoEndTime.setVisibility(View.GONE);

                            mTvYesEndTime.setText(year + "-" + newMonth + "-" + newday);
                            endTime = year + "-" + newMonth + "-" + newday;
                            mTvMoon.getShapeDrawableBuilder()
                                    .setSolidColor(ContextCompat.getColor(getContext(), R.color.color_F5F5F5))
                                    .setStrokeColor(ContextCompat.getColor(getContext(), R.color.color_F5F5F5))
                                    .setStrokeWidth(0)
                                    .intoBackground();
                            mTvMoon.getTextColorBuilder().
                                    setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333))
                                    .intoTextColor();
                            mTvWeek.getShapeDrawableBuilder()
                                    .setSolidColor(ContextCompat.getColor(getContext(), R.color.color_F5F5F5))
                                    .setStrokeColor(ContextCompat.getColor(getContext(), R.color.color_F5F5F5))
                                    .setStrokeWidth(0)
                                    .intoBackground();
                            mTvWeek.getTextColorBuilder().
                                    setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333))
                                    .intoTextColor();
                        }
                    })
                    .show();

        }
        if (view == mBtnFilingYes) {

            // Yes toggles between "TRUE" and "FALSE"; turning it on un-highlights No. No always sets
            // "FALSE".
            if (pendingAudit.equals("TRUE")) {
                pendingAudit = "FALSE";
                mBtnFilingNo.setVisibility(View.VISIBLE);
                mBtnFilingYes.getShapeDrawableBuilder()
                        .setSolidColor(ContextCompat.getColor(getContext(), R.color.color_F5F5F5))
                        .setStrokeColor(ContextCompat.getColor(getContext(), R.color.color_F5F5F5))
                        .setStrokeWidth(0)
                        .intoBackground();
                mBtnFilingYes.getTextColorBuilder()
                        .setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333))
                        .intoTextColor();

            } else {
                pendingAudit = "TRUE";
                initFiling();
                mBtnFilingYes.getShapeDrawableBuilder()
                        .setSolidColor(ContextCompat.getColor(getContext(), R.color.color_EDF4FF))
                        .setStrokeColor(ContextCompat.getColor(getContext(), R.color.color_B3D7F5))
                        .setStrokeWidth(1)
                        .intoBackground();
                mBtnFilingYes.getTextColorBuilder().
                        setTextColor(ContextCompat.getColor(getContext(), R.color.color_217BC3))
                        .intoTextColor();
            }
        }
        // Highlights No and greys Yes. A later Yes tap goes through initFiling, which greys No
        // again.
        if (view == mBtnFilingNo) {
            pendingAudit = "FALSE";
            mBtnFilingNo.getShapeDrawableBuilder()
                    .setStrokeColor(ContextCompat.getColor(getContext(), R.color.color_B3D7F5))
                    .setSolidColor(ContextCompat.getColor(getContext(), R.color.color_EDF4FF))
                    .setStrokeWidth(1)
                    .intoBackground();
            mBtnFilingYes.getShapeDrawableBuilder()
                    .setSolidColor(ContextCompat.getColor(getContext(), R.color.color_F5F5F5))
                    .setStrokeColor(ContextCompat.getColor(getContext(), R.color.color_F5F5F5))
                    .setStrokeWidth(0)
                    .intoBackground();
            mBtnFilingNo.getTextColorBuilder().
                    setTextColor(ContextCompat.getColor(getContext(), R.color.color_217BC3))
                    .intoTextColor();
            mBtnFilingYes.getTextColorBuilder()
                    .setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333))
                    .intoTextColor();
        }
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        zhuangtai = "";
        if (mStatusAdapter.getData().get(position).isStatus()) {
            mStatusAdapter.getData().get(position).setStatus(false);
            mStatusAdapter.notifyItemChanged(position);
        } else {
            mStatusAdapter.getData().get(position).setStatus(true);
            mStatusAdapter.notifyItemChanged(position);
        }
        for (StatusBean statusBean : mStatusAdapter.getData()) {
            if (statusBean.isStatus()) {
                zhuangtai = zhuangtai + statusBean.getCode() + ",";
            }
        }

    }

}
