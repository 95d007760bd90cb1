/*
 * Shows one project's details as a list of title/value rows above an image banner under a
 * collapsing toolbar. initView creates the list adapter, the banner adapter and imgList, and
 * initData's callback only fills them, so the callback relies on initView having already run.
 * initData requests the project whose id AppConfig holds, converts the response into rows and
 * banner image URLs, and swaps the banner for a fixed image when there are no photos. The
 * collapsing layout's scrim callback switches the status bar font and the toolbar title between
 * the expanded and collapsed looks.
 */
package com.work.site.ui.activity;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.shape.view.ShapeImageView;
import com.work.site.R;
import com.work.site.app.AppActivity;
import com.work.site.bean.ProjectData;
import com.work.site.http.api.ProjectDetailsApi;
import com.work.site.http.model.HttpData;
import com.work.site.other.AppConfig;
import com.work.site.ui.adapter.ContinueBannerAdapter;
import com.work.site.ui.adapter.ProjectDetitlesAdapter;
import com.work.site.widget.XCollapsingToolbarLayout;
import com.youth.banner.Banner;
import com.youth.banner.indicator.RectangleIndicator;
import com.youth.banner.util.BannerUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目详情界面
 */
public class ProjectDetailsActivity extends AppActivity implements XCollapsingToolbarLayout.OnScrimsListener {
    private XCollapsingToolbarLayout mCtlHomeBar;
    private ProjectDetitlesAdapter mAdapter;
    private AppCompatTextView mTvTitle;
    private Banner mBanner;
    private RectangleIndicator mIndicator;
    private ShapeImageView mBannerImg;

