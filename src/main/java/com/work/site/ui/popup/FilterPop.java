/*
 * Builds a side drawer of filter controls and keeps the current picks as comma-terminated id
 * strings. onCreate binds the views and wires three lists: unit chips, whose leading "+ 选择" chip
 * opens a unit picker; sub-item chips, whose leading chip opens a tree picker built from the
 * branch data held by AppConfig; and a three-column grid of status options. addData flattens the
 * branch tree into mItems before the tree picker is built, and the picker's result is split by
 * level into fenbu and fenxiang. initUnit and initSub reset their chip lists to the single
 * placeholder, while initFiling and initTime restore the grey unselected look of the filing and
 * time buttons.
 */
package com.work.site.ui.popup;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.hjq.base.BaseAdapter;
import com.hjq.base.BaseDialog;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeButton;
import com.hjq.shape.view.ShapeTextView;
import com.hjq.widget.view.DrawableTextView;
import com.lxj.xpopup.core.DrawerPopupView;
import com.work.site.R;
import com.work.site.bean.StatusBean;
import com.work.site.bean.SubListBean;
import com.work.site.bean.UnitBean;
import com.work.site.bean.UnitListBean;
import com.work.site.http.api.BranchApi;
import com.work.site.other.AppConfig;
import com.work.site.treeview.bean.Item;
import com.work.site.treeview.bean.Node;
import com.work.site.ui.adapter.StatusAdapter;
import com.work.site.ui.adapter.SubAdpter;
import com.work.site.ui.adapter.UnitAdpter;
import com.work.site.ui.dialog.TreeViewDialog;
import com.work.site.ui.dialog.UnitDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the tap listener for the status grid, which onCreate registers with this instance.
 */
public class FilterPop extends DrawerPopupView implements BaseAdapter.OnItemClickListener {

    private ShapeButton mBtnNewData;
    private ShapeButton mBtnConfirm;
    private RecyclerView mRvUnit;
    private RecyclerView mRvSub;
    /**
     * Backs the unit chips; its first entry is the placeholder chip that opens the unit picker.
     */
    private UnitAdpter mUnitAdpter;
    private SubAdpter mSubAdpter;
    private RecyclerView mRvStatus;
    private StatusAdapter mStatusAdapter;
    private ShapeLinearLayout mLlStarTime;
    private ShapeLinearLayout mLlEndTime;
    private ShapeButton mBtnFilingYes;
    private ShapeButton mBtnFilingNo;
    private ShapeTextView mTvYesStarTime;
    private DrawableTextView mTvNoStarTime;
    private ShapeTextView mTvYesEndTime;
    private DrawableTextView mTvNoEndTime;
    private ShapeButton mTvWeek;
    private ShapeButton mTvMoon;

