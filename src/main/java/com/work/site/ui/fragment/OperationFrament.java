/*
 * Shows one audit step of an approval flow from the Bean passed in through newInstance. initView
 * binds the views and attaches the file adapter first. initData then reads the Bean back from the
 * arguments and fills the auditor, time, suggestion and result fields. It relabels the header for
 * a start node and colours the result by status code. Attached files are listed in a RecyclerView,
 * and tapping one opens its preview URL in BrowserActivity.
 */
package com.work.site.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.base.BaseAdapter;
import com.hjq.shape.view.ShapeTextView;
import com.work.site.R;
import com.work.site.app.AppActivity;
import com.work.site.app.TitleBarFragment;
import com.work.site.http.api.OperationRecordApi;
import com.work.site.ui.activity.BrowserActivity;
import com.work.site.ui.adapter.StatusImgAdapter;

import java.util.Objects;

public class OperationFrament extends TitleBarFragment<AppActivity>
        implements BaseAdapter.OnItemClickListener {

    public static OperationFrament newInstance(OperationRecordApi.Bean data) {
        OperationFrament frament = new OperationFrament();
        Bundle bundle = new Bundle();
        // The key "data" must match the lookup in initData, which casts the value back to
        // OperationRecordApi.Bean.
        bundle.putSerializable("data", data);
        frament.setArguments(bundle);
        return frament;
    }

    private StatusImgAdapter madapter;
    private OperationRecordApi.Bean data;

    private AppCompatTextView mTvImgNo;
    private AppCompatTextView mTvName;
    private AppCompatTextView mTvTime;
    private AppCompatTextView mTvResult;
    private AppCompatTextView mTvRemak;
    private RecyclerView mTvImgList;
    private ShapeTextView mTvTitle;
    private AppCompatTextView mTvRen;
    private AppCompatTextView mTvShijian;
    private LinearLayoutCompat mLlWq;

    @Override
    protected int getLayoutId() {
        return R.layout.frament_operation;
    }

    @Override
    protected void initView() {
        mTvImgNo = findViewById(R.id.tv_img_no);
        mTvName = findViewById(R.id.tv_name);
        mTvTime = findViewById(R.id.tv_time);
        mTvResult = findViewById(R.id.tv_result);
        mTvRemak = findViewById(R.id.tv_remak);
        mTvImgList = findViewById(R.id.tv_img_list);
        // The adapter is attached here, before initData supplies any items, so the list starts
        // empty and is filled later through setData.
        madapter = new StatusImgAdapter(Objects.requireNonNull(getContext()));
        madapter.setOnItemClickListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        mTvImgList.setAdapter(madapter);
        mTvImgList.setLayoutManager(linearLayoutManager);
        mTvTitle = findViewById(R.id.tv_title);
        mTvRen = findViewById(R.id.tv_ren);
        mTvShijian = findViewById(R.id.tv_shijian);
        mLlWq = findViewById(R.id.ll_wq);
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            data = (OperationRecordApi.Bean) bundle.getSerializable("data");
        }
        // Each null text field is shown as "--" rather than left blank.
        mTvName.setText(data.getAuditName() == null ? "--" : data.getAuditName());
        mTvTime.setText(data.getAuditTime() == null ? "--" : data.getAuditTime());
        mTvRemak.setText(data.getAuditSuggest() == null ? "--" : data.getAuditSuggest());
        // The status info text is the default result. The three codes checked below replace it
        // with a fixed label and colour, and any other code keeps this text in the layout's
        // colour.
        mTvResult.setText(data.getStatusEnum().getInfo() == null ? "--" : data.getStatusEnum().getInfo());
        // For a "NODE_START" step the captions switch from audit wording to initiator wording, and
        // mLlWq is hidden.
        if ("NODE_START".equals(data.getNodeTypeEnum().getCode())) {
            mTvTitle.setText("发起详情");
            mTvRen.setText("发起人");
            mTvShijian.setText("发起时间");
            mLlWq.setVisibility(View.GONE);
        }
        if ("TASK_AUDIT_IGNORE".equals(data.getStatusEnum().getCode())) {
            // "TASK_AUDIT_IGNORE" is shown as "驳回" in color_E34D59. "TASK_PENDING" and
            // "TASK_AUDIT_PASS" below share color_0079DC and differ only in label.
            mTvResult.setTextColor(ContextCompat.getColor(getContext(), R.color.color_E34D59));
            mTvResult.setText("驳回");
        }
        if ("TASK_PENDING".equals(data.getStatusEnum().getCode())) {
            mTvResult.setTextColor(ContextCompat.getColor(getContext(), R.color.color_0079DC));
            mTvResult.setText("正在处理");
        }
        if ("TASK_AUDIT_PASS".equals(data.getStatusEnum().getCode())) {
            mTvResult.setTextColor(ContextCompat.getColor(getContext(), R.color.color_0079DC));
            mTvResult.setText("通过");
        }
        // A null or empty file list shows the no-image text and hides the list; otherwise the
        // reverse.
        if (data.getBpmInstFiles() != null && data.getBpmInstFiles().size() > 0) {
            madapter.setData(data.getBpmInstFiles());
            mTvImgNo.setVisibility(View.GONE);
            mTvImgList.setVisibility(View.VISIBLE);
        } else {
            mTvImgNo.setVisibility(View.VISIBLE);
            mTvImgList.setVisibility(View.GONE);
        }
    }


    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        // The position indexes the list given to setData, so each item's own preview URL is
        // opened.
        OperationRecordApi.Bean.BpmInstFilesDTO bpmInstFilesDTO = madapter.getItem(position);
        BrowserActivity.start(getContext(), bpmInstFilesDTO.getPreviewUrl());

    }
}
