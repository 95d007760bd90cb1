/*
 * Shows, for the project in AppConfig, a four-column grid of the user's favourite menu entries
 * (melist) above a grouped catalogue of menu entries (beanDataList), and lets the user edit the
 * favourites. The title bar's right text is the mode that the click, resume and load handlers
 * read: "管理" browses, so a tap on either list opens the screen for the entry's menu name; "完成"
 * edits, so a catalogue tap adds a favourite, img_status removes one and the grid can be dragged;
 * "" means no project or no catalogue. onResume and onRefresh fetch both lists, and the callbacks
 * choose which views show. Leaving edit mode saves the favourites through editUpData, whose
 * success fetches both lists again.
 */
package com.work.site.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.hjq.bar.TitleBar;
import com.hjq.http.EasyConfig;
import com.hjq.http.EasyHttp;
import com.hjq.http.body.JsonBody;
import com.hjq.http.listener.HttpCallback;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.widget.view.SwitchButton;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.work.site.R;
import com.work.site.aop.SingleClick;
import com.work.site.app.TitleBarFragment;
import com.work.site.bean.FindBean;
import com.work.site.http.api.FindListApi;
import com.work.site.http.api.MeFindApi;
import com.work.site.http.api.PutDataApi;
import com.work.site.http.model.HttpData;
import com.work.site.http.model.HttpListData;
import com.work.site.other.AppConfig;
import com.work.site.other.IntentKey;
import com.work.site.ui.activity.ConstructionReportActivity;
import com.work.site.ui.activity.HomeActivity;
import com.work.site.ui.activity.PersonnelManagementActivity;
import com.work.site.ui.activity.ProjectDetailsActivity;
import com.work.site.ui.activity.ProjectOverviewActivity;
import com.work.site.ui.activity.UnitEngineeringActivity;
import com.work.site.ui.adapter.FindListNewAdapter;
import com.work.site.ui.adapter.FindMeAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import timber.log.Timber;

/**
 * onRefresh reloads both lists, onLoadMore does nothing, and onCheckedChanged only shows the new
 * state as a toast.
 */
