/*
 * Runs a form that collects a user's personal details, two ID-card photos and one certificate
 * record, then submits them all in one request. initData loads the user's record through
 * UserJWDataApi and fills the form; a rejected record also restores its earlier certificate and
 * photos into the same fields that new uploads write. Each upload posts the picked image through
 * UpdateImageApi and stores the returned id and URL, either in fileId/fileUrl or in one of the two
 * BackBean holders. onClick checks the form in a fixed order, merges the global request params
 * with the form values, and sends them as a JSON PUT to CertificationApi once the user confirms a
 * dialog.
 */
package com.work.site.ui.activity;

import android.text.Editable;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.alibaba.fastjson.JSON;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyConfig;
import com.hjq.http.EasyHttp;
import com.hjq.http.body.JsonBody;
import com.hjq.http.listener.HttpCallback;
import com.hjq.shape.view.ShapeButton;
import com.hjq.shape.view.ShapeCheckBox;
import com.hjq.shape.view.ShapeEditText;
import com.hjq.shape.view.ShapeTextView;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.luck.picture.lib.style.PictureSelectorStyle;
import com.work.site.R;
import com.work.site.app.AppActivity;
import com.work.site.bean.BackBean;
import com.work.site.bean.CertBean;
import com.work.site.bean.UnitBean;
import com.work.site.http.api.CertificationApi;
import com.work.site.http.api.UpdateImageApi;
import com.work.site.http.api.UserJWDataApi;
import com.work.site.http.glide.GlideApp;
import com.work.site.http.model.HttpData;
import com.work.site.ui.dialog.CertificateSelectDialog;
import com.work.site.ui.dialog.CommonUseDialog;
import com.work.site.ui.dialog.PerfectInfoDialog;
import com.work.site.utils.GlideEngine;
import com.work.site.utils.PictureSelectUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import timber.log.Timber;

/**
 * desc   : 实名认证
 */

public class MineInfoCertificationActivity extends AppActivity {
    private AppCompatImageView mImgZhs;
    private LinearLayoutCompat mLlCertification;
    private ShapeEditText mEdtName;
    private ShapeCheckBox mCkMan;
    private ShapeCheckBox mCkGirl;
    /**
     * Gender code sent as "sexEnum". It stays "SEX_MAN" unless the user taps the female box or the
     * loaded record checks it, which switches it to "SEX_WOMAN".
     */
    private String sex="SEX_MAN";
    private ShapeEditText mEdtEml;
    private ShapeEditText mEdtPhone;
    private ShapeEditText mEdtSfz;
    private AppCompatImageView mImgSfzZm;
    private AppCompatImageView mImgSfzFm;
    private ShapeEditText mEdtCertificateName;
    private ShapeEditText mEdtCertificateNumber;
    private ShapeTextView mEdtCertificateTime;
    private AppCompatImageView mImgFujian;
    private  ShapeTextView mTvCeretificationSelect;


    private LinearLayoutCompat mLlFujian;
    private ShapeButton mBtnConfirm;