    public FilterPop(Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.activity_filter;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        mBtnNewData =findViewById(R.id.btn_new_data);
        mBtnConfirm =findViewById(R.id.btn_confirm);
        mRvUnit =findViewById(R.id.rv_unit);
        // 设置整个RecyclerView水平居左
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(getContext());
        layoutManager.setFlexDirection(FlexDirection.ROW);
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        layoutManager.setJustifyContent(JustifyContent.FLEX_START);

        mUnitAdpter =new UnitAdpter(getContext());
        mUnitAdpter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
                // Only the placeholder chip at position 0 opens the picker; taps on chips that
                // show chosen units do nothing.
                if(position==0){
                    new UnitDialog.Builder((Activity) getContext())
                            .setTitle("单位工程")
                            .setList(unitBeans)
                            .setListener(new UnitDialog.OnListener() {
                                @Override
                                public void onInit(BaseDialog dialog) {}

                                @Override
                                public void onCompleted(BaseDialog dialog, List info) {
                                    // The raw list from the dialog is treated as UnitBean items,
                                    // so every element must be a UnitBean or the loop below throws
                                    // ClassCastException.
                                    List<UnitBean> data=info;
                                    // Resetting first makes a new pick replace the earlier chips
                                    // instead of adding to them, and keeps the placeholder at
                                    // position 0.
                                    initUnit();
                                    // The id string is rebuilt from scratch on each pick so it
                                    // matches the chips shown.
                                    danwiegongchen="";
                                    for(int i=0;i<data.size();i++){
                                        UnitListBean bean=new UnitListBean();
                                        bean.setOne(false);
                                        bean.setData(data.get(i).getName());
                                        unitListBeans.add(bean);
                                        // Each id is followed by a comma, so picking units with
                                        // ids 3 and 7 gives "3,7,".
                                        danwiegongchen=danwiegongchen+data.get(i).getId()+",";
                                    }
                                    mUnitAdpter.setData(unitListBeans);
                                }

                                @Override
                                public void onCancel(BaseDialog dialog) {}
                            })
                            .show();
                }
            }
        });
        mRvUnit.setLayoutManager(layoutManager);
        mRvUnit.setAdapter(mUnitAdpter);
        // Shows the placeholder chip before anything is picked; initUnit writes to mUnitAdpter, so
        // it must run after the adapter is created.
        initUnit();

        mRvSub =findViewById(R.id.rv_sub);
        // 设置整个RecyclerView水平居左
        FlexboxLayoutManager layoutManagerSub = new FlexboxLayoutManager(getContext());
        layoutManagerSub.setFlexDirection(FlexDirection.ROW);
        layoutManagerSub.setFlexWrap(FlexWrap.WRAP);
        layoutManagerSub.setJustifyContent(JustifyContent.FLEX_START);

        mSubAdpter =new SubAdpter(getContext());
        mSubAdpter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
                // Position 0 is the placeholder chip that initSub puts first; it opens the tree
                // picker built further down.
                if(position==0){
                    treeViewDialog.show();
                }
            }
        });
        mRvSub.setLayoutManager(layoutManagerSub);
        mRvSub.setAdapter(mSubAdpter);

        mRvStatus =findViewById(R.id.rv_status);
        // The grid does not scroll on its own, so it moves with the drawer's scrolling content.
        mRvStatus.setNestedScrollingEnabled(false);
        mStatusAdapter =new StatusAdapter(getContext());
        mStatusAdapter.setOnItemClickListener(this);
        // initStatus appends to the list field, which is still empty here, so the grid starts with
        // exactly three options.
        mStatusAdapter.setData(initStatus());
        mRvStatus.setAdapter(mStatusAdapter);
        // Three columns hold the three status options in a single row.
        mRvStatus.setLayoutManager(new GridLayoutManager(getContext(),3));

        mLlStarTime=findViewById(R.id.ll_star_time);
        mLlEndTime=findViewById(R.id.ll_end_time);

        mBtnFilingYes=findViewById(R.id.btn_filing_yes);
        mBtnFilingNo=findViewById(R.id.btn_filing_no);

        mTvYesStarTime=findViewById(R.id.tv_yes_star_time);
        mTvNoStarTime=findViewById(R.id.tv_no_star_time);

        mTvYesEndTime=findViewById(R.id.tv_yes_end_time);
        mTvNoEndTime=findViewById(R.id.tv_no_end_time);

        mTvWeek=findViewById(R.id.tv_week);
        mTvMoon=findViewById(R.id.tv_moon);

        // mItems is created only when branch data exists, because addData adds into it.
        if(AppConfig.getInstance().getfeBuBean()!=null){
        mItems=new ArrayList<>();}

        // Without branch data, the sub list gets no placeholder chip and the tree picker is not
        // built.
        if(AppConfig.getInstance().getfeBuBean()==null){
            return;
        }
        addData(AppConfig.getInstance().getfeBuBean());
        // Puts the placeholder chip in the sub list before any pick is made.
        initSub();

        // The builder is kept in a field and only shown when the sub placeholder chip is tapped.
        treeViewDialog=new TreeViewDialog.Builder((Activity) getContext())
                .setTitle("分部分项")
                .setseleList(Selected)
                .setList(mItems)
                .setListener(new TreeViewDialog.OnListener() {
                    @Override
                    public void onInit(BaseDialog dialog) {
                        // Each time the picker initializes, the previous sub-item choice and its
                        // chips are cleared.
                        fenxiang="";
                        fenbu="";
                        initSub();
                    }

                    @Override
                    public void onCompleted(BaseDialog dialog, List items,List data) {
                        // Keeps the chosen nodes so they are available for the next pick.
                        Selected=data;
                        List<Item>itemList=items;
                        // Clearing the chips and both id strings first makes the new pick replace
                        // the old one.
                        initSub();
                        fenxiang="";
                        fenbu="";
                        // An empty pick leaves only the placeholder chip and both id strings
                        // empty.
                        if(itemList==null|| itemList.size()==0){
                            return;
                        }
                        // Finds the deepest level among the picks, e.g. levels 1, 2, 2 give maxLevel = 2.
                        // Levels are the numeric strings made in addData; a non-numeric level
                        // throws NumberFormatException.
                        int maxLevel=Integer.parseInt(itemList.get(0).getLevel());
                        for(Item temp:itemList){
                            if(Integer.parseInt(temp.getLevel())>maxLevel){
                              maxLevel = Integer.parseInt(temp.getLevel());
                            }
                        }
                        // Picks above the deepest level go to fenbu, and the deepest picks go to
                        // fenxiang and become chips; e.g. ids a (level 1), b and c (level 2) give
                        // fenbu "a," and fenxiang "b,c,".
                        for(Item temp:itemList){
                            if(Integer.parseInt(temp.getLevel())<maxLevel){
                                fenbu=fenbu+temp.getId()+",";}
                                if(Integer.parseInt(temp.getLevel())==maxLevel){
                                fenxiang=fenxiang+temp.getId()+",";
                                SubListBean bean=new SubListBean();
                                bean.setData(temp.getName());
                                bean.setOne(false);
                                subListBeans.add(bean);
                            }
                        }
                        // The chip list still starts with the placeholder that initSub added,
                        // followed by one chip per deepest-level pick.
                        mSubAdpter.setData(subListBeans);
                        Log.e("fenxiang",fenbu+"===="+fenxiang);
                    }
                });
    }

    /**
     * Flattened branch tree fed to the tree picker; stays null when AppConfig has no branch data.
     */
    private List<Item>mItems=null;
    private int  nian=0;
    private int  yue=0;
    private int  ri=0;
    private int  nian1=0;
    private int  yue1=0;
    private int  ri1=0;
    private List<UnitListBean> danweigongchen;
    private List<SubListBean> fenbufenxian;
    private List<StatusBean> listSta;

    /**
     * Walks the branch tree depth first and adds each node only after its children, so a parent P
     * with child C yields [C, P]. The numeric level is stored as a string, which the picker's
     * result handler later parses back.
     */
    private void addData(List<BranchApi.Bean>Bean){
        for(int i=0;i<Bean.size();i++){
            Item item=new Item(Bean.get(i).getId(),Bean.get(i).getParentId(),Bean.get(i).getName(),Bean.get(i).getLevel()+"");
            addData(Bean.get(i).getChildren());
            mItems.add(item);
        }
    }

    /**
     * Taps on the status grid arrive here; the body is empty, so they change no filter string.
     */
    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
    }

    /**
     * Chips shown in the unit list, with the placeholder first.
     */
    private List<UnitListBean>unitListBeans=new ArrayList<>();
    /**
     * The list the unit picker is opened with; initUnit clears the isck flag on each of its
     * entries.
     */
    private List<UnitBean>unitBeans=new ArrayList<>();
    /**
     * Leaves the chip list holding only the placeholder, pushes it to the adapter, and unchecks
     * every entry of unitBeans so the picker reopens with nothing ticked.
     */
    private void initUnit(){
        unitListBeans.clear();
        UnitListBean bean=new UnitListBean();
        bean.setData("+ 选择");
        bean.setOne(true);
        unitListBeans.add(bean);
        mUnitAdpter.setData(unitListBeans);
        for(UnitBean UnitBea:unitBeans){
            if(UnitBea.isIsck()){
                UnitBea.setIsck(false);
            }
        }
    }
    private List<SubListBean>subListBeans=new ArrayList<>();
    /**
     * Leaves subListBeans holding only the placeholder chip; the first setData shows the emptied
     * list before the placeholder is added, and the second shows the result.
     */
    private void initSub(){
        subListBeans.clear();
        mSubAdpter.setData(subListBeans);
        SubListBean bean=new SubListBean();
        bean.setData("+ 选择");
        bean.setOne(true);
        subListBeans.add(bean);
        mSubAdpter.setData(subListBeans);
    }
    /**
     * A fresh list is needed because initStatus appends to the field; reusing the old list would
     * double the options.
     */
    private void initStatusData(){
        list=new ArrayList<>();
        list.clear();
        mStatusAdapter.setData(initStatus());
    }
    /**
     * Gives both filing buttons the same grey fill, no stroke and dark text, so neither appears
     * selected.
     */
    private void initFiling(){
        mBtnFilingNo.getShapeDrawableBuilder()
                .setSolidColor(ContextCompat.getColor(getContext(), R.color.color_F5F5F5))
                // 设置描边的颜色
                .setStrokeColor(ContextCompat.getColor(getContext(), R.color.color_F5F5F5)) // 设置描边颜色
                .setStrokeWidth(0) // 设置描边宽度
                .intoBackground(); // 注意要调用这个方法才能生效

        mBtnFilingNo.getTextColorBuilder()
                // 设置默认的字体颜色
                .setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333))
                .intoTextColor();



        mBtnFilingYes.getShapeDrawableBuilder()
                .setSolidColor(ContextCompat.getColor(getContext(), R.color.color_F5F5F5))
                // 设置描边的颜色
                .setStrokeColor(ContextCompat.getColor(getContext(), R.color.color_F5F5F5)) // 设置描边颜色
                .setStrokeWidth(0) // 设置描边宽度
                .intoBackground(); // 注意要调用这个方法才能生效

        mBtnFilingYes.getTextColorBuilder()
                // 设置默认的字体颜色
                .setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333))
                .intoTextColor();

    }
    /**
     * Shows the empty start and end time labels in place of the ones with a value, and gives the
     * week and month buttons the grey unselected look.
     */
    private void initTime(){

        mTvYesStarTime.setVisibility(View.GONE);
        mTvYesEndTime.setVisibility(View.GONE);
        mTvNoStarTime.setVisibility(View.VISIBLE);
        mTvNoEndTime.setVisibility(View.VISIBLE);

        mTvWeek.getShapeDrawableBuilder()
                .setSolidColor(ContextCompat.getColor(getContext(), R.color.color_F5F5F5))
                .intoBackground(); // 注意要调用这个方法才能生效

        mTvWeek.getTextColorBuilder()
                // 设置默认的字体颜色
                .setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333))
                .intoTextColor();

        mTvMoon.getShapeDrawableBuilder()
                .setSolidColor(ContextCompat.getColor(getContext(), R.color.color_F5F5F5))
                .intoBackground(); // 注意要调用这个方法才能生效

        mTvMoon.getTextColorBuilder()
                // 设置默认的字体颜色
                .setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333))
                .intoTextColor();

    }

    /**
     * initStatus appends to this list and returns it, so the adapter and this field share one
     * instance.
     */
    private List<StatusBean>list=new ArrayList<>();
    private String pendingAudit="";
    /**
     * Comma-terminated ids of the chosen units, e.g. "3,7,"; rebuilt on each unit pick.
     */
    private String danwiegongchen="";
    /**
     * Comma-terminated ids of picked tree nodes above the deepest picked level.
     */
    private String fenbu="";
    /**
     * Comma-terminated ids of picked tree nodes at the deepest picked level.
     */
    private String fenxiang="";
    private String zhuangtai="";
    private String startTime="";
    private String endTime="";
    private String time="";
    /**
     * Nodes from the last tree pick; null until a pick completes.
     */
    private List<Node>Selected=null;
    /**
     * Appends three unselected options (已发起, 被驳回, 已归档) to the list field, each with its code, and
     * returns that same list; two calls without a reset would leave six entries.
     */
    private List<StatusBean> initStatus(){
        StatusBean bean=new StatusBean();
        bean.setStatus(false);
        bean.setData("已发起");
        bean.setCode("SYGNING");
        list.add(bean);
        StatusBean bean1=new StatusBean();
        bean1.setStatus(false);
        bean1.setData("被驳回");
        bean1.setCode("UNPASS");
        list.add(bean1);
        StatusBean bean2=new StatusBean();
        bean2.setStatus(false);
        bean2.setData("已归档");
        bean2.setCode("PASS");
        list.add(bean2);
        return list;
    };

    /**
     * Stays null when there is no branch data, because onCreate returns before building it.
     */
    private TreeViewDialog.Builder treeViewDialog;
}
