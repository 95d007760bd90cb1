/*
 * Shows a checklist of UnitBean rows in a RecyclerView and toggles a row's checked flag when its
 * text or its checkbox is tapped. Taps change the objects in the list given to setList, and each
 * changed row is passed back to the adapter. The confirm button hands the adapter's list, flags
 * included, to onCompleted. The reset button first saves the current rows as JSON in SPUtils, then
 * clears every flag and calls onInit. setList must run before any row is tapped, because
 * onChildClick indexes that list by adapter position.
 */
package com.work.site.ui.dialog;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.SPUtils;
import com.hjq.base.BaseAdapter;
import com.hjq.base.BaseDialog;
import com.hjq.shape.view.ShapeButton;
import com.work.site.R;
import com.work.site.bean.UnitBean;
import com.work.site.ui.adapter.postCkAdapter;

import java.util.ArrayList;
import java.util.List;

public class UnitDialog {

    //btn 监听器
    public interface OnListener<T> {
        void onInit(BaseDialog dialog);

        void onCompleted(BaseDialog dialog, List<UnitBean> list);

        default void onCancel(BaseDialog dialog){

        }
    }

    public static final class Builder
            extends BaseDialog.Builder<Builder>
            implements BaseAdapter.OnChildClickListener{

        private AppCompatTextView mTvTitle;
        private AppCompatImageView mImgCancel;
        private RecyclerView mRecyclerView;
        private ShapeButton mBtnInit;
        private ShapeButton mBtnConfirm;
        private postCkAdapter mAdapter;

        /**
         * Holds the caller's list itself, not a copy. Toggles write isck on its elements, so the
         * caller sees every change.
         */
        private List<UnitBean> mList = new ArrayList<>();

        private OnListener mListener;


        public Builder(Activity activity) {
            super(activity);

            setContentView(R.layout.dialog_unit);

            mTvTitle = findViewById(R.id.tv_title);
            mImgCancel = findViewById(R.id.img_cancel);
            mRecyclerView = findViewById(R.id.recyclerView);
            mBtnInit = findViewById(R.id.btn_init);
            mBtnConfirm = findViewById(R.id.btn_confirm);

            mAdapter = new postCkAdapter(getContext());
            // Routes both the text and the checkbox to onChildClick, which applies the same toggle
            // to either.
            mAdapter.setOnChildClickListener(R.id.tv_data, this);
            mAdapter.setOnChildClickListener(R.id.ck_number,this);

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
            mRecyclerView.setLayoutManager(linearLayoutManager);
            mRecyclerView.setAdapter(mAdapter);
            setOnClickListener(mBtnInit,mBtnConfirm,mImgCancel);
        }

        public Builder setTitle(String title) {
            mTvTitle.setText(title);
            return this;
        }

        public Builder setList(List<UnitBean> list){
            mList = list;
            mAdapter.setData(list);
            return this;
        }

        public Builder setListener (OnListener listener){
            mListener = listener;
            return this;
        }

        @Override
        public void onClick(View v) {
            if(v == mBtnInit){
                if (mListener == null){
                    return;
                }
                List<UnitBean> resetList = new ArrayList<>();
                List<UnitBean> savedList = new ArrayList<>();
                // The JSON is built before the flags are cleared below, so the stored string keeps
                // the checks the user had at reset time. Any earlier value under this key is
                // overwritten.
                savedList.addAll(mAdapter.getData());
                SPUtils.getInstance().put("FENBUFENX", JSON.toJSONString(savedList));
                resetList.addAll(mList);
                // resetList holds the same objects as mList, so clearing isck here also unchecks
                // them in the caller's list. For example, rows checked as true, false, true all
                // end up false.
                for (int i = 0; i < resetList.size(); i++) {
                    if (resetList.get(i).isIsck()){
                        resetList.get(i).setIsck(false);
                    }
                }
                // The adapter now holds resetList, but onChildClick still indexes mList; both hold
                // the same objects in the same order.
                mAdapter.setData(resetList);
                mListener.onInit(getDialog());
            }
            if(v == mBtnConfirm){
                // The dismiss comes before the listener check, so confirm closes the dialog even
                // when no listener is set.
                dismiss();
                if(mListener == null){
                    return;
                }
                // The list sent out still includes unchecked rows, so the listener has to filter
                // on isIsck itself.
                List<UnitBean> info = mAdapter.getData();
                if (info == null){return;}

                mListener.onCompleted(getDialog(), info);
            }

            if (v == mImgCancel){
                dismiss();
                if(mListener == null){
                    return;
                }
                mListener.onCancel(getDialog());
            }
        }

        @Override
        public void onChildClick(RecyclerView recyclerView, View childView, int position) {
            //点击文字切换勾选
            if (childView.getId() == R.id.tv_data) {
                // Flips the flag: a row at position 3 with isck true becomes false, and the same
                // object is handed back to the adapter at that position with setItem.
                if (mList.get(position).isIsck()){
                    mList.get(position).setIsck(false);
                    mAdapter.setItem(position,mList.get(position));
                }else{
                    mList.get(position).setIsck(true);
                    mAdapter.setItem(position,mList.get(position));
                }
            }
            //是勾选
            if (childView.getId() == R.id.ck_number) {
                if (mList.get(position).isIsck()){
                    mList.get(position).setIsck(false);
                    mAdapter.setItem(position,mList.get(position));
                }else{
                    mList.get(position).setIsck(true);
                    mAdapter.setItem(position,mList.get(position));
                }
            }
        }
    }

}