public final class FindFragment extends TitleBarFragment<HomeActivity>
        implements OnRefreshLoadMoreListener, SwitchButton.OnCheckedChangeListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Takes no arguments; the project shown is read from AppConfig on each resume, refresh and
     * title-button tap.
     */
    public static FindFragment newInstance() {
        return new FindFragment();
    }

    private LinearLayoutCompat mLlMeFind;
    private ShapeLinearLayout mLlNoListView;
    private LinearLayout mNoDataContainer;
    private NestedScrollView mScoview;
    private RecyclerView mRvTwo;
    private RecyclerView mRcvMe;
    private TitleBar mBar;

    private FindMeAdapter meAdapter;
    /**
     * Not final because onItemChildClick re-points it at meAdapter's data after a removal;
     * getMeList clears and refills it in place.
     */
    private List<MeFindApi.Bean> melist = new ArrayList<>();
    /**
     * Holds only the catalogue groups whose children are non-null; the loops below set each
     * child's isbj and isxz flags by matching child ids against melist ids.
     */
    private final List<FindListApi.Bean.ChildrenONEDTO> beanDataList = new ArrayList<>();
    private FindListNewAdapter mListAdapter;
    /**
     * Attached to the grid once in initView; drag is turned on by enableDragItem in edit mode and
     * off by disableDragItem when edit mode ends.
     */
    private ItemTouchHelper itemTouchHelper;



    @Override
    protected int getLayoutId() {
        return R.layout.find_fragment;
    }


    @Override
    protected void initView() {

        mRvTwo = findViewById(R.id.rv_two);
        mRcvMe = findViewById(R.id.rcv_me);
        mLlMeFind = findViewById(R.id.ll_me_find);
        mLlNoListView = findViewById(R.id.ll_no_list_view);
        mNoDataContainer = findViewById(R.id.no_data_container);
        mScoview = findViewById(R.id.scoview);
        mBar = findViewById(R.id.bar);
        // Four columns match the cap of four favourites checked when adding, so the grid never
        // needs more than one row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
        mRcvMe.setLayoutManager(gridLayoutManager);
        meAdapter = new FindMeAdapter(R.layout.item_find_me, melist);

        // The callback is built on meAdapter, so only the favourites grid can be dragged.
        ItemDragAndSwipeCallback itemDragAndSwipeCallback = new ItemDragAndSwipeCallback(meAdapter);
        itemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
        itemTouchHelper.attachToRecyclerView(mRcvMe);
        meAdapter.setOnItemClickListener(this);
        meAdapter.setOnItemChildClickListener(this);

        mRcvMe.setAdapter(meAdapter);


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        mRvTwo.setLayoutManager(linearLayoutManager);
        mListAdapter = new FindListNewAdapter(getContext(), new FindListNewAdapter.OnListener() {
            @Override
            public void onItemClik(FindListApi.Bean.ChildrenONEDTO.ChildrenDTO bean) {
                // In browse mode the screen is picked by an exact menu-name match; any name not
                // matched falls to the last branch, which opens ConstructionReportActivity with
                // the entry's cmod id as "FindId" and its menu name as "title".
                if ("管理".contentEquals(mBar.getRightTitle())) {
                    if ("项目信息".equals(bean.getMenuName())) {
                        startActivity(ProjectDetailsActivity.class);//项目信息
                    } else if ("单位工程".equals(bean.getMenuName())) {
                        Intent syn = new Intent();
                        syn.putExtra("from", "find");
                        // Same extras as the favourites-grid branch in onItemClick, so both lists
                        // open the unit screen the same way.
                        syn.putExtra("isSynBtn", AppConfig.getInstance().getPermissions());
                        syn.setClass(getContext(), UnitEngineeringActivity.class);
                        startActivity(syn);

                    }else if ("项目总览".equals(bean.getMenuName())) {
                        startActivity(ProjectOverviewActivity.class);//项目总览
                    }else if ("项目人员".equals(bean.getMenuName())) {
                        startActivity(PersonnelManagementActivity.class);//项目人员
                    }else if ("施工报验".equals(bean.getMenuName())) {

                        Intent intentS = new Intent(getAttachActivity(), ConstructionReportActivity.class);
                        // "pendingAudit" is put as the string "FALSE", not a boolean, so the
                        // receiver has to read a String extra.
                        intentS.putExtra("pendingAudit", "FALSE");
                        startActivity(intentS);//施工报验
                    } else {
                        Intent intentS = new Intent(getAttachActivity(), ConstructionReportActivity.class);
                        intentS.putExtra("pendingAudit", "FALSE");
                        intentS.putExtra("FindId", bean.getCmodId());
                        intentS.putExtra("title", bean.getMenuName());
                        startActivity(intentS);
                    }

                } else {
                    // Edit mode adds instead of opening. The cap counts meAdapter's data: with
                    // three favourites the tap adds a fourth; with four it only shows the toast.
                    if (meAdapter.getData() != null && meAdapter.getData().size() >= 4) {
                        toast("最多添加四个常用应用");
                    } else {
                        // The grid may have been empty with its placeholder showing, so both views
                        // are switched before the item is added.
                        mLlNoListView.setVisibility(View.GONE);
                        mRcvMe.setVisibility(View.VISIBLE);

                        //添加
                        MeFindApi.Bean mebean = new MeFindApi.Bean();
                        // Only id, icon, parentId and menuName are copied from the catalogue
                        // entry; isbj is set true as onRightClick does for each favourite in edit
                        // mode.
                        mebean.setId(bean.getId());
                        mebean.setIcon(bean.getIcon());
                        mebean.setParentId(bean.getParentId());
                        mebean.setMenuName(bean.getMenuName());
                        mebean.setIsbj(true);


                        // Appended at the end, so when editUpData runs the new favourite gets the
                        // last sort index.
                        melist.add(mebean);

                        //添加数据到常用应用
                        meAdapter.setNewData(melist);
                        //添加之后 更新全列表选中状态
                        for (FindListApi.Bean.ChildrenONEDTO listBean : beanDataList) {
                            if (listBean.getChildren() != null) {
                                for (FindListApi.Bean.ChildrenONEDTO.ChildrenDTO listdata : listBean.getChildren()) {
                                    listdata.setIsbj(true);
                                    for (MeFindApi.Bean meDataBean : melist) {
                                        // Each catalogue child must have a non-null id, because it
                                        // is dereferenced for the comparison.
                                        if (listdata.getId().equals(meDataBean.getId())) {
                                            listdata.setIsxz(true);  //编辑状态下
                                        }
                                    }
                                }
                            }
                        }
                        //全列表加选中状态
                        mListAdapter.setData(beanDataList);
                    }
                }
            }
        });


        mRvTwo.setAdapter(mListAdapter);
    }

    @Override
    protected void initData() {

    }


    /**
     * Returns the opposite of the base class's value.
     */
    @Override
    public boolean isStatusBarEnabled() {
        // 使用沉浸式状态栏
        return !super.isStatusBarEnabled();
    }


    @Override
    public void onCheckedChanged(SwitchButton button, boolean checked) {
        // 选项发生变化时回调
        toast(checked);
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // In edit mode taps on the grid are ignored; removal goes through the img_status child and
        // reordering through drag.
        if (!"管理".contentEquals(mBar.getRightTitle())) {
            return;
        }
        // Same branch ladder as the catalogue listener, keyed on the tapped favourite's menu name;
        // the last branch takes the cmod id from the favourite bean.
        if ("项目信息".equals(meAdapter.getItem(position).getMenuName())) {
            startActivity(ProjectDetailsActivity.class);//项目信息
        } else if ("单位工程".equals(meAdapter.getItem(position).getMenuName())) {
            Intent syn = new Intent();
            syn.putExtra("from", "find");
            syn.putExtra("isSynBtn", AppConfig.getInstance().getPermissions());
            syn.setClass(getContext(), UnitEngineeringActivity.class);

            startActivity(syn);
        }else if ("项目总览".equals(meAdapter.getItem(position).getMenuName())) {
            startActivity(ProjectOverviewActivity.class);//项目总览
        }else if ("项目人员".equals(meAdapter.getItem(position).getMenuName())) {
            startActivity(PersonnelManagementActivity.class);//项目人员
        }else if ("施工报验".equals(meAdapter.getItem(position).getMenuName())) {
            Intent intentS = new Intent(getAttachActivity(), ConstructionReportActivity.class);
            intentS.putExtra("pendingAudit", "FALSE");
            startActivity(intentS);//施工报验
        } else {
            Intent intentS = new Intent(getAttachActivity(), ConstructionReportActivity.class);
            intentS.putExtra("pendingAudit", "FALSE");
            intentS.putExtra("FindId", meAdapter.getItem(position).getCmodId());
            intentS.putExtra("title", meAdapter.getItem(position).getMenuName());
            startActivity(intentS);
        }


    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the img_status child removes a favourite; clicks on any other child do nothing.
        if (view.getId() == R.id.img_status) {

            // The id is read before remove, because afterwards the position points at the next
            // item or past the end.
            String id = meAdapter.getData().get(position).getId();
            meAdapter.remove(position);

            // The placeholder replaces the grid once the last favourite is gone, for example after
            // removing the only one.
            if (meAdapter.getItemCount() ==0){
                mLlNoListView.setVisibility(View.VISIBLE);
                mRcvMe.setVisibility(View.GONE);
            }else {
                mLlNoListView.setVisibility(View.GONE);
                mRcvMe.setVisibility(View.VISIBLE);
            }
            // Re-pointed at the list meAdapter returns, so the loops below see the favourites
            // after the removal.
            melist = meAdapter.getData();

            //删除后 更新全列表选中状态
            for (FindListApi.Bean.ChildrenONEDTO listBean : beanDataList) {
                if (listBean.getChildren() != null) {
                    for (FindListApi.Bean.ChildrenONEDTO.ChildrenDTO listdata : listBean.getChildren()) {
                        if (listdata != null){
                            listdata.setIsbj(true);
                            if (melist == null || melist.size() == 0) {
                                listdata.setIsxz(false);  //编辑状态下
                                mListAdapter.setData(beanDataList);
                            }

                            // Same non-null id rule as in the add path; only the removed id is
                            // unmarked, so marks for the remaining favourites stay.
                            if (listdata.getId().equals(id)){
                                listdata.setIsxz(false);
                            }
                        }

                    }
                }
            }
            //全列表减选中
            mListAdapter.setData(beanDataList);
        }
    }

    @Override
    public void onRightClick(View view) {
        // With an empty project id in AppConfig the title button does nothing.
        if ("".equals(AppConfig.getInstance().getMianIsProject())) {
            return;
        }
        // The title is set to "完成" first, so getMeList and getListData responses that arrive later
        // treat the screen as editing.
        if ("管理".contentEquals(mBar.getRightTitle())) {
            mLlMeFind.setVisibility(View.VISIBLE);
            mBar.setRightTitle("完成");
            meAdapter.enableDragItem(itemTouchHelper, R.id.ll_item, true);
            meAdapter.setOnItemDragListener(onItemDragListener);
            //全部 添加减号
            if (beanDataList.size() > 0) {
                for (FindListApi.Bean.ChildrenONEDTO listBean : beanDataList) {
                    if (listBean.getChildren() != null) {
                        for (FindListApi.Bean.ChildrenONEDTO.ChildrenDTO listdata : listBean.getChildren()) {
                            listdata.setIsbj(true);
                            for (MeFindApi.Bean bean : melist) {
                                if (listdata.getId().equals(bean.getId())) {
                                    listdata.setIsxz(true);  //编辑状态下
                                }
                            }
                        }
                    }
                }
                mListAdapter.setData(beanDataList);
            }
            //我的 添加减号
            if (melist != null && melist.size() > 0) {
                for (MeFindApi.Bean bean : melist) {
                    bean.setIsbj(true);
                }
                meAdapter.setNewData(melist);

            } else {
                mLlNoListView.setVisibility(View.VISIBLE);
                mRcvMe.setVisibility(View.GONE);
                for (FindListApi.Bean.ChildrenONEDTO listBean : beanDataList) {
                    if (listBean.getChildren() != null) {
                        for (FindListApi.Bean.ChildrenONEDTO.ChildrenDTO listdata : listBean.getChildren()) {
                            listdata.setIsbj(true);
                            listdata.setIsxz(false);  //编辑状态下
                        }
                    }
                }
                mListAdapter.setData(beanDataList);
            }


        } else {
            // Any title other than "管理" lands here, including "" when a project exists but the
            // catalogue was empty. The title returns to "管理", drag is turned off, and the current
            // grid order is saved.
            mLlMeFind.setVisibility(View.GONE);
            mBar.setRightTitle("管理");
            meAdapter.disableDragItem();
            meAdapter.setOnItemDragListener(null);
            editUpData();
        }


    }




    @Override
    public void onResume() {
        super.onResume();

        // With no project the title text is blanked and the no-data container replaces the scroll
        // content.
        if ("".equals(AppConfig.getInstance().getMianIsProject())) {
            mBar.setRightTitle("");
            mNoDataContainer.setVisibility(View.VISIBLE);
            mScoview.setVisibility(View.GONE);
        } else {
            // The content comes back once there is a project, or a catalogue loaded after one is
            // chosen would stay hidden.
            mScoview.setVisibility(View.VISIBLE);
            // When AppConfig reports "FindFragment", the screen resumes straight into edit mode.
            // The IntentKey.FIND preference is removed, and both lists load with "FindFragment" so
            // that getListData keeps "完成" instead of setting "管理".
            if ("FindFragment".equals(AppConfig.getInstance().getFrament())) {
                //编辑按钮完成 me显示出来
                mLlMeFind.setVisibility(View.VISIBLE);
                mBar.setRightTitle("完成");
                SPUtils.getInstance().remove(IntentKey.FIND);
                getMeList("FindFragment");
                getListData("FindFragment");
            }

            // This reads the title the branch above may just have set: after that branch it is
            // "完成", so the lists are not fetched twice. A screen left while editing also resumes
            // with "完成" and is not reloaded, which keeps unsaved edits. Browse or blank state
            // reloads with "".
            if ("管理".contentEquals(mBar.getRightTitle()) || "".contentEquals(mBar.getRightTitle())) {
                getMeList("");
                getListData("");
            }
        }

    }

    /**
     * Each favourite's sort value is its position in meAdapter's data, so [A, B, C] becomes {0,
     * A}, {1, B}, {2, C}; with no favourites an empty menuCollections is sent.
     */
    private void editUpData() {
        List<FindBean> findBeanList = new ArrayList<>();
        for (int i = 0; i < meAdapter.getData().size(); i++) {
            FindBean findBean = new FindBean();
            findBean.setSort(i);
            findBean.setMenuId(meAdapter.getData().get(i).getId());
            findBeanList.add(findBean);
        }
        //复制全局参数
        HashMap<String, Object> baseParams = new HashMap<>();

        // The global EasyHttp parameters are copied into a map this method owns, so the two keys
        // added below go only into this request body.
        HashMap<String, Object> mapGlobal = EasyConfig.getInstance().getParams();
        Set<String> keys = mapGlobal.keySet();
        for (String key : keys) {
            baseParams.put(key, mapGlobal.get(key));
        }
        // The favourites go in as a fastjson JSON array, and the project id is sent both in the
        // body and on the API object.
        baseParams.put("menuCollections", JSON.toJSON(findBeanList));
        baseParams.put("projectId", AppConfig.getInstance().getMianIsProject());


        // A PATCH with a JSON body; on success both lists are fetched again, and by then the title
        // is "管理", so neither callback sets the edit flags. A failure goes only to the base
        // callback.
        EasyHttp.patch(this)
                .api(new PutDataApi().setProjectId(AppConfig.getInstance().getMianIsProject()))
                //构建一个 Json 请求体的对象
                .body(new JsonBody(baseParams)).request(new HttpCallback<HttpData<PutDataApi.Bean>>(this) {

            @Override
            public void onSucceed(HttpData<PutDataApi.Bean> data) {
                getListData("");
                getMeList("");
            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
            }
        });
    }

    /**
     * The fragment argument matters only in the empty-response branch, where "FindFragment" turns
     * drag on.
     */
    private void getMeList(String fragment) {
        // melist is cleared before the request, so a failed or empty response does not leave old
        // favourites to be marked. It may be the list meAdapter shows, so the adapter is told.
        melist.clear();
        // (Left as is) The adapter is refreshed right after the clear so it does not keep drawing
        // the removed rows.
        meAdapter.notifyDataSetChanged();
        EasyHttp.get(this)
                .api(new MeFindApi()
                        .setProjectId(AppConfig.getInstance().getMianIsProject()))
                .request(new HttpCallback<HttpListData<MeFindApi.Bean>>(this) {
                    @Override
                    public void onSucceed(HttpListData<MeFindApi.Bean> data) {
                        // A non-empty response refills melist in place and shows the grid with the
                        // response list. Only in edit mode is the grid then switched to melist,
                        // after isbj is set on each favourite.
                        if (data.getData() != null && data.getData().size() > 0) {

                            melist.clear();
                            melist.addAll(data.getData());
                            mRcvMe.setVisibility(View.VISIBLE);
                            mLlNoListView.setVisibility(View.GONE);

                            meAdapter.setNewData(data.getData());
                            if ("完成".contentEquals(mBar.getRightTitle())) {
                                meAdapter.enableDragItem(itemTouchHelper, R.id.ll_item, true);
                                meAdapter.setOnItemDragListener(onItemDragListener);
                                if (melist != null && melist.size() > 0) {
                                    for (MeFindApi.Bean bean : melist) {
                                        bean.setIsbj(true);
                                    }
                                    meAdapter.setNewData(melist);
                                }
                            }

                        } else {
                            // An empty response shows the placeholder. On the "FindFragment"
                            // resume path the title is already "完成" but onRightClick never ran, so
                            // drag is enabled here instead.
                            melist.clear();
                            meAdapter.setNewData(melist);
                            mRcvMe.setVisibility(View.GONE);
                            mLlNoListView.setVisibility(View.VISIBLE);
                            if ("FindFragment".equals(fragment)) { //加载编辑状态的界面 全部添加减号
                                meAdapter.enableDragItem(itemTouchHelper, R.id.ll_item, true);
                                meAdapter.setOnItemDragListener(onItemDragListener);
                            }

                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }
                });
    }

    /**
     * Only the children of the first top-level bean are used; groups whose own children are null
     * are dropped.
     */
    private void getListData(String fragment) {
        EasyHttp.get(this)
                .api(new FindListApi()
                        .setProjectId(AppConfig.getInstance().getMianIsProject()))
                .request(new HttpCallback<HttpListData<FindListApi.Bean>>(this) {


                    @Override
                    public void onSucceed(HttpListData<FindListApi.Bean> data) {
                        // Cleared up front, so each branch starts from an empty catalogue.
                        beanDataList.clear();
                        if (data.getData() != null && data.getData().size() > 0) {
                            // When the first top-level bean has no children, the same empty state
                            // is shown as in the two other empty cases: no editing area, a blank
                            // title and the no-data container. The blank title makes the next
                            // onResume load again.
                            if (data.getData().get(0).getChildren() == null) {
                                //左下列表没有数据   右上 我的应用不显示,当前状态切换为 无
                                mLlMeFind.setVisibility(View.GONE);
                                beanDataList.clear();
                                mListAdapter.setData(beanDataList);
                                mBar.setRightTitle("");
                                mNoDataContainer.setVisibility(View.VISIBLE);
                                mRvTwo.setVisibility(View.GONE);
                                return;
                            }
                            //加一个楼层数据
                            mNoDataContainer.setVisibility(View.GONE);
                            mRvTwo.setVisibility(View.VISIBLE);
                            // Any call with "" puts the title back to "管理"; only the
                            // "FindFragment" path keeps "完成".
                            if (!"FindFragment".equals(fragment)) {
                                mBar.setRightTitle("管理");
                            }
                            for (FindListApi.Bean.ChildrenONEDTO bean : data.getData().get(0).getChildren()) {
                                if (bean.getChildren() != null) {
                                    beanDataList.add(bean);
                                }
                            }
                            // In edit mode the catalogue is marked from melist as it stands when
                            // this response arrives. Unlike the add path, null children are
                            // skipped.
                            if ("完成".contentEquals(mBar.getRightTitle())) {
                                //全部添加减号
                                for (FindListApi.Bean.ChildrenONEDTO listBean : beanDataList) {
                                    if (listBean.getChildren() != null) {
                                        for (FindListApi.Bean.ChildrenONEDTO.ChildrenDTO listdata : listBean.getChildren()) {
                                            if (listdata != null) {
                                                listdata.setIsbj(true);
                                                for (MeFindApi.Bean meBean : melist) {
                                                    if (listdata.getId().equals(meBean.getId())) {
                                                        listdata.setIsxz(true);  //编辑状态下
                                                    }

                                                }
                                            }
                                        }
                                    }
                                }
                            }

                            // Every group had null children, so nothing was kept and the empty
                            // state is shown.
                            if (beanDataList.size() == 0) {
                                //左下列表没有数据   右上 我的应用不显示,当前状态切换为 无
                                mLlMeFind.setVisibility(View.GONE);
                                beanDataList.clear();
                                mListAdapter.setData(beanDataList);
                                mBar.setRightTitle("");
                                mNoDataContainer.setVisibility(View.VISIBLE);
                                mRvTwo.setVisibility(View.GONE);

                                return;
                            } else {
                                // Logs the list's visibility at error level on each successful
                                // non-empty load.
                                Timber.e("%s---", mRvTwo.getVisibility());
                                mListAdapter.setData(beanDataList);
                            }

                        } else {
                            //左下列表没有数据   右上 我的应用不显示,当前状态切换为 无
                            mLlMeFind.setVisibility(View.GONE);
                            beanDataList.clear();
                            mListAdapter.setData(beanDataList);
                            mBar.setRightTitle("");
                            mNoDataContainer.setVisibility(View.VISIBLE);
                            mRvTwo.setVisibility(View.GONE);

                        }


                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }
                });
    }


    /**
     * Attached only in edit mode. None of its callbacks react to a drag, and the order editUpData
     * saves is read from meAdapter's data when edit mode ends.
     */
    OnItemDragListener onItemDragListener = new OnItemDragListener() {


        @Override
        public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {

        }

        @Override
        public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {

        }

        @Override
        public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {

        }
    };


    @SingleClick
    @Override
    public void onClick(View view) {

    }

    /**
     * Both lists are cleared before the project check, so with no project they stay empty until
     * the next load. With a project the hidden content is shown again and both lists are fetched
     * with "", which resets the title to "管理".
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        //下拉刷新
        melist.clear();
        beanDataList.clear();
        if (!"".equals(AppConfig.getInstance().getMianIsProject())) {
            mNoDataContainer.setVisibility(View.GONE);
            mScoview.setVisibility(View.VISIBLE);
            getMeList("");
            getListData("");
        }

    }

    /**
     * Neither request shown takes a page argument, so there is nothing more to load.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {

    }
}
