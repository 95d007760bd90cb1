/*
 * Edits a nickname prefilled from the name extra. It shows a live count of the trimmed length
 * against 10, and tints the title bar's right action by whether that count is zero. Pressing the
 * right action checks the count, sends the trimmed text with a PATCH through NewNameApi, and
 * closes the screen on success.
 */
package com.work.site.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.hjq.bar.TitleBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.widget.view.ClearEditText;
import com.work.site.R;
import com.work.site.app.AppActivity;
import com.work.site.http.api.NewNameApi;
import com.work.site.http.model.HttpListData;

/**
 * @描述: 修改昵称
 */
public class NewNameActivity extends AppActivity {

    private TitleBar mBar;
    private ClearEditText mEtSearch;
    private AppCompatTextView mTvNumber;
    /**
     * Trimmed length of the current text, kept up to date by afterTextChanged. onRightClick reads
     * it instead of measuring the text again.
     */
    private int number = 0;
    private String name = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_name;
    }

    @Override
    protected void initView() {
        mBar = findViewById(R.id.bar);
        mEtSearch = findViewById(R.id.et_search);
        mTvNumber = findViewById(R.id.tv_number);
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming means whitespace does not count: "   " gives 0, and " ab " gives 2,
                // which is shown as "2/10".
                number = mEtSearch.getText().toString().trim().length();
                mTvNumber.setText(number + "/10");
                if (number > 0) {
                    // color_0079DC is used while any non-blank text is present, and color_B4B4B4
                    // when the trimmed text is empty.
                    mBar.setRightTitleColor(ContextCompat.getColor(getContext(), R.color.color_0079DC));
                } else {
                    mBar.setRightTitleColor(ContextCompat.getColor(getContext(), R.color.color_B4B4B4));
                }
            }
        });
    }

    @Override
    public void onRightClick(View view) {
        // Checked in order: empty first, then a single character, so only trimmed lengths of 2 or
        // more reach the request.
        if (number == 0) {
            toast("请输入昵称");
        } else if (number < 2) {
            toast("昵称不少于2位");
        } else {
            // The same trimmed text that was counted is sent, so " ab " is saved as "ab".
            EasyHttp.patch(this)
                    .api(new NewNameApi().setNickname(mEtSearch.getText().toString().trim()))
                    .request(new HttpCallback<HttpListData<NewNameApi.Bean>>(this) {
                        @Override
                        public void onSucceed(HttpListData<NewNameApi.Bean> result) {
                            finish();
                        }
                        @Override
                        public void onFail(Exception e) {
                            super.onFail(e);
                        }
                    });
        }
    }

    @Override
    protected void initData() {
        name = getString("name");
        // setText on the field fires the TextWatcher, so the counter and the title tint match the
        // prefilled name before any typing.
        mEtSearch.setText(name);
    }
}
