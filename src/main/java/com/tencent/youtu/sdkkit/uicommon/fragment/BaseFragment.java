/*
 * Base class for the camera screens: subclasses provide the layout and the camera hooks, and this
 * class handles inflation, view lookup, click routing and simple dialogs. onCreateView saves the
 * inflater and container before it calls setFragmentView, so setView, $ and $$ only work from that
 * call on. Whatever setView inflated becomes the fragment's root view. The system back press and
 * the subclass's own back control both end in onCancel.
 */
package com.tencent.youtu.sdkkit.uicommon.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

/**
 * SDK 相机页面的基类：子类在 setFragmentView 里 setView 布局，相机由 YtCameraSurfaceHolder 按预览面的生命周期开关。
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    private LayoutInflater mInflater;
    private ViewGroup mContainer;
    private View mContentView;

    public abstract void setFragmentView();

    public abstract void openCamera();

    public abstract void startPreview(SurfaceHolder holder);

    public abstract void closeCamera();

    public abstract void onCancel();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 系统返回键与左上角返回一样，按用户取消处理
        requireActivity().getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                onCancel();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mInflater = inflater;
        mContainer = container;
        setFragmentView();
        // Returns null, and the fragment has no view, if the subclass never called setView.
        return mContentView;
    }

    protected void setView(int layoutResId) {
        // attachToRoot is false because the fragment manager adds the returned view itself; the
        // container only supplies layout params.
        mContentView = mInflater.inflate(layoutResId, mContainer, false);
    }

    /** 相机页全屏，隐藏宿主的标题栏 */
    protected void setTitleGone() {
        // Casts the host to AppCompatActivity, so a host of any other activity type throws
        // ClassCastException.
        ActionBar actionBar = ((AppCompatActivity) requireActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }

    /**
     * Needs setView to have run first, because it searches only the inflated content view.
     */
    protected View $(int viewId) {
        return mContentView.findViewById(viewId);
    }

    /**
     * Routes the view's clicks to this fragment's onClick, which the subclass implements.
     */
    protected void $$(int viewId) {
        $(viewId).setOnClickListener(this);
    }

    /**
     * listener may be null; the OK button then only dismisses the dialog.
     */
    protected void popTip(String title, String msg, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(requireActivity())
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(android.R.string.ok, listener)
                .show();
    }
}
