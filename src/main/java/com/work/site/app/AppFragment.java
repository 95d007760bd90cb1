/*
 * Base fragment that adds click filtering, toasts and request callbacks. It hands the loading
 * dialog to its AppActivity, so the dialog count is shared with the host.
 */
package com.work.site.app;

import android.view.View;

import com.hjq.base.BaseFragment;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.toast.ToastUtils;
import com.work.site.aop.SingleClick;

import okhttp3.Call;

/**
 *    desc   : 业务 Fragment 基类：Toast，请求时用所在 Activity 的加载对话框
 */
public abstract class AppFragment<A extends AppActivity> extends BaseFragment<A>
        implements OnHttpListener<Object> {

    /** onClick 带 {@link SingleClick} 时丢弃间隔内的重复点击 */
    @Override
    public void setOnClickListener(View... views) {
        // Sends clicks through the repeat filter, which checks this fragment's own onClick for the
        // annotation.
        SingleClick.Filter.listen(this, views);
    }

    public void toast(CharSequence text) {
        ToastUtils.show(text);
    }

    public void toast(Object object) {
        // String.valueOf turns null into "null" instead of throwing.
        toast(String.valueOf(object));
    }

    /**
     * {@link OnHttpListener}
     */

    @Override
    public void onStart(Call call) {
        // Uses the host's counter, so requests from the activity and its fragments share one
        // dialog.
        getAttachActivity().showDialog();
    }

    @Override
    public void onSucceed(Object result) {}

    @Override
    public void onFail(Exception e) {
        // By default each failure is shown as a toast with the exception's message.
        toast(e.getMessage());
    }

    @Override
    public void onEnd(Call call) {
        getAttachActivity().hideDialog();
    }
}
