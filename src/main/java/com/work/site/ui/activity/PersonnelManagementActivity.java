/*
 * Loads the personnel list for the project id held in AppConfig and shows it in a single-select
 * RecyclerView, filtered by the keyword in the search box. getData is the one fetch path: initData
 * calls it once, and both afterTextChanged and the keyboard search action store the trimmed text
 * in seachName before calling it again. Each fetch sends the current seachName, so every text edit
 * starts a new request. Item taps change only the selection flags on the loaded beans and do not
 * fetch.
 */
package com.work.site.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.base.BaseAdapter;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.shape.view.ShapeEditText;
import com.work.site.R;
import com.work.site.app.AppActivity;
import com.work.site.http.api.PersonnelApi;
import com.work.site.http.model.HttpListData;
import com.work.site.other.AppConfig;
import com.work.site.ui.adapter.PersonnelGroupAdapter;

import java.util.ArrayList;
import java.util.List;

public class PersonnelManagementActivity extends AppActivity implements TextView.OnEditorActionListener, TextWatcher, BaseAdapter.OnItemClickListener {
    private LinearLayout mNoDataContainer;
    private ShapeEditText mEtSearch;
    private RecyclerView mRvPhone;
    /**
     * Backing list given to the adapter; it is cleared and refilled on each non-empty response, so
     * the adapter keeps the same list object.
     */
    private List<PersonnelApi.Bean> beanList;
    private PersonnelGroupAdapter mAdapter;

   /**
    * Starts empty, so the first fetch from initData sends an empty keyword.
    */
   private String seachName="";
    @Override
    protected int getLayoutId() {
        return R.layout.activity_personnel_management;
    }

    @Override
    protected void initView() {
        mNoDataContainer =  findViewById(R.id.no_data_container);
        mEtSearch = findViewById(R.id.et_search);
        mRvPhone = findViewById(R.id.rv_phone);
        mEtSearch.setOnEditorActionListener(this);
        mEtSearch.addTextChangedListener(this);
        beanList=new ArrayList<>();
        //创建布局管理
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        mRvPhone.setLayoutManager(layoutManager);
        mAdapter = new PersonnelGroupAdapter(this);
        //添加监听事件
        mAdapter.setOnItemClickListener(this);
        mRvPhone.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        getData();
    }

    private void getData(){
        EasyHttp.get(this)
                .api(new PersonnelApi().setProjectId(AppConfig.getInstance().getMianIsProject()).setKeyword(seachName))
                .request(new HttpCallback<HttpListData<PersonnelApi.Bean>>(this) {
                    @Override
                    public void onSucceed(HttpListData<PersonnelApi.Bean> data) {
                        // A null or empty result hides the list and shows the placeholder, but
                        // leaves beanList and the adapter data as they were.
                        if (data.getData()!=null && data.getData().size()!=0){
                            mNoDataContainer.setVisibility(View.GONE);
                            mRvPhone.setVisibility(View.VISIBLE);
                            beanList.clear();
                            beanList.addAll(data.getData());
                            mAdapter.setData(beanList);
                        }else {
                            mNoDataContainer.setVisibility(View.VISIBLE);
                            mRvPhone.setVisibility(View.GONE);

                        }
                    }
                });

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returns true and consumes the key only for the search action on an enabled field.
        // Anything else returns false so the default handling runs. Because afterTextChanged has
        // already fetched for this text, this repeats the same query.
        if (actionId == EditorInfo.IME_ACTION_SEARCH){
            if(mEtSearch.isEnabled()) {
                seachName=mEtSearch.getText().toString().trim();
                getData();
                return true;
            }
        }
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reads the whole trimmed field rather than s, so "  ab " is sent as "ab".
        seachName=mEtSearch.getText().toString().trim();
        getData();

    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        PersonnelApi.Bean bean = mAdapter.getItem(position);
        List<PersonnelApi.Bean> data = mAdapter.getData();
        // Every other item is deselected, and the tapped item, being in the list itself, has its
        // selection toggled once.
        for (PersonnelApi.Bean beanItem : data) {
           // Identity check: the tapped bean is the same object as the one in getData. Example:
           // with item 0 selected, tapping item 2 clears item 0 and selects item 2, and tapping
           // item 2 again leaves nothing selected.
           if (beanItem == bean){
               if (bean.isSelect()){
                   bean.setSelect(false);
               }else {
                   bean.setSelect(true);
               }
           }else {
               beanItem.setSelect(false);
           }
        }
        // Passes refreshData a new list that holds the same bean objects.
        List<PersonnelApi.Bean> list=new ArrayList<>();
        list.clear();
        list.addAll(mAdapter.getData());
        mAdapter.refreshData(list);
    }
}
