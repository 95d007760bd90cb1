package com.work.site.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.work.site.R;
import com.work.site.app.TitleBarFragment;
import com.work.site.bean.MessBean;
import com.work.site.http.api.AnnouncementListApi;
import com.work.site.http.api.MainDataApi;
import com.work.site.http.api.ProjectDetailsApi;
import com.work.site.http.model.HttpData;
import com.work.site.http.model.HttpListData;
import com.work.site.other.AppConfig;
import com.work.site.ui.activity.ChooseProjectActivity;
import com.work.site.ui.activity.ConstructionReportActivity;
import com.work.site.ui.activity.HomeActivity;
import com.work.site.ui.activity.PersonnelManagementActivity;
import com.work.site.ui.activity.ProjectDetailsActivity;
import com.work.site.ui.activity.ProjectOverviewActivity;
import com.work.site.ui.activity.UnitEngineeringActivity;
import com.work.site.ui.adapter.HomeTabAdapter;
import com.work.site.ui.adapter.MessageListAdapter;
import com.work.site.ui.adapter.NewTabAdapter;
import com.xj.marqueeview.MarqueeView;

import java.util.ArrayList;
import java.util.List;

/**
 *    desc   : 首页 Fragment：当前项目、应用菜单、公告滚动、待办模块
 */
public final class HomeFragment extends TitleBarFragment<HomeActivity> {

    private TextView mProjectView;
    private MarqueeView mNoticeView;
    private HomeTabAdapter mMenuAdapter;
    private NewTabAdapter mModuleAdapter;

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_fragment;
    }

    @Override
    protected void initView() {
        mProjectView = findViewById(R.id.tv_home_project);
        mNoticeView = findViewById(R.id.mv_home_notice);
        mMenuAdapter = new HomeTabAdapter(getContext());
        mMenuAdapter.setOnItemClickListener((recyclerView, itemView, position) -> openMenu(mMenuAdapter.getItem(position)));
        ((RecyclerView) findViewById(R.id.rv_home_menu)).setAdapter(mMenuAdapter);
        mModuleAdapter = new NewTabAdapter(getContext());
        mModuleAdapter.setOnItemClickListener((recyclerView, itemView, position) -> {
            // 待办模块：打开这个模块待我审核的报验
            MainDataApi.Bean.cmodBpmDTO bean = mModuleAdapter.getItem(position);
            Intent intent = new Intent(getContext(), ConstructionReportActivity.class);
            intent.putExtra("pendingAudit", "TRUE");
            intent.putExtra("FindId", bean.getCmodId());
            intent.putExtra("title", bean.getCmodName());
            startActivity(intent);
        });
        ((RecyclerView) findViewById(R.id.rv_home_module)).setAdapter(mModuleAdapter);
        setOnClickListener(mProjectView);
    }

    @Override
    protected void initData() {
        if ("".equals(AppConfig.getInstance().getMianIsProject())) {
            // 还没有选择项目，先选一个
            chooseProject();
        } else {
            getMainData();
        }
        getNoticeList();
    }

    @Override
    public void onClick(View view) {
        if (view == mProjectView) {
            chooseProject();
        }
    }

    private void chooseProject() {
        startActivityForResult(new Intent(getContext(), ChooseProjectActivity.class), (resultCode, data) -> {
            if (resultCode == Activity.RESULT_OK) {
                getMainData();
            }
        });
    }

    /**
     * 菜单和 应用 页一样按名称打开
     */
    private void openMenu(MainDataApi.Bean.MenusDTO bean) {
        if ("项目信息".equals(bean.getMenuName())) {
            startActivity(ProjectDetailsActivity.class);
        } else if ("单位工程".equals(bean.getMenuName())) {
            Intent intent = new Intent(getContext(), UnitEngineeringActivity.class);
            intent.putExtra("from", "home");
            intent.putExtra("isSynBtn", AppConfig.getInstance().getPermissions());
            startActivity(intent);
        } else if ("项目总览".equals(bean.getMenuName())) {
            startActivity(ProjectOverviewActivity.class);
        } else if ("项目人员".equals(bean.getMenuName())) {
            startActivity(PersonnelManagementActivity.class);
        } else {
            Intent intent = new Intent(getContext(), ConstructionReportActivity.class);
            intent.putExtra("pendingAudit", "FALSE");
            if (!"施工报验".equals(bean.getMenuName())) {
                intent.putExtra("FindId", bean.getCmodId());
                intent.putExtra("title", bean.getMenuName());
            }
            startActivity(intent);
        }
    }

    /**
     * 当前项目的名称、菜单和待办数量
     */
    private void getMainData() {
        EasyHttp.get(this)
                .api(new ProjectDetailsApi().setId(AppConfig.getInstance().getMianIsProject()))
                .request(new HttpCallback<HttpData<ProjectDetailsApi.Bean>>(this) {
                    @Override
                    public void onSucceed(HttpData<ProjectDetailsApi.Bean> result) {
                        mProjectView.setText(result.getData().getName());
                    }
                });
        EasyHttp.get(this)
                .api(new MainDataApi().setProjectId(AppConfig.getInstance().getMianIsProject()))
                .request(new HttpCallback<HttpData<MainDataApi.Bean>>(this) {
                    @Override
                    public void onSucceed(HttpData<MainDataApi.Bean> result) {
                        mMenuAdapter.setData(result.getData().getMenus());
                        mModuleAdapter.setData(result.getData().getCmodBpm());
                    }
                });
    }

    /**
     * 最新公告滚动显示
     */
    private void getNoticeList() {
        EasyHttp.get(this)
                .api(new AnnouncementListApi().setPageIndex(1).setPageSize(10))
                .request(new HttpCallback<HttpListData<AnnouncementListApi.Bean>>(this) {
                    @Override
                    public void onSucceed(HttpListData<AnnouncementListApi.Bean> result) {
                        List<MessBean> list = new ArrayList<>();
                        if (result.getData() != null) {
                            for (AnnouncementListApi.Bean bean : result.getData()) {
                                MessBean mess = new MessBean();
                                mess.setData(bean.getTitle());
                                mess.setTime(bean.getBeginDate());
                                list.add(mess);
                            }
                        }
                        mNoticeView.setAdapter(new MessageListAdapter(getContext(), R.layout.item_home_notice, list));
                    }
                });
    }
}