    /**
     * Rows are appended in onSucceed and never cleared here, so each successful response adds to
     * what is already in the list before it is handed to the adapter.
     */
    private final List<ProjectData> list = new ArrayList<>();
    private ContinueBannerAdapter bannerAdapter;
    /**
     * The same list object goes to the banner adapter at construction and again to setDatas once
     * the URLs have been appended.
     */
    private List<String> imgList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_project_details;
    }

    @Override
    protected void initView() {
        RecyclerView mRvData = findViewById(R.id.rv_data);
        mCtlHomeBar = findViewById(R.id.ctl_home_bar);
        Toolbar mBar = findViewById(R.id.bar);
        mTvTitle = findViewById(R.id.tv_title);
        mBanner = findViewById(R.id.banner);
        mIndicator = findViewById(R.id.indicator);
        mBannerImg = findViewById(R.id.banner_img);
        AppCompatImageView mImgRight = findViewById(R.id.img_right);
        // The right-hand toolbar icon closes the screen.
        mImgRight.setOnClickListener(view -> finish());

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRvData.setLayoutManager(linearLayoutManager);
        mRvData.setAdapter(mAdapter = new ProjectDetitlesAdapter(this));

        imgList = new ArrayList<>();
        bannerAdapter = new ContinueBannerAdapter(this, imgList);
        mBanner.setAdapter(bannerAdapter);

        // ImmersionBar pads the toolbar by the status bar height so it sits below the translucent
        // status bar.
        ImmersionBar.setTitleBar(this, mBar);
        mCtlHomeBar.setOnScrimsListener(this);
        // Starts with dark status bar icons; after this, onScrimsStateChange sets the font each
        // time the scrim appears or disappears.
        getStatusBarConfig().statusBarDarkFont(true).init();
    }


    @Override
    protected void initData() {
        // The project id comes from the AppConfig singleton rather than from the launching Intent.
        EasyHttp.get(this)
                .api(new ProjectDetailsApi()
                        .setId(AppConfig.getInstance().getMianIsProject()))
                .request(new HttpCallback<HttpData<ProjectDetailsApi.Bean>>(this) {
                    @Override
                    public void onSucceed(HttpData<ProjectDetailsApi.Bean> result) {
                        // Rows are built in a fixed order: name, address, status, one row per
                        // company, area, budget, person in charge and cycle.
                        ProjectData projectData1 = new ProjectData();
                        projectData1.setTitle("项目名称");
                        projectData1.setName(result.getData().getName());
                        list.add(projectData1);

                        ProjectData projectData2 = new ProjectData();
                        projectData2.setTitle("项目地址");
                        projectData2.setName(result.getData().getAddress());
                        list.add(projectData2);

                        ProjectData projectData3 = new ProjectData();
                        projectData3.setTitle("项目状态");
                        projectData3.setName(result.getData().getStatusEnum().getInfo());
                        list.add(projectData3);

                        // Each company row takes its title from the company type's info text, so
                        // the number of rows between status and area equals the number of
                        // companies.
                        for (ProjectDetailsApi.Bean.CompanyInfosDTO datum : result.getData().getCompanyInfos()) {
                            ProjectData projectData4 = new ProjectData();
                            projectData4.setTitle(datum.getCompanyTypeEnum().getInfo());
                            projectData4.setName(datum.getName());
                            list.add(projectData4);
                        }

                        ProjectData projectData5 = new ProjectData();
                        projectData5.setTitle("建筑面积");
                        // A zero area becomes "--平米"; any other value is concatenated unchanged
                        // before the unit. The budget and cycle rows below follow the same rule
                        // with their own units.
                        projectData5.setName((result.getData().getCoveredArea() == 0 ? "--" : result.getData().getCoveredArea()) + "平米");
                        list.add(projectData5);

                        ProjectData projectData6 = new ProjectData();
                        projectData6.setTitle("工程预算");
                        projectData6.setName((result.getData().getBudget() == 0 ? "--" : result.getData().getBudget()) + "亿元");
                        list.add(projectData6);

                        ProjectData projectData7 = new ProjectData();
                        projectData7.setTitle("项目负责人");
                        projectData7.setName(result.getData().getPrincipal());
                        list.add(projectData7);

                        ProjectData projectData8 = new ProjectData();
                        projectData8.setTitle("项目周期");
                        projectData8.setName((result.getData().getCycle() == 0 ? "--" : result.getData().getCycle()) + "天");
                        list.add(projectData8);

                        // The adapter receives the list only after every row has been added.
                        mAdapter.setData(list);

                        // With at least one image, each file URL feeds the banner and the
                        // placeholder is hidden; with a null or empty image list, the banner is
                        // hidden and the placeholder is shown instead.
                        if (result.getData().getImages() != null && result.getData().getImages().size() > 0) {
                            for (int i = 0; i < result.getData().getImages().size(); i++) {
                                imgList.add(result.getData().getImages().get(i).getFileUrl());
                            }
                            bannerAdapter.setDatas(imgList);

                            // Passing false keeps the indicator view where the layout placed it
                            // instead of adding it inside the banner.
                            mBanner.setIndicator(mIndicator, false);
                            // The selected dot is 15dp wide and the others are 6dp, all 6dp high.
                            mBanner.setIndicatorRadius(45);
                            mBanner.setIndicatorHeight(BannerUtils.dp2px(6));
                            mBanner.setIndicatorSelectedWidth(BannerUtils.dp2px(15));
                            mBanner.setIndicatorNormalWidth(BannerUtils.dp2px(6));
                            mBannerImg.setVisibility(View.GONE);
                        } else {
                            mBanner.setVisibility(View.GONE);
                            mBannerImg.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        // Failures are left entirely to the base callback's handling.
                        super.onFail(e);
                    }
                });
    }

    @Override
    public boolean isStatusBarEnabled() {
        // Inverts the base class setting for this screen.
        return !super.isStatusBarEnabled();
    }

    @Override
    public boolean isStatusBarDarkFont() {
        // The status bar uses dark icons only while the scrim is shown, that is, while the header
        // is collapsed.
        return mCtlHomeBar.isScrimsShown();
    }

    @Override
    public void onScrimsStateChange(XCollapsingToolbarLayout layout, boolean shown) {
        // When the scrim is shown the title reads "项目概况" in black with dark icons; when it is
        // hidden the title is emptied and turned white over the banner.
        getStatusBarConfig().statusBarDarkFont(shown).init();
        mTvTitle.setText(shown ? "项目概况" : "");
        mTvTitle.setTextColor(ContextCompat.getColor(this, shown ? R.color.black : R.color.white));
    }
}