    /**
     * Id of the chosen certificate type, copied from the selected UnitBean or from a rejected
     * record. Empty means no type has been chosen, and submission stops at the type check.
     */
    private String certType="";
    /**
     * The id and download URL of the uploaded certificate attachment. A successful upload sets
     * them (a rejected record's attachment URL is kept), and an empty fileUrl blocks submission.
     */
    private String fileId="";
    private String fileUrl="";
    /**
     * Zero-padded month and day from the last date pick, kept as two-character strings so the
     * shown date always has the form year-MM-dd.
     */
    private String newMonth="";
    private String newDay="";
    /**
     * The upload callbacks (or a rejected record's photos) fill these ID-card photo holders in
     * place. They are serialized into the request as they are at the moment the user confirms.
     */
    private final BackBean idCardBack= new BackBean();
    private final BackBean idCardFont=new BackBean();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_info_certification;

    }
    /**
     * The four fixed certificate-type options built in initView. The selection dialog hands back a
     * list with its checked flags set, and that list replaces this one.
     */
    private List<UnitBean> unitBeans=new ArrayList<>();
    /**
     * Binds every view, builds the certificate-type options and routes clicks on the interactive
     * views to onClick.
     */
    @Override protected void initView() {
        mImgZhs = findViewById(R.id.img_zhs);
        mLlCertification = findViewById(R.id.ll_certification);
        mEdtName = findViewById(R.id.edt_name);
        mCkMan = findViewById(R.id.ck_man);
        mCkGirl = findViewById(R.id.ck_girl);
        mEdtEml = findViewById(R.id.edt_eml);
        mEdtPhone = findViewById(R.id.edt_phone);
        mEdtSfz = findViewById(R.id.edt_sfz);
        mImgSfzZm = findViewById(R.id.img_sfz_zm);
        mImgSfzFm = findViewById(R.id.img_sfz_fm);
        mEdtCertificateName = findViewById(R.id.edt_Certificate_name);
        mEdtCertificateNumber = findViewById(R.id.edt_Certificate_number);
        mEdtCertificateTime = findViewById(R.id.edt_Certificate_time);
        mImgFujian = findViewById(R.id.img_fujian);
        mLlFujian = findViewById(R.id.ll_fujian);
        mBtnConfirm = findViewById(R.id.btn_confirm);
        mTvCeretificationSelect=findViewById(R.id.tv_ceretification_select);
        // Each option's id is what certType takes and what is sent as certTypeEnum. Its name is
        // only the label shown in mTvCeretificationSelect.
        UnitBean unitBean=new UnitBean();
        unitBean.setName("岗位类证书");
        unitBean.setId("POST");
        unitBeans.add(unitBean);
        UnitBean unitBean1=new UnitBean();
        unitBean1.setName("职称类证书");
        unitBean1.setId("PROFESSION");
        unitBeans.add(unitBean1);
        UnitBean unitBean2=new UnitBean();
        unitBean2.setName("注册类证书");
        unitBean2.setId("REGISTER");
        unitBeans.add(unitBean2);
        UnitBean unitBean3=new UnitBean();
        unitBean3.setName("其它");
        unitBean3.setId("OTHER");
        unitBeans.add(unitBean3);
        // Only the views passed here are matched by the identity checks in onClick. The text
        // fields are absent, so tapping them starts no branch.
        setOnClickListener(mCkGirl, mCkMan,mEdtCertificateTime,mLlFujian,mImgFujian,mBtnConfirm,mLlCertification,mImgSfzZm,mImgSfzFm);
    }

    /**
     * The form starts empty and is filled only when the user-record request succeeds.
     */
    @Override protected void initData() {
        getJwuserData();
    }
/**
 * Requests the user's current record and copies it into the form. The personal fields are always
 * filled, but the certificate and ID-card state is restored only for a rejected record. The
 * confirm button is made visible only in this success callback.
 */
