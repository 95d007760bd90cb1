/*
 * Collects an applicant's name, ID number, company, post and optional projects, then submits them
 * in one request. The company comes back as a result from ChooseCompanyActivity. Choosing one
 * resets the post and project picks and fetches that company's posts and projects through
 * getPostList and getProjectList, whose responses replace postList and projectList. The post and
 * project dialogs read those lists and write the choice into postId and projectIdList. onClick
 * checks every required field before posting PutProjectDataApi, and setSeleView moves a
 * highlighted stroke onto one input at a time as focus or clicks move.
 */
package com.work.site.ui.activity;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.hjq.base.BaseDialog;
import com.hjq.bar.TitleBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeButton;
import com.hjq.shape.view.ShapeEditText;
import com.hjq.shape.view.ShapeTextView;
import com.work.site.R;
import com.work.site.aop.SingleClick;
import com.work.site.app.AppActivity;
import com.work.site.http.api.PostApi;
import com.work.site.http.api.ProjectApi;
import com.work.site.http.api.PutProjectDataApi;
import com.work.site.http.model.HttpData;
import com.work.site.http.model.HttpListData;
import com.work.site.manager.InputTextManager;
import com.work.site.ui.dialog.PostDialog;
import com.work.site.ui.dialog.ProjectDialog;

import java.util.ArrayList;
import java.util.List;

