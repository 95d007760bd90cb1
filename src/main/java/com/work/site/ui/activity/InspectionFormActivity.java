/*
 * Shows one inspection-form process instance, identified by the "instId" extra, and lets the user
 * audit it or sign and stamp it. On every resume it fetches the form details into bean and the
 * user's signature and seal data into beanData, fills the header text views, loads the preview URL
 * into the web view, and sets up the task-button list and the pass and reject buttons. Pass,
 * reject and every task button first require location permission and copy the last known position
 * into AppConfig and the EasyHttp global parameters. Sign and stamp buttons store their enum in
 * TaskButtonEnum and start a silent liveness check; the face SDK's request body goes to the
 * comparison API, and a passed ticket is sent with that button's fields to the stamp API, after
 * which the details are fetched again.
 */
package com.work.site.ui.activity;

import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.base.BaseAdapter;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyConfig;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeButton;
import com.hjq.toast.CustomToast;
import com.hjq.toast.ToastStrategy;
import com.hjq.toast.ToastUtils;
import com.hjq.toast.config.IToast;
import com.tencent.youtu.sdkkit.YtSDKKit;
import com.work.site.R;
import com.work.site.app.AppActivity;
import com.work.site.app.AppApplication;
import com.work.site.http.api.ComparisonFaceApi;
import com.work.site.http.api.FormDetitleApi;
import com.work.site.http.api.StampApi;
import com.work.site.http.api.UserJWDataApi;
import com.work.site.http.model.HttpData;
import com.work.site.other.AppConfig;
import com.work.site.other.PermissionCallback;
import com.work.site.ui.adapter.BtnAdapter;
import com.work.site.ui.dialog.CommonUseDialog;
import com.work.site.utils.LocationUtils;
import com.work.site.widget.BrowserView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class InspectionFormActivity extends AppActivity implements BaseAdapter.OnItemClickListener {


    /**
     * Read from the intent extras in initData; a non-empty value hides the mLlFbfx section, and
     * null or "" shows it.
     */
    private String FindId = "";
    private LinearLayoutCompat mLlFbfx;
    /**
     * Stays null until getJwuswerData succeeds; while it is null the sign and personal-seal task
     * buttons return without doing anything.
     */
    private UserJWDataApi.Bean beanData;
    private AppCompatTextView mTvName;
    private AppCompatTextView mTvFenx;
    private AppCompatTextView mTvRenw;
    private View mLlOpen;
    private ShapeLinearLayout mLlSbg;
    private ShapeLinearLayout mShalNo;
    private ShapeButton mBtnReject;
    private ShapeButton mBtnPass;
    /**
     * Replaced on each successful getDetitle; its version goes to RemarkActivity and the stamp
     * API, and its task-button list supplies the fields putKey uploads.
     */
    private FormDetitleApi.Bean bean;
    private RecyclerView mRvBtn;
    private BtnAdapter madapter;
    private LinearLayout mLlBtnView;
    private BrowserView mWvBrowserView;
    private LinearLayout mLlRightFolatView;
    /**
     * Read from the "instId" extra in initData and sent with the detail, stamp and remark requests
     * and to the follow-up screens.
     */
    private String instId = "";
    /**
     * The sign or stamp button last chosen in onItemClick, or "" before any. The face SDK listener
     * reads it when the SDK sends its request, and putKey reads it again for the field filter and
     * the success toast.
     */
    private String TaskButtonEnum = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_inspection_form;
    }

    @Override
    protected void initView() {
        mLlFbfx = findViewById(R.id.ll_fbfx);
        mTvName = findViewById(R.id.tv_name);
        mTvFenx = findViewById(R.id.tv_fenx);
        mTvRenw = findViewById(R.id.tv_renw);
        mLlOpen = findViewById(R.id.ll_open);
        mLlSbg = findViewById(R.id.ll_sbg);
        mShalNo = findViewById(R.id.shal_no);
        mBtnReject = findViewById(R.id.btn_reject);
        mBtnPass = findViewById(R.id.btn_pass);
        mRvBtn = findViewById(R.id.rv_btn);
        mLlBtnView = findViewById(R.id.ll_btn_view);
        mLlRightFolatView = findViewById(R.id.ll_right_folat_view);
        mWvBrowserView = findViewById(R.id.wv_browser_view);
        // All four views route to onClick, which tells them apart by reference.
        setOnClickListener(mLlSbg, mShalNo, mBtnReject, mBtnPass);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRvBtn.setLayoutManager(layoutManager);
        // The adapter starts empty and is filled with task buttons by getDetitle; item clicks come
        // back to onItemClick with the clicked position.
        madapter = new BtnAdapter(this);
        madapter.setOnItemClickListener(this);
        mRvBtn.setAdapter(madapter);
    }

    @Override
    protected void initData() {
        // Read from the "FindId" string extra.
        FindId = getString("FindId");
        if (FindId != null && !"".equals(FindId)) {
            mLlFbfx.setVisibility(View.GONE);
        } else {
            mLlFbfx.setVisibility(View.VISIBLE);
        }

        //设置Toast显示的全局策略
        ToastUtils.init(getApplication(), new ToastStrategy() {
            @Override
            public IToast createToast(Application application) {
                // When the default strategy builds a CustomToast, both its short and long
                // durations become 5000 ms; any other toast type is returned unchanged. The
                // strategy is handed to ToastUtils with the Application, so later toasts from
                // ToastUtils use it too.
                IToast iToast = super.createToast(application);
                if (iToast instanceof CustomToast) {
                    CustomToast customToast = (CustomToast) iToast;
                    customToast.setShortDuration(5000);
                    customToast.setLongDuration(5000);
                }
                return iToast;
            }
        });
        // JavaScript, DOM storage, geolocation, zoom without on-screen controls and file access
        // are enabled for the preview page.
        WebSettings webSettings = mWvBrowserView.getSettings();
        webSettings.setJavaScriptEnabled(true); //启用或禁用webview中的JavaScript
        webSettings.setUseWideViewPort(true); //设置webview推荐使用的窗口，使HTML界面自适应屏幕适配
        webSettings.setLoadWithOverviewMode(true); //设置此属性，可任意比例缩放
        webSettings.setSupportZoom(true);//设置此属性，可以控制缩放
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);//隐藏原生的缩放控件
        webSettings.setBlockNetworkImage(true); //暂不加载网络图片
        webSettings.setAllowFileAccess(true); //设置允许访问文件数据
        webSettings.setSaveFormData(true); //保存表单的数据

        webSettings.setGeolocationEnabled(true);//设置开启定位功能
        webSettings.setDomStorageEnabled(true);//设置H5的缓存打开

        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//适应大小

        // Returning false lets the WebView load every navigation itself, so links inside the
        // preview stay in this view rather than opening another app.
        mWvBrowserView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }
        });
        //表示支持js对话框
        mWvBrowserView.setWebChromeClient(new WebChromeClient());
        //允许HTTPS页面加载HTTP图片等资源
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            mWvBrowserView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Clears the image block set above, so network images in the preview do load.
        mWvBrowserView.getSettings().setBlockNetworkImage(false);
        // Cookies are accepted, including third-party cookies for this view, so pages the preview
        // loads from other hosts can keep their sessions.
        CookieManager mCookieManager = CookieManager.getInstance();
        mCookieManager.setAcceptCookie(true);
        mCookieManager.setAcceptThirdPartyCookies(mWvBrowserView, true);
        // instId is read here, and getDetitle sends it with every request made from onResume.
        instId = getString("instId");

        mWvBrowserView.setLifecycleOwner(this);
    }

    /**
     * GET of the user's signature and seal data. On success it replaces beanData; on failure
     * beanData keeps its old value (null the first time) and the error goes to HttpCallback's
     * default handling.
     */
    private void getJwuswerData() {
        EasyHttp.get(this)
                .api(new UserJWDataApi())
                .request(new HttpCallback<HttpData<UserJWDataApi.Bean>>(this) {
                    @Override
                    public void onSucceed(HttpData<UserJWDataApi.Bean> result) {
                        beanData = result.getData();
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }
                });
    }

    /**
     * Both requests run on each resume, so returning from RemarkActivity, MineInfoActivity or
     * another screen refreshes the form and the user data. The two responses may arrive in either
     * order.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getDetitle();
        getJwuswerData();
    }

    /**
     * The title bar's right action opens OperationRecordActivity for the same instance.
     */
    @Override
    public void onRightClick(View view) {
        Intent intent = new Intent();
        intent.putExtra("instId", instId);
        intent.setClass(this, OperationRecordActivity.class);
        startActivity(intent);
    }


    /**
     * GET of the form details for instId. The response fills the header, the preview and both
     * button areas.
     */
    private void getDetitle() {
        EasyHttp.get(this)
                .api(new FormDetitleApi()
                        .setInstId(instId))
                .request(new HttpCallback<HttpData<FormDetitleApi.Bean>>(this) {
                    @Override
                    public void onSucceed(HttpData<FormDetitleApi.Bean> result) {
                        bean = result.getData();
                        // A null form, section or directory name shows "--".
                        mTvName.setText(bean.getFormName() == null ? "--" : bean.getFormName());
                        mTvFenx.setText(bean.getDeptItemName() == null ? "--" : bean.getDeptItemName());
                        mTvRenw.setText(bean.getDirectoryName() == null ? "--" : bean.getDirectoryName());
                        // A null preview path loads the empty string.
                        mWvBrowserView.loadUrl(bean.getPreviewPath() == null ? "" : bean.getPreviewPath());

                        // The right-hand task-button panel shows only when the list has at least
                        // one element, and the adapter gets the whole list.
                        if (result.getData().getBpmRunTaskButtonCOS() != null && result.getData().getBpmRunTaskButtonCOS().size() > 0) {
                            mLlRightFolatView.setVisibility(View.VISIBLE);
                            madapter.setData(result.getData().getBpmRunTaskButtonCOS());
                        } else {
                            mLlRightFolatView.setVisibility(View.GONE);
                        }
                        // The first and, if present, the second audit entry each set the button
                        // their enum names: isUse "TRUE" makes it clickable at alpha 1.0, any
                        // other code makes it unclickable at alpha 0.5. For [AUDIT_PASS with TRUE,
                        // AUDIT_IGNORE with FALSE], pass ends clickable at 1.0 and reject
                        // unclickable at 0.5. Entries after the second are not read, and a button
                        // no entry names keeps its previous state.
                        if (result.getData().getBpmRunAuditButtonCOS() != null && result.getData().getBpmRunAuditButtonCOS().size() > 0) {
                            mLlBtnView.setVisibility(View.VISIBLE);
                            if ("TRUE".equals(result.getData().getBpmRunAuditButtonCOS().get(0).getIsUse().getCode())) {
                                if ("AUDIT_PASS".equals(result.getData().getBpmRunAuditButtonCOS().get(0).getAuditButtonEnum().getCode())) {
                                    mBtnPass.setAlpha(1.0f);
                                    mBtnPass.setClickable(true);
                                }
                                if ("AUDIT_IGNORE".equals(result.getData().getBpmRunAuditButtonCOS().get(0).getAuditButtonEnum().getCode())) {
                                    mBtnReject.setAlpha(1.0f);
                                    mBtnReject.setClickable(true);
                                }
                            } else {
                                if ("AUDIT_PASS".equals(result.getData().getBpmRunAuditButtonCOS().get(0).getAuditButtonEnum().getCode())) {
                                    mBtnPass.setClickable(false);
                                    mBtnPass.setAlpha(0.5f);
                                }
                                if ("AUDIT_IGNORE".equals(result.getData().getBpmRunAuditButtonCOS().get(0).getAuditButtonEnum().getCode())) {
                                    mBtnReject.setClickable(false);
                                    mBtnReject.setAlpha(0.5f);
                                }
                            }
                            // The second entry is read only when the list has more than one
                            // element, so a one-entry list sets only one of the two buttons.
                            if (result.getData().getBpmRunAuditButtonCOS().size() > 1) {
                                if ("TRUE".equals(result.getData().getBpmRunAuditButtonCOS().get(1).getIsUse().getCode())) {
                                    if ("AUDIT_PASS".equals(result.getData().getBpmRunAuditButtonCOS().get(1).getAuditButtonEnum().getCode())) {
                                        mBtnPass.setAlpha(1.0f);
                                        mBtnPass.setClickable(true);
                                    }
                                    if ("AUDIT_IGNORE".equals(result.getData().getBpmRunAuditButtonCOS().get(1).getAuditButtonEnum().getCode())) {
                                        mBtnReject.setAlpha(1.0f);
                                        mBtnReject.setClickable(true);
                                    }
                                } else {
                                    if ("AUDIT_PASS".equals(result.getData().getBpmRunAuditButtonCOS().get(1).getAuditButtonEnum().getCode())) {
                                        mBtnPass.setClickable(false);
                                        mBtnPass.setAlpha(0.5f);
                                    }
                                    if ("AUDIT_IGNORE".equals(result.getData().getBpmRunAuditButtonCOS().get(1).getAuditButtonEnum().getCode())) {
                                        mBtnReject.setClickable(false);
                                        mBtnReject.setAlpha(0.5f);
                                    }
                                }
                            }
                        } else {
                            // With no audit entries the whole pass and reject bar is hidden.
                            mLlBtnView.setVisibility(View.GONE);
                        }
                    }
                });
    }

    @Override
    public void onClick(View view) {
        // Reject and pass share one flow. The location must be granted in full, the last known
        // position, if any, is recorded, and RemarkActivity opens with the audit enum.
        if (view == mBtnReject) {
            // Fine and coarse location are requested together.
            XXPermissions.with(this)
                    .permission(Permission.ACCESS_FINE_LOCATION, Permission.ACCESS_COARSE_LOCATION)
                    .request(new PermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            // Only a full grant goes on; with a partial grant (coarse only, for
                            // example) nothing happens.
                            if (all) {
                                Location lastKnownLocation = LocationUtils.getLastKnownLocation(AppApplication.getApplication());
                                // Without a last known position (location off, or none since
                                // boot) the position recorded before is kept.
                                if (lastKnownLocation != null) {
                                    // The position is stored twice, as strings: in AppConfig and
                                    // as global "longitude" and "latitude" parameters that
                                    // EasyHttp adds to later requests.
                                    AppConfig.getInstance().setLongitude(lastKnownLocation.getLongitude() + "");
                                    AppConfig.getInstance().setLatitude(lastKnownLocation.getLatitude() + "");
                                    EasyConfig.getInstance().addParam("longitude", lastKnownLocation.getLongitude() + "");
                                    EasyConfig.getInstance().addParam("latitude", lastKnownLocation.getLatitude() + "");
                                }
                                Intent intent = new Intent();
                                intent.putExtra("name", "驳回");
                                // The form version, turned into a string, goes to RemarkActivity
                                // with instId and the reject enum; bean comes from getDetitle.
                                intent.putExtra("version", bean.getVersion() + "");
                                intent.putExtra("instId", instId);
                                intent.putExtra("auditButtonEnum", "AUDIT_IGNORE");
                                intent.setClass(InspectionFormActivity.this, RemarkActivity.class);
                                // RESULT_OK closes this screen as well; any other result leaves it
                                // open.
                                startActivityForResult(intent, new OnActivityCallback() {
                                    @Override
                                    public void onActivityResult(int resultCode, @Nullable Intent data) {
                                        if (resultCode == RESULT_OK) {
                                            finish();
                                        }
                                    }
                                });
                            }
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            // never means the user has denied permanently. After the toast, a 3000
                            // ms delay opens the system permission settings for the denied
                            // permissions; otherwise only a toast is shown.
                            if (never) {
                                ToastUtils.show("定位权限获取失败,将无法进行当前操作，请手动授予定位权限");
                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        XXPermissions.startPermissionActivity(InspectionFormActivity.this, permissions);
                                    }
                                }, 3000);
                            } else {
                                ToastUtils.show("定位权限获取失败,将无法进行当前操作");
                            }
                        }
                    });
        }
        // Same flow as reject, but with the pass label and AUDIT_PASS as the enum.
        if (view == mBtnPass) {
            XXPermissions.with(this)
                    .permission(Permission.ACCESS_FINE_LOCATION, Permission.ACCESS_COARSE_LOCATION)
                    .request(new PermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            if (all) {
                                Location lastKnownLocation = LocationUtils.getLastKnownLocation(AppApplication.getApplication());
                                if (lastKnownLocation != null) {
                                    AppConfig.getInstance().setLongitude(lastKnownLocation.getLongitude() + "");
                                    AppConfig.getInstance().setLatitude(lastKnownLocation.getLatitude() + "");
                                    EasyConfig.getInstance().addParam("longitude", lastKnownLocation.getLongitude() + "");
                                    EasyConfig.getInstance().addParam("latitude", lastKnownLocation.getLatitude() + "");
                                }
                                Intent intent = new Intent();
                                intent.putExtra("name", "通过");
                                intent.putExtra("version", bean.getVersion() + "");
                                intent.putExtra("instId", instId);
                                intent.putExtra("auditButtonEnum", "AUDIT_PASS");
                                intent.setClass(InspectionFormActivity.this, RemarkActivity.class);
                                // As with reject, only RESULT_OK finishes this screen.
                                startActivityForResult(intent, (resultCode, data) -> {
                                    if (resultCode == RESULT_OK) {
                                        finish();
                                    }
                                });

                            }
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            // Permanent denial opens the permission settings after 3000 ms; a
                            // plain denial only shows a toast.
                            if (never) {
                                ToastUtils.show("定位权限获取失败,将无法进行当前操作，请手动授予定位权限");
                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        XXPermissions.startPermissionActivity(InspectionFormActivity.this, permissions);
                                    }
                                }, 3000);
                            } else {
                                ToastUtils.show("定位权限获取失败,将无法进行当前操作");
                            }
                        }
                    });

        }
        // Tapping ll_sbg hides the expanded ll_open area and shows shal_no; tapping shal_no does
        // the reverse.
        if (view == mLlSbg) {
            mLlOpen.setVisibility(View.GONE);
            mShalNo.setVisibility(View.VISIBLE);
        }
        if (view == mShalNo) {
            mLlOpen.setVisibility(View.VISIBLE);
            mShalNo.setVisibility(View.GONE);
        }
    }

    /**
     * Same location permission step as the audit buttons, then dispatches on the clicked item's
     * task-button code.
     */
    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        XXPermissions.with(this)
                .permission(Permission.ACCESS_FINE_LOCATION, Permission.ACCESS_COARSE_LOCATION)
                .request(new PermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // A partial grant does nothing, as in onClick.
                        if (all) {
                            Location lastKnownLocation = LocationUtils.getLastKnownLocation(AppApplication.getApplication());
                            if (lastKnownLocation != null) {
                                AppConfig.getInstance().setLongitude(lastKnownLocation.getLongitude() + "");
                                AppConfig.getInstance().setLatitude(lastKnownLocation.getLatitude() + "");
                                EasyConfig.getInstance().addParam("longitude", lastKnownLocation.getLongitude() + "");
                                EasyConfig.getInstance().addParam("latitude", lastKnownLocation.getLatitude() + "");
                            }
                            // The text button only opens TestResultActivity for this instance.
                            if ("TASK_BUTTON_TEXT".equals(madapter.getItem(position).getTaskButtonEnum().getCode())) {
                                Intent intent = new Intent();
                                intent.putExtra("instId", instId);
                                intent.setClass(InspectionFormActivity.this, TestResultActivity.class);
                                startActivity(intent);
                            } else if ("TASK_BUTTON_SIGN".equals(madapter.getItem(position).getTaskButtonEnum().getCode())) {
                                // Nothing happens until the user's signature and seal data
                                // has loaded.
                                if (beanData == null) {
                                    return;
                                }
                                // Set before the signature check, so it changes even when the
                                // dialog path is taken. OpenFace and the callbacks after it read
                                // this field.
                                TaskButtonEnum = "TASK_BUTTON_SIGN";
                                // Signing needs the user's signature data; without it a dialog
                                // offers a single action that opens MineInfoActivity.
                                if (beanData.getSignCO() != null) {
                                    OpenFace();
                                } else {
                                    new CommonUseDialog.Builder(getContext())
                                            .setHint("您当前还未申请签名信息,请前去申请")
                                            .setLeftContent("马上去")
                                            .setRightContent(null)
                                            .setListener(new CommonUseDialog.OnListener() {
                                                @Override
                                                public void onCompleted(BaseDialog dialog) {
                                                    // Opening MineInfoActivity pauses this screen, and
                                                    // onResume fetches beanData again on return.
                                                    startActivity(MineInfoActivity.class);
                                                }

                                                @Override
                                                public void onCancel(BaseDialog dialog) {

                                                }
                                            })
                                            .show();
                                }
                            } else if ("TASK_BUTTON_STAMP_GR".equals(madapter.getItem(position).getTaskButtonEnum().getCode())) {
                                if (beanData == null) {
                                    return;
                                }
                                // Same gate as signing, but the personal seal must exist.
                                TaskButtonEnum = "TASK_BUTTON_STAMP_GR";
                                if (beanData.getSeal() != null) {
                                    OpenFace();
                                } else {
                                    new CommonUseDialog.Builder(getContext())
                                            .setHint("您当前还未添加印章信息,请前去添加")
                                            .setLeftContent("马上去")
                                            .setRightContent(null)
                                            .setListener(new CommonUseDialog.OnListener() {
                                                @Override
                                                public void onCompleted(BaseDialog dialog) {
                                                    // Opens MineInfoActivity; returning resumes this
                                                    // screen, which fetches the seal data again.
                                                    startActivity(MineInfoActivity.class);

                                                }

                                                @Override
                                                public void onCancel(BaseDialog dialog) {

                                                }
                                            })
                                            .show();
                                }
                            } else if ("TASK_BUTTON_STAMP_GS".equals(madapter.getItem(position).getTaskButtonEnum().getCode())) {
                                // Company and project stamps do not check beanData and go straight
                                // to the face check. Codes not handled here do nothing after the
                                // location step.
                                TaskButtonEnum = "TASK_BUTTON_STAMP_GS";
                                OpenFace();
                            } else if ("TASK_BUTTON_STAMP_XM".equals(madapter.getItem(position).getTaskButtonEnum().getCode())) {
                                TaskButtonEnum = "TASK_BUTTON_STAMP_XM";
                                OpenFace();
                            }
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        if (never) {
                            ToastUtils.show("定位权限获取失败,将无法进行当前操作，请手动授予定位权限");
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    XXPermissions.startPermissionActivity(InspectionFormActivity.this, permissions);
                                }
                            }, 3000);
                        } else {
                            ToastUtils.show("定位权限获取失败,将无法进行当前操作");
                        }
                    }
                });

    }


    /**
     * Installs the listener on the face SDK singleton, replacing any earlier one, so every
     * OpenFace call sets it again.
     */
    private void comparisonFace() {
        // The listener receives the face SDK's network request. It uploads the action_video field
        // together with the task button held at that moment.
        YtSDKKit.getInstance().setCurrentNetworkListener((url, body, headers, parser) -> {
            try {
                JSONObject jsonData = new JSONObject(body);
                // A body without action_video throws JSONException, which is only printed, so
                // nothing is uploaded and no message is shown.
                String actionVideo = jsonData.getString("action_video");
                Map<String, String> map = new HashMap<String, String>();
                map.put("extra", actionVideo);
                // TaskButtonEnum is read when the SDK sends its request and passed on as a
                // parameter, so the comparison result is tied to that value.
                uploadFaceBase64(actionVideo, TaskButtonEnum);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * POST of the liveness video for face comparison. Null data or a result that is not passed
     * shows a centered toast with the face_dialog layout asking for a new face scan; a passed
     * result hands its ticket to putKey.
     */
    private void uploadFaceBase64(String actionVideo, String taskButtonEnum) {
        EasyHttp.post(this)
                .api(new ComparisonFaceApi().setActionVideo(actionVideo))
                .request(new HttpCallback<HttpData<ComparisonFaceApi.Bean>>(this) {
                    @Override
                    public void onSucceed(HttpData<ComparisonFaceApi.Bean> result) {
                        if (result.getData() == null) {
                            ToastUtils.setView(R.layout.face_dialog);
                            ToastUtils.setGravity(Gravity.CENTER);
                            ToastUtils.show("人脸比对失败,请重新打开扫脸界面");
                            return;
                        }
                        if (result.getData().isPassed()) {
                            putKey(result.getData().getTicket(), taskButtonEnum);
                        } else {
                            // Same centered toast as the null-data case, for a comparison that did
                            // not pass.
                            ToastUtils.setView(R.layout.face_dialog);
                            ToastUtils.setGravity(Gravity.CENTER);
                            ToastUtils.show("人脸比对失败,请重新打开扫脸界面");
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        // Failures go to HttpCallback's default handling; nothing is retried.
                        super.onFail(e);
                    }
                });
    }

    /**
     * Collects the fields of every task button whose code equals the TaskButtonEnum field. With
     * buttons [SIGN with f1, f2; STAMP_GS with f3] and TaskButtonEnum SIGN, list is [f1, f2]; two
     * buttons with the same code would add both field lists. The face ticket goes as paramJson,
     * with the taskButtonEnum parameter, the form version and instId.
     */
    private void putKey(String paramJson, String taskButtonEnum) {
        List<FormDetitleApi.Bean.BpmRunTaskButtonCOSDTO.BpmRunFieldCOSDTO> list = new ArrayList<>();
        for (FormDetitleApi.Bean.BpmRunTaskButtonCOSDTO button : bean.getBpmRunTaskButtonCOS()) {
            if (button.getTaskButtonEnum().getCode().equals(TaskButtonEnum)) {
                list.addAll(button.getBpmRunFieldCOS());
            }
        }
        EasyHttp.post(this)
                .api(new StampApi()
                        .setBpmInstRunFields(list)
                        .setParamJson(paramJson)
                        .setTaskButtonEnum(taskButtonEnum)
                        .setVersion(bean.getVersion() + "")
                        .setInstId(instId))
                .request(new HttpCallback<HttpData<StampApi.Bean>>(this) {
                    @Override
                    public void onSucceed(HttpData<StampApi.Bean> result) {
                        // The success toast follows the TaskButtonEnum field; at most one branch
                        // matches, since the codes differ.
                        if ("TASK_BUTTON_SIGN".equals(TaskButtonEnum)) {
                            ToastUtils.setView(R.layout.face_dialog);
                            ToastUtils.setGravity(Gravity.CENTER);
                            ToastUtils.show("签字成功,请关闭扫脸界面");
                        }
                        if ("TASK_BUTTON_STAMP_GR".equals(TaskButtonEnum)) {
                            ToastUtils.setView(R.layout.face_dialog);
                            ToastUtils.setGravity(Gravity.CENTER);
                            ToastUtils.show("盖个人章成功,请关闭扫脸界面");
                        }
                        if ("TASK_BUTTON_STAMP_GS".equals(TaskButtonEnum)) {
                            ToastUtils.setView(R.layout.face_dialog);
                            ToastUtils.setGravity(Gravity.CENTER);
                            ToastUtils.show("盖公司章成功,请关闭扫脸界面");
                        }
                        if ("TASK_BUTTON_STAMP_XM".equals(TaskButtonEnum)) {
                            ToastUtils.setView(R.layout.face_dialog);
                            ToastUtils.setGravity(Gravity.CENTER);
                            ToastUtils.show("盖项目章成功,请关闭扫脸界面");
                        }

                        // Fetches the details again so the preview and buttons show the signed or
                        // stamped state.
                        getDetitle();
                    }
                });
    }

    /**
     * comparisonFace runs first, so the network listener is in place before the SDK can send its
     * request.
     */
    private void OpenFace() {
        comparisonFace();
        XXPermissions.with(InspectionFormActivity.this)
                .permission(Permission.CAMERA, Permission.READ_EXTERNAL_STORAGE,
                        Permission.WRITE_EXTERNAL_STORAGE, Permission.RECORD_AUDIO,
                        Permission.READ_PHONE_STATE)
                .request(new PermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // Liveness starts only when camera, storage, audio and phone-state
                        // permissions are all granted; otherwise nothing starts.
                        if (all) {
                            YtSDKKit.getInstance().startProcesssWith(getApplicationContext(), YtSDKKit.YtSDKKitWorkMode.YT_SDK_WM_SILENT_LIVENESS, new YtSDKKit.IYtSDKKitResultListener() {
                                @Override
                                public void onProcessSucceed(HashMap<String, Object> resultDict) {

                                }

                                @Override
                                public void onProcessFailed(int errCode, String errMsg) {
                                    // A failed process is only logged; the user sees no message
                                    // and TaskButtonEnum keeps its value.
                                    Timber.e("识别失败on Process failed code:" + errCode + " msg:" + errMsg);
                                    // 流程出错
                                }
                            });
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        super.onDenied(permissions, never);
                        // Opens the permission settings right after the default handling, whether
                        // or not the denial is permanent.
                        XXPermissions.startPermissionActivity(InspectionFormActivity.this, permissions);
                    }
                });
    }
}
