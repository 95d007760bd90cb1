/*
 * Shows an overview of the current project: four count labels, a two-slice pie of filed versus
 * unfiled units, a list of progress rows for attendance, and a line chart of a filing series.
 * initView binds the views and configures both charts once. initData and onRefresh each fire the
 * same four independent HTTP requests, keyed by the project id held in AppConfig. Each callback
 * fills only its own views, so responses may arrive in any order. Only the line-chart request
 * stops the pull-to-refresh spinner, on success or failure.
 */
package com.work.site.ui.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.work.site.R;
import com.work.site.app.AppActivity;
import com.work.site.bean.ProgreebarBean;
import com.work.site.bean.TextData;
import com.work.site.http.api.ProjectMsgApi;
import com.work.site.http.api.ProjectOverviewApi;
import com.work.site.http.api.ProjectOverviewLineApi;
import com.work.site.http.api.ProjectUnitApi;
import com.work.site.http.model.HttpData;
import com.work.site.manager.LineChartManager;
import com.work.site.other.AppConfig;
import com.work.site.ui.adapter.ProgreebarAdapter;
import com.work.site.widget.MyMarkerView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ProjectOverviewActivity extends AppActivity implements OnRefreshLoadMoreListener {
    private SmartRefreshLayout mRlStatusRefresh;
    private AppCompatTextView mTvUnitNumber;
    private AppCompatTextView mTvFilingPersonnelNumber;
    private AppCompatTextView mTvSignNumber;
    private AppCompatTextView mTvFilingNumber;
    private AppCompatTextView mTvYesFiling;
    private AppCompatTextView mTvNoFiling;
    private RecyclerView mRvProgress;
    /**
     * Receives a freshly built list of attendance rows on each successful getData response.
     */
    private ProgreebarAdapter mAdapter;
    private PieChart chart;
    private LineChart mLineChar;
    /**
     * Wraps mLineChar; it is created in initView and later fed by the getProjectOverview callback.
     */
    private LineChartManager lineChartManager1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_project_overview;
    }

    @SuppressLint("WrongConstant")
    @Override
    protected void initView() {
        mRlStatusRefresh = findViewById(R.id.rl_status_refresh);
        mTvUnitNumber = findViewById(R.id.tv_unit_number);
        mTvFilingPersonnelNumber = findViewById(R.id.tv_filing_personnel_number);
        mTvSignNumber = findViewById(R.id.tv_sign_number);
        mTvFilingNumber = findViewById(R.id.tv_filing_number);
        mTvYesFiling = findViewById(R.id.tv_yes_filing);
        mTvNoFiling = findViewById(R.id.tv_no_filing);
        mRvProgress = findViewById(R.id.rv_progress);
        // Only the refresh listener is registered, so a pull-down gesture calls onRefresh.
        mRlStatusRefresh.setOnRefreshListener(this);


        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRvProgress.setLayoutManager(layoutManager);
        mAdapter = new ProgreebarAdapter(this);
        mRvProgress.setAdapter(mAdapter);
        chart = findViewById(R.id.chart1);
        mLineChar = findViewById(R.id.lineChar);
        // The pie shows no description, no legend and no value text, and cannot be rotated. Its
        // slices already hold whole percentages computed in getUnitData, so percent mode stays
        // off.
        chart.getDescription().setEnabled(false);
        chart.setUsePercentValues(false);
        chart.setDrawEntryLabels(true);
        chart.setDrawHoleEnabled(true);
        chart.setHoleColor(Color.WHITE);
        chart.setTransparentCircleColor(Color.WHITE);
        chart.setTransparentCircleAlpha(110);
        chart.setHoleRadius(58f);
        chart.setTransparentCircleRadius(0);
        chart.setDrawCenterText(true);
        chart.setDrawRoundedSlices(false);
        chart.setRotationEnabled(false);
        Legend l = chart.getLegend();
        l.setEnabled(false);
        lineChartManager1 = new LineChartManager(mLineChar, this);
        // The marker view is bound to the line chart so a tapped point shows its value within the
        // chart bounds.
        MyMarkerView mv = new MyMarkerView(this, R.layout.custom_marker_view);
        mv.setChartView(mLineChar); // For bounds control
        mLineChar.setMarker(mv); // Set the marker to the chart

    }

    /**
     * Draws two slices in a fixed order: first is the filed percentage and second is the unfiled
     * one, e.g. 67 and 33. Colors are matched to entries by index, so the two lists must stay in
     * the same order.
     */
    private void setData(int first, int second) {


        ArrayList<PieEntry> values = new ArrayList<>();
        ArrayList<Integer> colors = new ArrayList<>();
        // NOTE: The order of the entries when being added to the entries array determines their position around the center of
        // the chart.
        values.add(new PieEntry(first, ""));
        values.add(new PieEntry(second, ""));
        colors.add(getResources().getColor(R.color.color_81F5DA));
        colors.add(getResources().getColor(R.color.color_51A9FB));
        // The data-set label is never visible because the legend is disabled in initView.
        PieDataSet dataSet = new PieDataSet(values, "Election Results");

        dataSet.setSliceSpace(0f);
        // A tapped slice is pushed out by 5 pixels.
        dataSet.setSelectionShift(5f);


        dataSet.setColors(colors);

        // Value text is hidden, so the numbers appear only in the two text views set by
        // getUnitData.
        PieData data = new PieData(dataSet);
        data.setDrawValues(false);
        chart.setData(data);

        // undo all highlights
        chart.highlightValues(null);

        chart.invalidate();
    }

    /**
     * The four requests run independently, so the order of these calls does not fix the order in
     * which views are filled.
     */
    @Override
    protected void initData() {
        getProjectMsg();
        getUnitData();
        getData();
        getProjectOverview();
    }

    //项目概况曲线图
    private void getProjectOverview() {
        EasyHttp.get(this)
                .api(new ProjectOverviewLineApi().setProjectId(AppConfig.getInstance().getMianIsProject()))
                .request(new HttpCallback<HttpData<ProjectOverviewLineApi.Bean>>(this) {
                    @Override
                    public void onSucceed(HttpData<ProjectOverviewLineApi.Bean> result) {
                        // The spinner is stopped before parsing, so it ends even if building the
                        // chart data throws.
                        mRlStatusRefresh.finishRefresh();
                        List<TextData> mChartData = new ArrayList<>();

                        // Axis labels and series values are paired by index, so seriesData needs
                        // at least as many items as axis. An empty axis gives an empty chart.
                        for (int i = 0; i < result.getData().getAxis().size(); i++) {
                            TextData textData = new TextData();
                            textData.setXdata(result.getData().getAxis().get(i));
                            textData.setYdata(result.getData().getSeriesData().get(i));
                            mChartData.add(textData);
                        }
                        // The fill drawable is applied after showLineChart has set the chart data.
                        lineChartManager1.showLineChart(mChartData, "备案", getResources().getColor(R.color.color_2D99FF), ProjectOverviewActivity.this);
                        Drawable drawable = getResources().getDrawable(R.drawable.fade_blue);
                        lineChartManager1.setChartFillDrawable(drawable);
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // A failed request still stops the spinner so the refresh does not hang.
                        mRlStatusRefresh.finishRefresh();
                    }
                });
    }

    //单位备案签证统计
    private void getUnitData() {
        EasyHttp.get(this)
                .api(new ProjectUnitApi().setProjectId(AppConfig.getInstance().getMianIsProject()))
                .request(new HttpCallback<HttpData<ProjectUnitApi.Bean>>(this) {
                    @Override
                    public void onSucceed(HttpData<ProjectUnitApi.Bean> result) {
                        // Both counts stay 0 if no series item has the matching name. If a name
                        // repeats, the later item wins. Integer.parseInt throws on a non-numeric
                        // value.
                        int filedCount = 0;
                        int unfiledCount = 0;
                        for (int i = 0; i < result.getData().getSeriesData().size(); i++) {
                            if (result.getData().getSeriesData().get(i).getName().equals("已备案")) {
                                filedCount = Integer.parseInt(result.getData().getSeriesData().get(i).getValue());
                            }
                            if (result.getData().getSeriesData().get(i).getName().equals("未备案")) {
                                unfiledCount = Integer.parseInt(result.getData().getSeriesData().get(i).getValue());
                            }
                        }
                        BigDecimal filed = new BigDecimal(filedCount);
                        BigDecimal unfiled = new BigDecimal(unfiledCount);
                        // Share of filed units, rounded half-up to two decimals; for example, with
                        // 2 filed and 1 unfiled, 2/3 gives 0.67. With no units at all it is 0.
                        BigDecimal filedShare = filedCount + unfiledCount == 0 ? BigDecimal.ZERO : filed.divide(filed.add(unfiled), 2, BigDecimal.ROUND_HALF_UP);
                        // The share already has scale 2, so setScale keeps it as is; multiplying
                        // by 100 turns 0.67 into 67.00.
                        BigDecimal filedPercent = filedShare.setScale(2, BigDecimal.ROUND_HALF_UP).multiply(new BigDecimal(100));
                        // The unfiled percentage is taken as the complement, so the two always sum
                        // to 100. For example, 67 gives 33, and an empty project gives 0 and 100.
                        BigDecimal unfiledPercent = new BigDecimal(100).subtract(filedPercent);
                        // intValue drops no fraction here, because the percentage is a whole
                        // number after multiplying a two-decimal share by 100.
                        mTvYesFiling.setText(filedPercent.intValue() + "%");
                        mTvNoFiling.setText(unfiledPercent.intValue() + "%");
                        setData(filedPercent.intValue(), unfiledPercent.intValue());

                    }

                    @Override
                    public void onFail(Exception e) {
                        // Only the base handling runs; unlike getProjectOverview, the spinner is
                        // not stopped here.
                        super.onFail(e);
                    }
                });
    }

    //项目状况总览
    private void getProjectMsg() {
        // This request is sent as a POST, while the other three use GET.
        EasyHttp.post(this)
                .api(new ProjectMsgApi().setProjectId(AppConfig.getInstance().getMianIsProject()))
                .request(new HttpCallback<HttpData<ProjectMsgApi.Bean>>(this) {
                    @SuppressLint("WrongConstant")
                    @Override
                    public void onSucceed(HttpData<ProjectMsgApi.Bean> result) {
                        // Concatenating with an empty string turns each count into text for the
                        // label.
                        mTvUnitNumber.setText("" + result.getData().getFilingUnitNum());
                        mTvFilingPersonnelNumber.setText("" + result.getData().getRegisterPersonNum());
                        mTvSignNumber.setText("" + result.getData().getElectronicSignNum());
                        mTvFilingNumber.setText("" + result.getData().getSyncDataNum());
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }

                });
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

    }

    /**
     * Repeats the four requests of initData; the spinner is stopped by the getProjectOverview
     * callback.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        getProjectMsg();
        getUnitData();
        getData();
        getProjectOverview();
    }

    /**
     * 考勤状况
     */
    private void getData() {
        EasyHttp.get(this)
                .api(new ProjectOverviewApi().setProjectId(AppConfig.getInstance().getMianIsProject()))
                .request(new HttpCallback<HttpData<ProjectOverviewApi.Bean>>(this) {
                    @Override
                    public void onSucceed(HttpData<ProjectOverviewApi.Bean> result) {
                        // Builds one row per axis label, holding the recorded count and the total
                        // at the same index. recordeData and total_data must each have at least as
                        // many items as axis.
                        List<ProgreebarBean> progreebarBeans = new ArrayList<>();
                        for (int i = 0; i < result.getData().getAxis().size(); i++) {
                            ProgreebarBean progreebarBean = new ProgreebarBean();
                            progreebarBean.setName(result.getData().getAxis().get(i));
                            progreebarBean.setSeriesNumber(result.getData().getRecordeData().get(i));
                            progreebarBean.setTotalNumber(result.getData().getTotal_data().get(i));
                            progreebarBeans.add(progreebarBean);
                        }
                        // The adapter gets a whole new list, so rows from an earlier refresh are
                        // replaced rather than appended to.
                        mAdapter.setData(progreebarBeans);
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }
                });
    }
}
