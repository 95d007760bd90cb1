/*
 * Shows a full-screen agreement prompt whose text contains two agreement titles that open in the
 * in-app browser, and reports whether the user agreed. The constructor stores the content, and
 * onCreate inflates the layout, sizes the window, wires the cancel and confirm buttons, then turns
 * the titles into link spans. Each button dismisses the dialog before calling the
 * IDialogClickListener, which is read at tap time and so can be set any time before then. Link
 * taps start BrowserActivity through the activity kept at construction.
 */
package com.work.site.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.hjq.shape.view.ShapeTextView;
import com.work.site.R;
import com.work.site.ui.activity.BrowserActivity;
import com.work.site.utils.ResUtils;

public class CommonAgreeDialog extends Dialog {
    private static final String TAG = CommonAgreeDialog.class.getSimpleName();
    Activity mActivity;
    private ShapeTextView mBtConfirm;
    private TextView mTvCancel;
    private TextView mTvContent;
    private String mContent;
    private IDialogClickListener mDialogClickListener;
    private String mAppName;

    public CommonAgreeDialog(Activity activity , String content, String appName) {
        super(activity, R.style.full_screen_dialog);
        mContent = content;
        mAppName = appName;

        init(activity);
    }

    /**
     * This constructor leaves mContent null, so setAgreementContent returns early and the hint
     * view keeps whatever text the layout gives it.
     */
    public CommonAgreeDialog(Activity activity, int style) {
        super(activity, style);

        init(activity);
    }

    private void init(Activity activity) {
        mActivity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_splash);
        initWindow();
        mBtConfirm = findViewById(R.id.tv_authorization);
        mTvCancel = findViewById(R.id.tv_cancel);
        mTvContent = findViewById(R.id.tv_hint);
        // Back presses and touches outside are ignored, so the user can close the prompt only
        // through one of the two buttons.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses before notifying, so the listener sees a closed dialog.
                dismiss();
                if (mDialogClickListener !=null){
                    mDialogClickListener.onCancelClick();
                }
            }
        });

        mBtConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (mDialogClickListener !=null){
                    mDialogClickListener.onConfirmClick();
                }
            }
        });
        // Runs last because it needs mTvContent, which is looked up above.
        setAgreementContent();
    }

    private void setAgreementContent() {
        if (mContent == null){
            return;
        }
        try {
            SpannableStringBuilder spannable = new SpannableStringBuilder(mContent);
            String agreeTag = "《用户协议》";
            // indexOf gives -1 when the tag is absent, so the end index is only used under the
            // start >= 0 check, and only the first occurrence gets a link. Example: a tag starting
            // at index 5 with length 6 is spanned from 5 to 11.
            int userStartIndex = mContent.indexOf(agreeTag);
            int userEndIndex = userStartIndex + agreeTag.length();
            if (userStartIndex >= 0) {
                spannable.setSpan(new TextClick("https://www.agreement.example/yhxy.html"), userStartIndex, userEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            String privacyTag = "《隐私协议》";
            int privacyStartIndex = mContent.indexOf(privacyTag);
            int privacyEndIndex = privacyStartIndex + privacyTag.length();
            if (privacyStartIndex >= 0) {
                spannable.setSpan(new TextClick("https://www.agreement.example/yszc.html"), privacyStartIndex, privacyEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            mTvContent.setMovementMethod(LinkMovementMethod.getInstance());//加上后才能响应超链接的点击事件
            mTvContent.setText(spannable);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void setOnDialogClickListener(IDialogClickListener dialogClickListener){
        mDialogClickListener = dialogClickListener;
    }

    private void initWindow() {
        Window window = this.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
    }

    /**
     * Link span that opens its url when tapped; the no-argument constructor leaves url null, and
     * the empty check below then makes the tap do nothing.
     */
    private class TextClick extends ClickableSpan {
        private String url;

        public TextClick() {
        }

        public TextClick(String url) {
            this.url = url;
        }

        @Override
        public void onClick(View widget) {
            if (!TextUtils.isEmpty(url)) {
                BrowserActivity.start(mActivity, url);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            if (ds != null) {
                ds.setColor(ResUtils.getColor(R.color.color_1A6CAF));
            }
        }
    }


    /**
     * Both callbacks run after the dialog has already been dismissed.
     */
    public interface IDialogClickListener{
        void onCancelClick();

        void onConfirmClick();
    }
}
