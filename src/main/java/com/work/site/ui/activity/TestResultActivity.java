/*
 * Records a test conclusion for one instance and posts it: either the fixed agreed text or a
 * custom text typed into a box. initData reads instId from the extras and fetches the form detail
 * into bean. putData needs that bean; it rewrites the label and value of every field under every
 * button, then posts the first button's fields with the bean's version. onClick keeps ckType and
 * the two check boxes in step, so only one option shows checked and the input row is visible only
 * for the custom option.
 */
package com.work.site.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeButton;
import com.hjq.shape.view.ShapeCheckBox;
import com.hjq.shape.view.ShapeEditText;
import com.work.site.R;
import com.work.site.app.AppActivity;
import com.work.site.bean.TestResultBean;
import com.work.site.http.api.FormDetitleApi;
import com.work.site.http.api.TestResultApi;
import com.work.site.http.model.HttpData;

import java.util.ArrayList;
import java.util.List;

public class TestResultActivity extends AppActivity {


    private ShapeLinearLayout mLlAgree;
    private ShapeCheckBox mCkAgree;
    private ShapeLinearLayout mLlCustomize;
    private ShapeCheckBox mCkCustomize;

    private ShapeEditText mEdtCustomize;
    private AppCompatTextView mTvNumber;
    private ShapeButton mBtnConfirm;
    private LinearLayoutCompat mLlEdt;
    /**
     * Trimmed length of the custom text; for example "  ab " gives 2 and the counter reads 2/120.
     */
    private int number = 0;
    private FormDetitleApi.Bean bean;
    private String instId = "";

    /**
     * "1" selects the agree option and "2" the custom conclusion; putData branches on it, and the
     * screen starts on "1".
     */
    private String ckType = "1";

    private List<TestResultBean> bpmInstRunFields = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_test_result;
    }

    @Override
    protected void initView() {
        mLlAgree = findViewById(R.id.ll_agree);
        mCkAgree = findViewById(R.id.ck_agree);
        mLlCustomize = findViewById(R.id.ll_customize);
        mCkCustomize = findViewById(R.id.ck_customize);
        mEdtCustomize = findViewById(R.id.edt_customize);
        mTvNumber = findViewById(R.id.tv_number);
        mBtnConfirm = findViewById(R.id.btn_confirm);
        mLlEdt = findViewById(R.id.ll_edt);



        setOnClickListener(mLlAgree, mCkAgree, mLlCustomize, mCkCustomize, mBtnConfirm);

        mEdtCustomize.addTextChangedListener(new TextWatcher() {


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
               // Length is taken after trimming, so leading and trailing spaces do not count
               // toward the figure shown.
               number  = mEdtCustomize.getText().toString().trim().length();
                mTvNumber.setText(number+"/120");
            }
        });

    }

    @Override
    protected void initData() {
        instId = getString("instId");
        getdetile();

    }

    /**
     * Stores the detail into bean on success; until that response arrives bean stays null and
     * putData returns without doing anything.
     */
    private void getdetile(){
        EasyHttp.get(this)
                .api(new FormDetitleApi().setInstId(instId))
                .request(new HttpCallback<HttpData<FormDetitleApi.Bean>>(this) {
                    @Override
                    public void onSucceed(HttpData<FormDetitleApi.Bean> result) {
                        bean = result.getData();

                    }
                });
    }

    @Override
    public void onClick(View view) {
        if (view == mBtnConfirm) {
            //提交审批
            putData();

        }

        // Tapping a row and tapping its check box have the same effect; the check box branches
        // below repeat these row branches.
        if (view == mLlAgree) {
            ckType = "1";
            mCkAgree.setChecked(true);
            mCkCustomize.setChecked(false);

            mLlEdt.setVisibility(View.GONE);

        }
        if (view == mLlCustomize) {
            ckType = "2";
            mCkAgree.setChecked(false);
            mCkCustomize.setChecked(true);

            mLlEdt.setVisibility(View.VISIBLE);


        }

        if (view == mCkAgree) {
            ckType = "1";
            mCkAgree.setChecked(true);
            mCkCustomize.setChecked(false);

            mLlEdt.setVisibility(View.GONE);

        }
        if (view == mCkCustomize) {
            ckType = "2";
            mCkAgree.setChecked(false);
            mCkCustomize.setChecked(true);

            mLlEdt.setVisibility(View.VISIBLE);


        }

    }

    private void putData() {
        // Nothing is submitted until the detail has loaded.
        if (bean == null) {
            return;
        }
        bpmInstRunFields.clear();
        // Both branches write the same text into both the label and the value of every field of
        // every button.
        if (ckType.equals("1")){
            //符合要求
            for (FormDetitleApi.Bean.BpmRunTaskButtonCOSDTO button : bean.getBpmRunTaskButtonCOS()) {
                for (FormDetitleApi.Bean.BpmRunTaskButtonCOSDTO.BpmRunFieldCOSDTO
                        bpmRunFieldCOSDTO : button.getBpmRunFieldCOS()) {
                    bpmRunFieldCOSDTO.setFieldLabel("符合要求");
                    bpmRunFieldCOSDTO.setFieldValue("符合要求");
                }
            }



        }else {
            //自定义
            if (mEdtCustomize.getText().toString().trim().equals("")){
                toast("请输入您的结论");
                return;
            }
            // The check above rejects text that is empty after trimming, so each field gets the
            // trimmed custom text.
            for (FormDetitleApi.Bean.BpmRunTaskButtonCOSDTO button : bean.getBpmRunTaskButtonCOS()) {
                for (FormDetitleApi.Bean.BpmRunTaskButtonCOSDTO.BpmRunFieldCOSDTO
                        bpmRunFieldCOSDTO : button.getBpmRunFieldCOS()) {
                    bpmRunFieldCOSDTO.setFieldLabel(mEdtCustomize.getText().toString().trim());
                    bpmRunFieldCOSDTO.setFieldValue(mEdtCustomize.getText().toString().trim());
                }
            }
        }

        // Only the first button's fields are sent, so get(0) needs at least one button; the
        // version goes as its string form. On success a toast shows and the screen closes.
        EasyHttp.post(this)
                .api(new TestResultApi()
                        .setBpmInstRunFields(bean.getBpmRunTaskButtonCOS().get(0).getBpmRunFieldCOS())
                        .setParamJson("")
                        .setTaskButtonEnum("TASK_BUTTON_TEXT")
                        .setVersion(bean.getVersion()+"")
                        .setInstId(instId))
                .request(new HttpCallback<HttpData<TestResultApi.Bean>>(this) {
                    @Override
                    public void onSucceed(HttpData<TestResultApi.Bean> result) {
                        toast("提交成功");

                        finish();




                    }
                });
    }
}
