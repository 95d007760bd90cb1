/*
 * Shows one message's details: initView reads id, type and projectName with getString and binds
 * the four text views, then initData requests the message by id and fills those views in the
 * success callback. initData depends on both the fields and the views set in initView. The address
 * view always shows the passed-in projectName rather than anything from the response.
 */
package com.work.site.ui.activity;

import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.hjq.bar.TitleBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.work.site.R;
import com.work.site.app.AppActivity;
import com.work.site.http.api.MessAgeDetitleApi;
import com.work.site.http.api.ReadMessageApi;
import com.work.site.http.model.HttpData;

public class MessAgeDetitleActivity extends AppActivity {

    private TitleBar mTitlebar;
    private AppCompatTextView mTvMessageType;
    private AppCompatTextView mTvData;
    private AppCompatTextView mTvTime;
    private TextView mTvAdress;
    /**
     * Message id sent to whichever endpoint initData picks.
     */
    private String id;
    /**
     * Chooses the endpoint and which response field fills the time view.
     */
    private String type;
    private String projectName;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mess_age_detitle;
    }

    @Override
    protected void initView() {
        id = getString("id");
        type = getString("type");
        projectName = getString("projectName");
        mTitlebar = findViewById(R.id.titlebar);
        mTvMessageType = findViewById(R.id.tv_message_type);
        mTvData = findViewById(R.id.tv_data);
        mTvTime = findViewById(R.id.tv_time);
        mTvAdress = findViewById(R.id.tv_adress);
    }

    @Override
    protected void initData() {
        // Type "1" is loaded through the read-message endpoint, everything else through the detail endpoint
        if (type.equals("1")) {
            EasyHttp.get(this).api(new ReadMessageApi().setId(id)).request(new HttpCallback<HttpData<ReadMessageApi.Bean>>(this) {

                @Override
                public void onSucceed(HttpData<ReadMessageApi.Bean> result) {
                    mTvMessageType.setText(result.getData().getTitle());
                    mTvData.setText(result.getData().getContent());
                    // The read-message bean supplies createTime as the time.
                    mTvTime.setText(result.getData().getCreateTime());
                    mTvAdress.setText(projectName);
                }

                @Override
                public void onFail(Exception e) {
                    // Only the base callback's failure handling runs, so the views keep whatever
                    // the layout gave them.
                    super.onFail(e);
                }
            });
        } else {
            EasyHttp.get(this).api(new MessAgeDetitleApi().setId(id)).request(new HttpCallback<HttpData<MessAgeDetitleApi.Bean>>(this) {
                @Override
                public void onSucceed(HttpData<MessAgeDetitleApi.Bean> result) {
                    mTvMessageType.setText(result.getData().getTitle());
                    mTvData.setText(result.getData().getContent());
                    // The detail bean has no createTime here, so its beginDate fills the time view
                    // instead.
                    mTvTime.setText(result.getData().getBeginDate());
                    mTvAdress.setText(projectName);
                }

                @Override
                public void onFail(Exception e) {
                    super.onFail(e);
                }
            });
        }


    }
}
