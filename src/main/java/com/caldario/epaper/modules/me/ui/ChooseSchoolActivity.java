/*
 * Lets the user pick a school from a pull-to-refresh list. The list starts empty, with the
 * application's current school passed in as the selection. It is then filled from the cached
 * all-school list, and the callback may call loadSchoolInfo to ask the server. Pulling down
 * reloads through the cache again. The right button confirms the choice.
 */
package com.caldario.epaper.modules.me.ui;

import android.content.Intent;

import com.caldario.epaper.R;
import com.caldario.epaper.application.EApplication;
import com.caldario.epaper.modules.me.adapter.SchoolAdapter;
import com.caldario.epaper.modules.me.bean.SchoolDetail;
import com.caldario.epaper.modules.me.dao.MeDao;
import com.caldario.epaper.util.CacheManager;
import com.caldario.mobilelib.ui.BaseActivity;
import com.caldario.mobilelib.widget.listview.PullRefreshListView;
import com.caldario.mobilelib.widget.listview.PullRefreshListener;

import java.util.ArrayList;

public class ChooseSchoolActivity extends BaseActivity implements PullRefreshListener {
    EApplication application;
    PullRefreshListView listView;
    /**
     * Read from INTENT_FLAG_TYPE with a default of 0. While it is 0, the back key does nothing, so
     * the user must confirm a school to leave.
     */
    int flagType;
    SchoolAdapter schoolAdapter;

    @Override
    protected void preCreate() {
        Intent intent = getIntent();
        if (intent != null) {
            flagType = intent.getIntExtra("INTENT_FLAG_TYPE", 0);
        }
    }

    @Override
    protected int setView() {
        return R.layout.activity_choose_school;
    }

    @Override
    protected void findViews() {
        listView = (PullRefreshListView) findViewById(R.id.chooseSchoolLV);
    }

    @Override
    protected void initEvent() {
        setRightBtnListener(new SchoolConfirmClickListener(this));
        listView.setPullRefreshListener(this);
        listView.setOnItemClickListener(new SchoolItemClickListener(this));
    }

    @Override
    protected void init() {
        showMiddleProgressBar(getString(R.string.choose_school));
        setRightBtnText(android.R.string.ok);
        application = (EApplication) getBaseApplication();
        SchoolDetail schoolDetail = application.getSchoolDetail();
        ArrayList<SchoolDetail> list = new ArrayList<>();
        schoolAdapter = new SchoolAdapter(this, list, schoolDetail);
        listView.setAdapter(schoolAdapter);
    }

    @Override
    protected void loadData() {
        CacheManager.getInstance().get("SHARE_KEY_ALL_SCHOOL", new SchoolListCallback(this));
    }

    @Override
    public void onBackPressed() {
        if (flagType != 0) {
            super.onBackPressed();
        }
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    /**
     * Load-more is ignored; the whole school list arrives in one load.
     */
    @Override
    public void onLoadMore() {
    }

    final void loadSchoolInfo() {
        MeDao.getInstance().getSchoolInfo(new SchoolLoadCallback(this));
    }

}
