/*
 * Enables a main view only while every watched text view has text: the Builder collects views and
 * options, build hooks the manager into each view as a text watcher and sets the initial state,
 * and each later edit recomputes it.
 */
package com.work.site.manager;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * desc   : 输入框监听：所有输入框都有内容时主按钮才可点击
 */
public final class InputTextManager implements TextWatcher {

    private final List<TextView> mViews = new ArrayList<>();
    private View mMainView;
    private boolean mAlpha;

    public static Builder with(Activity activity) {
        return new Builder();
    }

    public static final class Builder {

        private final InputTextManager mManager = new InputTextManager();

        /**
         * Adding order has no effect; each added view counts toward the all-filled rule.
         */
        public Builder addView(TextView view) {
            mManager.mViews.add(view);
            return this;
        }

        /** 不可点击时主按钮半透明 */
        public Builder setAlpha(boolean alpha) {
            mManager.mAlpha = alpha;
            return this;
        }

        /**
         * Must be set before build, because build calls notifyChanged, which uses the main view
         * directly.
         */
        public Builder setMain(View view) {
            mManager.mMainView = view;
            return this;
        }

        public InputTextManager build() {
            for (TextView view : mManager.mViews) {
                view.addTextChangedListener(mManager);
            }
            mManager.notifyChanged();
            return mManager;
        }
    }

    /**
     * Any empty view disables the main view; text of only spaces counts as filled, and with no
     * views added it stays enabled.
     */
    private void notifyChanged() {
        boolean enabled = true;
        for (TextView view : mViews) {
            if (view.getText().toString().isEmpty()) {
                enabled = false;
                break;
            }
        }
        mMainView.setEnabled(enabled);
        if (mAlpha) {
            mMainView.setAlpha(enabled ? 1f : 0.5f);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    /**
     * Runs after every edit to any watched view, so the state tracks the latest text.
     */
    @Override
    public void afterTextChanged(Editable s) {
        notifyChanged();
    }
}