public class ApplyProjectActivity extends AppActivity {


    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_project;
    }

    private TitleBar mBar;
    private ShapeEditText mEtName;
    private ShapeEditText mEdSFZ;
    private ShapeButton mBtnConfirm;
    private ShapeLinearLayout mLlPost;
    private ShapeLinearLayout mLlProjct;
    ShapeTextView mTvCompany;
    AppCompatTextView mTvPost;
    AppCompatTextView mTvProject;
    /**
     * IDs of the projects ticked in the project dialog. Rebuilt each time that dialog completes
     * and emptied when the company changes or its project list arrives; sent as they are and may
     * be empty.
     */
    List<String> projectIdList = new ArrayList<>();
    /**
     * Id of the chosen post, where an empty string means none. While it is empty submission is
     * refused, and it is emptied again whenever the company changes or its posts load.
     */
    String postId = "";
    /**
     * Set only from ChooseCompanyActivity's result. While it is empty the post and project rows do
     * nothing and submission is refused.
     */
    String companyId = "";
    /**
     * Posts of the current company as delivered to getPostList. The field is replaced rather than
     * refilled, so the isselect flags live on the response's list.
     */
    List<PostApi.Bean> postList = new ArrayList<>();
    /**
     * Projects of the current company. The project dialog's choice is read back from each bean's
     * isSelect flag, so this list carries the selection.
     */
    List<ProjectApi.Bean> projectList = new ArrayList<>();

    /**
     * Binds the views and wires focus and click handling. The two text fields move the highlight
     * through setSeleView when they gain focus, since they are not routed through onClick.
     */
    @Override
    protected void initView() {
        mBar = findViewById(R.id.bar);
        mEtName = findViewById(R.id.et_name);
        mEdSFZ = findViewById(R.id.ed_SFZ);
        mTvCompany = findViewById(R.id.tv_company);
        mLlPost = findViewById(R.id.ll_post);
        mLlProjct = findViewById(R.id.ll_projct);
        mBtnConfirm = findViewById(R.id.btn_confirm);
        mTvPost = findViewById(R.id.tv_post);
        mTvProject = findViewById(R.id.tv_project);
        // Only gaining focus acts. Losing it does nothing, and the next call to setSeleView clears
        // this field's stroke.
        mEtName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    setSeleView(1);
                }
            }
        });
        mEdSFZ.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    setSeleView(2);
                }
            }
        });
        // The company label, both rows and the confirm button all route to onClick, which tells
        // them apart by comparing the view.
        setOnClickListener(mTvCompany, mLlPost, mLlProjct, mBtnConfirm);
    }

    /**
     * Registers both text fields with InputTextManager and makes mBtnConfirm the main view it
     * manages, so the button follows what is typed in mEtName and mEdSFZ. The checks in onClick
     * still run on every press.
     */
    @Override
    protected void initData() {
        // 输入监听
        InputTextManager.with(this)
                .addView(mEtName)
                .addView(mEdSFZ)
                .setAlpha(true)
                .setMain(mBtnConfirm)
                .build();
    }

    @SingleClick
    @Override
    public void onClick(View view) {

        // Each branch below compares the view independently, so a click matches at most one of
        // them.
        if (view == mBtnConfirm) {
            String name = mEtName.getText().toString().trim();
            String sfz = mEdSFZ.getText().toString().trim();
            // The checks use the trimmed name and ID number, as the request below sends them.
            if (name.equals("")) {
                toast("请输入姓名");
                return;
            }
            // Only the length is checked, so any 18 characters pass, for example 17 digits plus a
            // letter, while 17 or 19 characters are refused.
            if (sfz.length() != 18) {
                toast("请输入正确的身份证号");
                return;
            }
            // Projects are not checked, so a submission with an empty projectIdList goes through
            // once company and post are set.
            if (companyId.equals("")) {
                toast("请选择公司");
                return;
            }

            if (postId.equals("")) {
                toast("请选择岗位");
                return;
            }
            EasyHttp.post(this)
                    .api(new PutProjectDataApi()
                            .setCompanyId(companyId)
                            .setProjectIds(projectIdList)
                            .setPostId(postId)
                            .setName(mEtName.getText().toString().trim())
                            .setIdCard(mEdSFZ.getText().toString().trim()))
                    .request(new HttpCallback<HttpData<PutProjectDataApi.Bean>>(ApplyProjectActivity.this) {

                        @Override
                        public void onSucceed(HttpData<PutProjectDataApi.Bean> data) {
                            // A delivered response can still report failure. In that case the
                            // server's message is shown and the form stays open for another try.
                            if (data.isSuccess()) {
                                // RESULT_OK tells the launching screen that an application was
                                // sent. The toast after finish still shows, because finish only
                                // schedules the close.
                                setResult(RESULT_OK);
                                finish();
                                toast("您已发起该公司申请,请耐心等待审核");
                            } else {
                                toast(data.getErrMessage());
                            }
                        }

                        @Override
                        public void onFail(Exception e) {
                            super.onFail(e);
                        }
                    });

        }

        // Picking a company is the first step, because the post and project rows stay inert until
        // it returns a result.
        if (view == mTvCompany) {
            setSeleView(3);
            Intent intent = new Intent();
            intent.setClass(this, ChooseCompanyActivity.class);
            // The callback runs once ChooseCompanyActivity finishes; the highlight has already
            // moved to the company label.
            startActivityForResult(intent, new OnActivityCallback() {
                @Override
                public void onActivityResult(int resultCode, Intent data) {
                    // Any other result, such as backing out of the picker, leaves the current
                    // company and all picks untouched.
                    if (resultCode == RESULT_OK) {
                        // The display name and id are read under the keys "name" and "companyId",
                        // so these must match what ChooseCompanyActivity puts in its result.
                        String companyName = data.getStringExtra("name");
                        companyId = data.getStringExtra("companyId");
                        mTvCompany.setText(companyName);
                        // Posts and projects depend on the company, so both lists are reloaded.
                        // The previous company's posts and projects, and those chosen, are dropped
                        // here, even if a reload fails; the callbacks also reset their labels.
                        postList.clear();
                        projectList.clear();
                        postId = "";
                        projectIdList.clear();
                        getPostList(companyId);
                        getProjectList(companyId);
                    }
                }
            });
        }

        // setSeleView(4) already ignores this click without a company, and the return below keeps
        // the dialog from opening over the still-empty initial list.
        if (view == mLlPost) {
            setSeleView(4);
            if (companyId.equals("")) {
                return;
            }
            new PostDialog.Builder(this)
                    .setTitle("选择岗位")
                    .setList(postList)
                    .setListener(new PostDialog.OnListener() {

                        @Override
                        public void onCompleted(BaseDialog dialog, String pName, String pId) {
                            // The dialog returns the chosen name and id. The label switches from
                            // the grey placeholder colour to the filled text colour.
                            mTvPost.setText(pName);
                            mTvPost.setTextColor(getResources().getColor(R.color.color_333333));
                            postId = pId;
                            // With no beans to mark, only the label and postId change.
                            if (postList == null || postList.size() == 0) {
                                return;
                            } else {
                                // Marks each bean whose id equals pId and unmarks every other, so
                                // choosing "7" after "3" leaves only the "7" bean flagged and
                                // postList records the current choice.
                                for (PostApi.Bean bean : postList) {
                                    if (bean.getId().equals(pId)) {
                                        bean.setIsselect(true);
                                    } else {
                                        bean.setIsselect(false);
                                    }
                                }
                            }
                        }

                    })
                    .show();

        }
        if (view == mLlProjct) {
            setSeleView(5);
            if (companyId.equals("")) {
                return;
            }
            new ProjectDialog.Builder(this)
                    .setTitle("选择项目")
                    .setList(projectList)
                    .setListener(new ProjectDialog.OnListener() {

                        @Override
                        public void onCompleted(BaseDialog dialog, List list) {
                            // The list argument is ignored. The choice is rebuilt from the
                            // isSelect flags on projectList, the same list handed to the dialog.
                            projectIdList.clear();
                            String projectName = "";
                            for (int i = 0; i < projectList.size(); i++) {
                                if (projectList.get(i).isSelect()) {
                                    // Builds the label with a trailing comma: ticking A and B
                                    // gives "A,B,". Ticking nothing leaves both the label and
                                    // projectIdList empty.
                                    projectName = projectName + projectList.get(i).getName() + ",";
                                    projectIdList.add(projectList.get(i).getId());
                                }
                            }
                            mTvProject.setText(projectName);
                            mTvProject.setTextColor(getResources().getColor(R.color.color_333333));

                        }


                    })
                    .show();

        }

    }

    /**
     * Fetches the projects of companyId. On success it discards the current project list and
     * selection and shows the placeholder label again. It is started together with getPostList,
     * and nothing orders the two responses.
     */
    final void getProjectList(String companyId) {
        EasyHttp.get(this)
                .api(new ProjectApi().setCompanyId(companyId))
                .request(new HttpCallback<HttpListData<ProjectApi.Bean>>(this) {
                    @Override
                    public void onSucceed(HttpListData<ProjectApi.Bean> data) {
                        // The old list object is emptied first, then the field is pointed at the
                        // response's list, so afterwards projectList holds exactly what the server
                        // sent.
                        projectList.clear();
                        projectIdList.clear();
                        projectList = data.getData();
                        // Placeholder text in the grey colour, matching the state where no project
                        // is chosen.
                        mTvProject.setText("关联项目");
                        mTvProject.setTextColor(getResources().getColor(R.color.color_8C8C8C));


                    }

                    // Failure handling is left to HttpCallback's default. Nothing is reset here,
                    // so a failed load leaves the lists as the company callback emptied them.
                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }
                });

    }


    /**
     * Fetches the posts of companyId in the same way: the response replaces postList, the label
     * returns to the grey placeholder and postId is cleared.
     */
    final void getPostList(String companyId) {
        EasyHttp.get(this)
                .api(new PostApi().setCompanyId(companyId))
                .request(new HttpCallback<HttpListData<PostApi.Bean>>(this) {
                    @Override
                    public void onSucceed(HttpListData<PostApi.Bean> data) {
                        postList.clear();
                        postList = data.getData();
                        mTvPost.setText("选择岗位");
                        mTvPost.setTextColor(getResources().getColor(R.color.color_8C8C8C));
                        // Clearing postId here as well as in the company callback means submission
                        // needs a fresh post pick after every successful load.
                        postId = "";
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }
                });
    }


    /**
     * Moves the blue stroke of width 1 onto one input: 1 name, 2 ID number, 3 company, 4 post row,
     * 5 project row. Every other input gets stroke width 0 over the f3f3f3 fill, and any other
     * type changes nothing.
     */
    private void setSeleView(int type) {
        if (type == 1) {
            // Type 1 only sets the stroke on mEtName and leaves its fill as it was.
            mEtName.getShapeDrawableBuilder()
                    .setStrokeColor(ContextCompat.getColor(getContext(), R.color.color_1079CE))
                    .setStrokeWidth(1)
                    .intoBackground();
            mEdSFZ.getShapeDrawableBuilder()
                    .setStrokeColor(ContextCompat.getColor(getContext(), R.color.color_1079CE))
                    .setStrokeWidth(0)
                    .setSolidColor(ContextCompat.getColor(getContext(), R.color.color_f3f3f3))
                    .intoBackground();
            mTvCompany.getShapeDrawableBuilder()
                    .setStrokeColor(ContextCompat.getColor(getContext(), R.color.color_1079CE))
                    .setStrokeWidth(0)
                    .setSolidColor(ContextCompat.getColor(getContext(), R.color.color_f3f3f3))
                    .intoBackground();
            mLlPost.getShapeDrawableBuilder()
                    .setStrokeColor(ContextCompat.getColor(getContext(), R.color.color_1079CE))
                    .setStrokeWidth(0)
                    .setSolidColor(ContextCompat.getColor(getContext(), R.color.color_f3f3f3))
                    .intoBackground();
            mLlProjct.getShapeDrawableBuilder()
                    .setStrokeColor(ContextCompat.getColor(getContext(), R.color.color_1079CE))
                    .setStrokeWidth(0)
                    .setSolidColor(ContextCompat.getColor(getContext(), R.color.color_f3f3f3))
                    .intoBackground();
        }

        if (type == 2) {
            mEtName.getShapeDrawableBuilder()
                    .setStrokeColor(ContextCompat.getColor(getContext(), R.color.color_1079CE))
                    .setStrokeWidth(0)
                    .setSolidColor(ContextCompat.getColor(getContext(), R.color.color_f3f3f3))
                    .intoBackground();
            mEdSFZ.getShapeDrawableBuilder()
                    .setStrokeColor(ContextCompat.getColor(getContext(), R.color.color_1079CE))
                    .setStrokeWidth(1)
                    .setSolidColor(ContextCompat.getColor(getContext(), R.color.color_f3f3f3))
                    .intoBackground();
            mTvCompany.getShapeDrawableBuilder()
                    .setStrokeColor(ContextCompat.getColor(getContext(), R.color.color_1079CE))
                    .setStrokeWidth(0)
                    .setSolidColor(ContextCompat.getColor(getContext(), R.color.color_f3f3f3))
                    .intoBackground();
            mLlPost.getShapeDrawableBuilder()
                    .setStrokeColor(ContextCompat.getColor(getContext(), R.color.color_1079CE))
                    .setStrokeWidth(0)
                    .setSolidColor(ContextCompat.getColor(getContext(), R.color.color_f3f3f3))
                    .intoBackground();
            mLlProjct.getShapeDrawableBuilder()
                    .setStrokeColor(ContextCompat.getColor(getContext(), R.color.color_1079CE))
                    .setStrokeWidth(0)
                    .setSolidColor(ContextCompat.getColor(getContext(), R.color.color_f3f3f3))
                    .intoBackground();
        }

        if (type == 3) {
            mEtName.getShapeDrawableBuilder()
                    .setStrokeColor(ContextCompat.getColor(getContext(), R.color.color_1079CE))
                    .setStrokeWidth(0)
                    .setSolidColor(ContextCompat.getColor(getContext(), R.color.color_f3f3f3))
                    .intoBackground();
            mEdSFZ.getShapeDrawableBuilder()
                    .setStrokeColor(ContextCompat.getColor(getContext(), R.color.color_1079CE))
                    .setStrokeWidth(0)
                    .setSolidColor(ContextCompat.getColor(getContext(), R.color.color_f3f3f3))
                    .intoBackground();
            mTvCompany.getShapeDrawableBuilder()
                    .setStrokeColor(ContextCompat.getColor(getContext(), R.color.color_1079CE))
                    .setStrokeWidth(1)
                    .setSolidColor(ContextCompat.getColor(getContext(), R.color.color_f3f3f3))
                    .intoBackground();
            mLlPost.getShapeDrawableBuilder()
                    .setStrokeColor(ContextCompat.getColor(getContext(), R.color.color_1079CE))
                    .setStrokeWidth(0)
                    .setSolidColor(ContextCompat.getColor(getContext(), R.color.color_f3f3f3))
                    .intoBackground();
            mLlProjct.getShapeDrawableBuilder()
                    .setStrokeColor(ContextCompat.getColor(getContext(), R.color.color_1079CE))
                    .setStrokeWidth(0)
                    .setSolidColor(ContextCompat.getColor(getContext(), R.color.color_f3f3f3))
                    .intoBackground();
        }

        // Without a company the post row is not highlighted and the earlier highlight stays,
        // matching onClick, which ignores the row until a company is chosen.
        if (type == 4) {
            if (companyId.equals("")) {
                return;
            }
            mEtName.getShapeDrawableBuilder()
                    .setStrokeColor(ContextCompat.getColor(getContext(), R.color.color_1079CE))
                    .setStrokeWidth(0)
                    .setSolidColor(ContextCompat.getColor(getContext(), R.color.color_f3f3f3))
                    .intoBackground();
            mEdSFZ.getShapeDrawableBuilder()
                    .setStrokeColor(ContextCompat.getColor(getContext(), R.color.color_1079CE))
                    .setStrokeWidth(0)
                    .setSolidColor(ContextCompat.getColor(getContext(), R.color.color_f3f3f3))
                    .intoBackground();
            mTvCompany.getShapeDrawableBuilder()
                    .setStrokeColor(ContextCompat.getColor(getContext(), R.color.color_1079CE))
                    .setStrokeWidth(0)
                    .setSolidColor(ContextCompat.getColor(getContext(), R.color.color_f3f3f3))
                    .intoBackground();
            mLlPost.getShapeDrawableBuilder()
                    .setStrokeColor(ContextCompat.getColor(getContext(), R.color.color_1079CE))
                    .setStrokeWidth(1)
                    .setSolidColor(ContextCompat.getColor(getContext(), R.color.color_f3f3f3))
                    .intoBackground();
            mLlProjct.getShapeDrawableBuilder()
                    .setStrokeColor(ContextCompat.getColor(getContext(), R.color.color_1079CE))
                    .setStrokeWidth(0)
                    .setSolidColor(ContextCompat.getColor(getContext(), R.color.color_f3f3f3))
                    .intoBackground();
        }

        // Same guard as type 4: the project row is highlighted only once a company is set.
        if (type == 5) {
            if (companyId.equals("")) {
                return;
            }
            mEtName.getShapeDrawableBuilder()
                    .setStrokeColor(ContextCompat.getColor(getContext(), R.color.color_1079CE))
                    .setStrokeWidth(0)
                    .setSolidColor(ContextCompat.getColor(getContext(), R.color.color_f3f3f3))
                    .intoBackground();
            mEdSFZ.getShapeDrawableBuilder()
                    .setStrokeColor(ContextCompat.getColor(getContext(), R.color.color_1079CE))
                    .setStrokeWidth(0)
                    .setSolidColor(ContextCompat.getColor(getContext(), R.color.color_f3f3f3))
                    .intoBackground();
            mTvCompany.getShapeDrawableBuilder()
                    .setStrokeColor(ContextCompat.getColor(getContext(), R.color.color_1079CE))
                    .setStrokeWidth(0)
                    .setSolidColor(ContextCompat.getColor(getContext(), R.color.color_f3f3f3))
                    .intoBackground();
            mLlPost.getShapeDrawableBuilder()
                    .setStrokeColor(ContextCompat.getColor(getContext(), R.color.color_1079CE))
                    .setStrokeWidth(0)
                    .setSolidColor(ContextCompat.getColor(getContext(), R.color.color_f3f3f3))
                    .intoBackground();
            mLlProjct.getShapeDrawableBuilder()
                    .setStrokeColor(ContextCompat.getColor(getContext(), R.color.color_1079CE))
                    .setStrokeWidth(1)
                    .setSolidColor(ContextCompat.getColor(getContext(), R.color.color_f3f3f3))
                    .intoBackground();
        }

    }


}
