/*
 * Shows operation records in a five-column grid inside a popup attached to another view and
 * reports which record was tapped. The constructor stores the records, the position to mark as
 * selected and a listener. onCreate sets up the grid, loads a copy of each record numbered by row
 * and column through setDex, and marks the selected position. Tapping the outer view or the dialog
 * container dismisses the popup, and tapping a selectable record reports its position and
 * dismisses it.
 */
package com.work.site.ui.popup;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.base.BaseAdapter;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.layout.ShapeRelativeLayout;
import com.lxj.xpopup.core.AttachPopupView;
import com.work.site.R;
import com.work.site.http.api.OperationRecordApi;
import com.work.site.ui.adapter.DialogAdapter;

import java.util.ArrayList;
import java.util.List;

public class OperationPop  extends AttachPopupView implements BaseAdapter.OnItemClickListener {

    private RecyclerView mRvList;
    /**
     * The list this popup was constructed with; onCreate reads it.
     */
    private List<OperationRecordApi.Bean> mItems=new ArrayList<>();;
    private DialogAdapter madapter;
    private OnListener mListener;
    private ShapeRelativeLayout mLlview;
    private ShapeLinearLayout mLlDialog;
    /**
     * Grid column count, also used to number rows and columns and to decide when to fix the list
     * height.
     */
    private static final int COLUMN_CONT=5;
    /**
     * Position handed to the adapter as selected once setDex has loaded the data.
     */
    private int index;
    public OperationPop(Context context, List<OperationRecordApi.Bean> list,int position,OnListener listener) {
        super(context);
        mItems=list;
        index=position;
        mListener=listener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        mRvList=findViewById(R.id.rv_list);
        mLlview=findViewById(R.id.llview);
        mLlDialog=findViewById(R.id.ll_dialog);
        // Fills five cells per row from top to bottom.
        GridLayoutManager mRvListLayout = new GridLayoutManager(getContext(), COLUMN_CONT, GridLayoutManager.VERTICAL, false);
        mRvList.setLayoutManager(mRvListLayout);
        madapter=new DialogAdapter(getContext());
        madapter.setOnItemClickListener(this);
        mRvList.setAdapter(madapter);
        setDex(mItems);

        madapter.setSelectedPosition(index);

        mLlview.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        mLlDialog.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }


    /**
     * From 25 records on (25 / 5 = 5 > 4) the list is fixed at 300dp; with 24 (24 / 5 = 4) it
     * keeps its layout height. The cast requires rv_list to sit in a LinearLayout.
     */
    private void setDex(List<OperationRecordApi.Bean> mItems){
        int count=mItems.size();
        if(count/COLUMN_CONT>4){
            android.widget.LinearLayout.LayoutParams linearParams = (android.widget.LinearLayout.LayoutParams) mRvList.getLayoutParams(); //取控件当前的布局参数
            linearParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300, getResources().getDisplayMetrics()) ;;// 控件的高强制设成300dp
            mRvList.setLayoutParams(linearParams); //使设置好的布局参数生效
        }

        // Copies each record in order and adds its 1-based row and column, so adapter positions
        // match the indices of the constructor list.
        List<OperationRecordApi.Bean> mList=new ArrayList<>();
        for(int i=0;i<mItems.size();i++){
            OperationRecordApi.Bean bean=new OperationRecordApi.Bean();
            bean.setMeNmber(getItemRow(i+1));
            bean.setMeNumberDex(getNumber(i+1));
            bean.setId(mItems.get(i).getId());
            bean.setAuditId(mItems.get(i).getAuditId());
            bean.setAuditName(mItems.get(i).getAuditName());
            bean.setAuditSuggest(mItems.get(i).getAuditSuggest());
            bean.setBpmInstFiles(mItems.get(i).getBpmInstFiles());
            bean.setProjectId(mItems.get(i).getProjectId());
            bean.setNodeTypeEnum(mItems.get(i).getNodeTypeEnum());
            bean.setStatusEnum(mItems.get(i).getStatusEnum());
            bean.setTaskName(mItems.get(i).getTaskName());
            bean.setFileNum(mItems.get(i).getFileNum());
            mList.add(bean);
        }

        madapter.refreshData(mList);
    }
    private int  getItemRow(int position){
        return getRow(position,COLUMN_CONT);
    }
    private int  getNumber(int position){
        return getNumber(position,COLUMN_CONT);
    }
    /**
     * Column of a 1-based position: the remainder when there is one, otherwise the last column,
     * e.g. 7 gives 2 and 10 gives 5.
     */
    private int getNumber(int position,int number){
        int dex=0;
        if (position % number > 0) {//有余数就是所在的列，没有余数就是最后一列
            dex = position % number ;

        }else {
            if(position<COLUMN_CONT){
                dex=position;
            }else {
                dex=COLUMN_CONT;
            }

        }
        return dex;
    }
    /**
     * Row of a 1-based position, rounded up: 7 gives 7 / 5 + 1 = 2, and 10 gives exactly 2.
     */
    private int getRow(int position,int number){
        int row=0;
        if (position % number > 0) {//如果有余数进一，如果没有余数就等于自身占得行数
            row = position / number + 1;

        }else {
            row=position/number;
        }
        return row;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_operation;
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        // Padding cells, records still awaiting audit or at an end node cannot be chosen; the tap
        // is ignored and the popup stays open.
        if(madapter.getItem(position).getStatusEnum()==null||madapter.getItem(position).getStatusEnum().getCode().equals("TASK_UN_AUDIT")||madapter.getItem(position).getNodeTypeEnum().getCode().equals("NODE_END")){
        return;}
        else {
        // The position is an index into the constructor list, because setDex copies it one to one.
        mListener.onCompleted(position);
        dialog.dismiss();}
    }

    public interface OnListener<T>{
        void  onCompleted(int position);

    }
}