private void getJwuserData(){
        EasyHttp.get(this).api(new UserJWDataApi()).request(new HttpCallback<HttpData<UserJWDataApi.Bean>>(this) {
            @Override public void onSucceed(HttpData<UserJWDataApi.Bean> result) {
                UserJWDataApi.Bean bean=result.getData();
                // a rejected record is pre-filled with the previously submitted certificate data
                if ("RECORDED_FAIL".equals(result.getData().getRecordStatusEnum().getCode())) {
                    GlideApp.with(getContext()).asBitmap().load(bean.getIdCardFont().getFileUrl()).into(mImgSfzZm);
                    GlideApp.with(getContext()).asBitmap().load(bean.getIdCardBack().getFileUrl()).into(mImgSfzFm);
                    mTvCeretificationSelect.setText(bean.getCert().getCertTypeEnum().getInfo());
                    mEdtCertificateName.setText(bean.getCert().getName());
                    // With a prior record loaded, this image is hidden in the same branch that
                    // restores the previous submission.
                    mImgZhs.setVisibility(View.GONE);
                    mEdtCertificateNumber.setText(bean.getCert().getCertCode());
                    mEdtCertificateTime.setText(bean.getCert().getPeriodDate());
                    // Shows the attachment image and hides the add-attachment area, as a
                    // successful upload does. A later tap on the image starts a fresh upload that
                    // replaces fileId and fileUrl.
                    mImgFujian.setVisibility(View.VISIBLE);
                    mLlFujian.setVisibility(View.GONE);
                    GlideApp.with(getContext()).asBitmap().load(bean.getCert().getFileUrl()).into(mImgFujian);
                    // what is shown is also what a resubmission sends
                    idCardFont.setFileId(bean.getIdCardFont().getFileId());
                    idCardFont.setFileUrl(bean.getIdCardFont().getFileUrl());
                    idCardBack.setFileId(bean.getIdCardBack().getFileId());
                    idCardBack.setFileUrl(bean.getIdCardBack().getFileUrl());
                    certType = bean.getCert().getCertTypeEnum().getCode();
                    fileUrl = bean.getCert().getFileUrl();
                    fileId = bean.getCert().getFileId();

                }
                    // Name, email, phone and ID number are filled for every record, rejected or
                    // not.
                    mEdtName.setText(result.getData().getName());
                // With no sex code in the record, neither checkbox is changed here and sex keeps
                // its current value. Any code other than SEX_MAN is treated as female.
                if(result.getData().getSexEnum()!=null){

                    if("SEX_MAN".equals(result.getData().getSexEnum().getCode())){
                        mCkMan.setChecked(true);
                        mCkGirl.setChecked(false);
                    }else{
                        mCkMan.setChecked(false);
                        mCkGirl.setChecked(true);
                        sex="SEX_WOMAN";
                    }
                }


                mEdtEml.setText(bean.getEmail());
                mEdtPhone.setText(bean.getMobile());
                mEdtSfz.setText(bean.getIdCard());
                // Until this point the user has no way, in the shown code, to submit before the
                // record has loaded.
                mBtnConfirm.setVisibility(View.VISIBLE);

            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
            }
        });
    }



    /**
     * A chain of separate ifs, each comparing v by identity with one registered view, so at most
     * one branch does anything for a given click.
     */
    @Override public void onClick(View v) {
        if(v==mEdtCertificateTime){
            // Opens the date picker. The chosen date is written only as display text, and the
            // confirm branch later reads that text as the certificate's period date.
            new PerfectInfoDialog.Builder(this,1949,2100)
                    .setTitle("选择日期")
                    .setListener((dialog, year, month, day) -> {
                        Timber.e(year+"-"+month+"-"+day);
                        newMonth=month+"";
                        newDay=day+"";
                        // Pads single digits so the parts are fixed width. For example, month 3
                        // and day 7 become "03" and "07", while 12 and 25 stay as they are.
                        if(month<10){
                            newMonth="0"+month;
                        }
                        if(day<10){
                            newDay="0"+day;
                        }
                        String newdate=year+"-"+newMonth+"-"+newDay;
                        mEdtCertificateTime.setText(newdate);
                    })
                    .show();
        }
         if(v==mBtnConfirm){
            // Objects.requireNonNull throws if an edit field returns null text instead of treating
            // it as empty. Every value is trimmed, so input made only of spaces counts as empty.
            String name=Objects.requireNonNull(mEdtName.getText()).toString().trim();
            String eml=Objects.requireNonNull(mEdtEml.getText()).toString().trim();
            String phone=Objects.requireNonNull(mEdtPhone.getText()).toString().trim();
            String sfz=Objects.requireNonNull(mEdtSfz.getText()).toString().trim();
            String certificationName=Objects.requireNonNull(mEdtCertificateName.getText()).toString().trim();
            String certificationNumber=Objects.requireNonNull(mEdtCertificateNumber.getText()).toString().trim();
             String certificationTime=mEdtCertificateTime.getText().toString().trim();
             // The checks run top to bottom and the first failure shows its toast and returns. The
             // user therefore sees one problem at a time, and nothing is sent until every check
             // passes.
             if("".equals(name)){
                 toast("请输入姓名");
                 return;
             }
             if("".equals(eml)){
                 toast("请输入邮箱");
                 return;
             }
             if("".equals(phone)){
                 toast("请输入电话");
                 return;
             }
             // Only the exact character count is checked: an 11-character phone and an
             // 18-character ID number pass whatever the characters are.
             if(phone.length()!=11){
                 toast("电话号码格式错误");
                 return;
             }
             if("".equals(sfz)){
                 toast("请输入身份证号码");
                 return;
             }
             if(sfz.length()!=18){
                 toast("身份证格式错误");
                 return;
             }
             // These holders get a URL only from a successful photo upload or a rejected record's
             // photos. A null URL means that side has not been supplied.
             if(idCardFont.getFileUrl()==null){
                 toast("请上传身份证正面照片");
                 return;
             }
             if(idCardBack.getFileUrl()==null){
                 toast("请上传身份证反面照片");
                 return;
             }
             // An empty certType or fileUrl means the user has not yet picked a type or uploaded
             // an attachment in this screen, and no rejected record supplied one.
             if("".equals(certType)){
                 toast("请选择证书类型");
                 return;
             }
             if("".equals(certificationName)){
                 toast("请输入证书名称");
                 return;
             }
             if("".equals(certificationNumber)){
                 toast("请输入证书编号");
                 return;
             }
             if("".equals(certificationTime)){
                 toast("请选择证书有效期");
                 return;
             }
             if("".equals(fileUrl)){
                 toast("请上传证书附件");
                 return;
             }

             // Builds the certificate part of the request from the checked form text together with
             // the type and attachment fields kept on the activity.
             CertBean certBean=new CertBean();
             certBean.setCertCode(certificationNumber);
             certBean.setCertTypeEnum(certType);
             certBean.setFileId(fileId);
             certBean.setFileUrl(fileUrl);
             certBean.setPeriodDate(certificationTime);
             certBean.setName(certificationName);

             // global request params are merged into the JSON body
             HashMap<String, Object> datas = new HashMap<>();
             HashMap<String, Object> globalParams = EasyConfig.getInstance().getParams();
             Set<String> keys = globalParams.keySet();
             for (String key : keys) {
                 datas.put(key, globalParams.get(key));
             }
             // fastjson's JSON.toJSON turns each bean into a JSON structure, so cert, idCardBack
             // and idCardFont are sent as nested objects rather than strings. Form keys are put
             // after the global params, so a global param with the same name is overwritten.
             datas.put("cert",JSON.toJSON(certBean));
             datas.put("email", eml);
             datas.put("idCard", sfz);
             datas.put("mobile", phone);
             datas.put("name", name);
             datas.put("sexEnum",sex);
             datas.put("idCardBack",JSON.toJSON(idCardBack));
             datas.put("idCardFont",JSON.toJSON(idCardFont));

             // The map is built before the dialog opens, so the body holds the values from the
             // moment of the tap. The request is sent only from onCompleted; onCancel does
             // nothing.
             new CommonUseDialog.Builder(getContext()).setHint("基本信息将会上传至建委审核,请确认信息真实性").setLeftContent("确定").setRightContent(null).setListener(new CommonUseDialog.OnListener() {
                 @Override
                 public void onCompleted(BaseDialog dialog) {
                     // PUT with a JSON body built from the map, using this activity as the
                     // callback's owner.
                     EasyHttp.put(MineInfoCertificationActivity.this).api(new CertificationApi())
                             .body(new JsonBody(datas))
                             .request(new HttpCallback<HttpData<CertificationApi.Bean>>(MineInfoCertificationActivity.this) {
                                 @Override
                                 public void onSucceed(HttpData<CertificationApi.Bean> data) {
                                     // The screen closes only on success. On failure the form
                                     // stays as it was, so the user can submit again.
                                     finish();
                                     toast("基本信息已上传,请耐心等待审核");

                                 }

                             });
                 }

                 @Override
                 public void onCancel(BaseDialog dialog) {

                 }
             }).show();


        }

        // Tapping the attachment image and tapping the add-attachment area run the same
        // single-image pick and upload. A new upload replaces the earlier fileId and fileUrl.
        if(v==mImgFujian){
            PictureSelectorStyle selectorStyle = PictureSelectUtils.setStyle(this);
            PictureSelector.create(this)
                    .openGallery(SelectMimeType.ofImage())
                    .setImageEngine(GlideEngine.createGlideEngine())
                    .setSelectorUIStyle(selectorStyle)
                    .setMaxSelectNum(1)
                    .isPreviewImage(true)
                    .isPreviewVideo(false)
                    .setCompressEngine(new PictureSelectUtils.ImageCompressImgEngine())
                    .isWithSelectVideoImage(true)

                    .forResult(new OnResultCallbackListener<LocalMedia>() {
                        @Override public void onResult(ArrayList<LocalMedia> result) {
                            // Uploads the compressed file when the compressor produced a path,
                            // otherwise the original file. Only element 0 is read because the
                            // picker allows one selection.
                            EasyHttp.post(MineInfoCertificationActivity.this).api((new UpdateImageApi())
                                    .setImage(new File(result.get(0).getCompressPath() == null ? result.get(0).getRealPath() : result.get(0).getCompressPath()))
                            ).request(new HttpCallback<HttpData<UpdateImageApi.Bean>>(MineInfoCertificationActivity.this){
                                @Override public void onSucceed(HttpData<UpdateImageApi.Bean> data) {
                                    // The stored values change only after the server accepts the
                                    // upload. A cancelled pick or a failed upload leaves the
                                    // previous attachment in place.
                                    GlideApp.with(getActivity()).load(data.getData().getDownloadUrl()).into(mImgFujian);
                                    fileId=data.getData().getId();
                                    fileUrl=data.getData().getDownloadUrl();
                                    mLlFujian.setVisibility(View.GONE);
                                    mImgFujian.setVisibility(View.VISIBLE);


                                }
                            });

                        }

                        @Override
                        public void onCancel() {

                        }
                    });

        }
        // Same flow as the attachment image branch. After success this area is hidden and the
        // image is shown, so later taps go through the image branch.
        if(v==mLlFujian){
            PictureSelectorStyle selectorStyle = PictureSelectUtils.setStyle(this);
            PictureSelector.create(this)
                    .openGallery(SelectMimeType.ofImage())
                    .setImageEngine(GlideEngine.createGlideEngine())
                    .setSelectorUIStyle(selectorStyle)
                    .setMaxSelectNum(1)
                    .isPreviewImage(true)
                    .isPreviewVideo(false)
                    .setCompressEngine(new PictureSelectUtils.ImageCompressImgEngine())
                    .isWithSelectVideoImage(true)

                    .forResult(new OnResultCallbackListener<LocalMedia>() {
                        @Override public void onResult(ArrayList<LocalMedia> result) {
                            EasyHttp.post(MineInfoCertificationActivity.this).api((new UpdateImageApi())
                                    .setImage(new File(result.get(0).getCompressPath() == null ? result.get(0).getRealPath() : result.get(0).getCompressPath()))
                            ).request(new HttpCallback<HttpData<UpdateImageApi.Bean>>(MineInfoCertificationActivity.this){
                                @Override public void onSucceed(HttpData<UpdateImageApi.Bean> data) {
                                    GlideApp.with(getActivity()).load(data.getData().getDownloadUrl()).into(mImgFujian);
                                    fileId=data.getData().getId();
                                    fileUrl=data.getData().getDownloadUrl();
                                    mLlFujian.setVisibility(View.GONE);
                                    mImgFujian.setVisibility(View.VISIBLE);


                                }
                            });

                        }

                        @Override
                        public void onCancel() {

                        }
                    });

        }
        // The two checkboxes work as one exclusive pair: tapping either one checks it, unchecks
        // the other and sets the matching code in sex.
        if(v==mCkGirl){
            assert mCkGirl != null;
            mCkGirl.setChecked(true);
            mCkMan.setChecked(false);
            sex="SEX_WOMAN";
        }
        if(v==mCkMan){
            assert mCkMan != null;
            mCkMan.setChecked(true);
            mCkGirl.setChecked(false);
            sex="SEX_MAN";

        }
        // Front ID-card photo. Its upload writes only idCardFont, and the preview is loaded into
        // the image that was tapped.
        if(v==mImgSfzZm){

            PictureSelectorStyle selectorStyle = PictureSelectUtils.setStyle(this);
            PictureSelector.create(this)
                    .openGallery(SelectMimeType.ofImage())
                    .setImageEngine(GlideEngine.createGlideEngine())
                    .setSelectorUIStyle(selectorStyle)
                    .setMaxSelectNum(1)
                    .isPreviewImage(true)
                    .isPreviewVideo(false)
                    .setCompressEngine(new PictureSelectUtils.ImageCompressImgEngine())
                    .isWithSelectVideoImage(true)

                    .forResult(new OnResultCallbackListener<LocalMedia>() {
                        @Override public void onResult(ArrayList<LocalMedia> result) {
                            EasyHttp.post(MineInfoCertificationActivity.this).api((new UpdateImageApi())
                                    .setImage(new File(result.get(0).getCompressPath() == null ? result.get(0).getRealPath() : result.get(0).getCompressPath()))
                            ).request(new HttpCallback<HttpData<UpdateImageApi.Bean>>(MineInfoCertificationActivity.this){
                                @Override public void onSucceed(HttpData<UpdateImageApi.Bean> data) {
                                    GlideApp.with(getActivity()).load(data.getData().getDownloadUrl()).into(mImgSfzZm);
                                    // Both id and URL are replaced together, so the holder never
                                    // mixes a new URL with an old id or the id of a rejected
                                    // record.
                                    idCardFont.setFileId(data.getData().getId());
                                    idCardFont.setFileUrl(data.getData().getDownloadUrl());


                                }
                            });

                        }

                        @Override
                        public void onCancel() {

                        }
                    });

        }
        // Back ID-card photo, the same flow as the front photo but filling idCardBack and
        // mImgSfzFm.
        if(v==mImgSfzFm){
            PictureSelectorStyle selectorStyle = PictureSelectUtils.setStyle(this);
            PictureSelector.create(this)
                    .openGallery(SelectMimeType.ofImage())
                    .setImageEngine(GlideEngine.createGlideEngine())
                    .setSelectorUIStyle(selectorStyle)
                    .setMaxSelectNum(1)
                    .isPreviewImage(true)
                    .isPreviewVideo(false)
                    .setCompressEngine(new PictureSelectUtils.ImageCompressImgEngine())
                    .isWithSelectVideoImage(true)

                    .forResult(new OnResultCallbackListener<LocalMedia>() {
                @Override public void onResult(ArrayList<LocalMedia> result) {
                    EasyHttp.post(MineInfoCertificationActivity.this).api((new UpdateImageApi())
                            .setImage(new File(result.get(0).getCompressPath() == null ? result.get(0).getRealPath() : result.get(0).getCompressPath()))
                    ).request(new HttpCallback<HttpData<UpdateImageApi.Bean>>(MineInfoCertificationActivity.this){
                        @Override public void onSucceed(HttpData<UpdateImageApi.Bean> data) {
                            GlideApp.with(getActivity()).load(data.getData().getDownloadUrl()).into(mImgSfzFm);
                            idCardBack.setFileId(data.getData().getId());
                            idCardBack.setFileUrl(data.getData().getDownloadUrl());


                        }
                    });

                }

                @Override
                public void onCancel() {

                }
            });

        }
        // Opens the type list with the current options, so checked flags returned from an earlier
        // pick are passed back in.
        if(v==mLlCertification){
            new CertificateSelectDialog.Builder(this)
                    .setTitle("证书类型")
                    .setList(unitBeans)
                    .setListener(new CertificateSelectDialog.OnListener() {
                        @Override
                        public void onInit(BaseDialog dialog) {

                        }

                        @Override
                        public void onCompleted(BaseDialog dialog, List mList) {
                            // The returned list replaces the field, so its checked flags carry
                            // over to the next time the dialog opens.
                            unitBeans=mList;
                            // Scans the whole list. If several items are checked, the last one
                            // decides certType and the label. If none is checked, both keep their
                            // previous values.
                            for (int i = 0; i < unitBeans.size(); i++) {
                                if(unitBeans.get(i).isIsck()){
                                    certType=unitBeans.get(i).getId();
                                    mTvCeretificationSelect.setText(unitBeans.get(i).getName());
                                }
                            }
                        }
                    })
                    .show();
                }
            }

    }
