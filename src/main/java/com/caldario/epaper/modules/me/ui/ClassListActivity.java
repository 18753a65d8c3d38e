/*
 * Lists the user's classes and keeps one as the default class. The list is read from the
 * class-list cache first, and fetchClassList asks the server directly. Both paths end in
 * refreshClassSelection. That method writes the chosen class to the application and to the
 * class-default cache, so other screens see the same default. A RESULT_OK return for request code
 * 1 refetches from the server.
 */
package com.caldario.epaper.modules.me.ui;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.caldario.epaper.R;
import com.caldario.epaper.application.EApplication;
import com.caldario.epaper.bean.SelectObject;
import com.caldario.epaper.modules.me.adapter.ClassAdapter;
import com.caldario.epaper.modules.me.bean.Clazz;
import com.caldario.epaper.modules.me.dao.MeDao;
import com.caldario.epaper.util.CacheManager;
import com.caldario.mobilelib.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class ClassListActivity extends BaseActivity {

    EApplication application;

    ClassAdapter classAdapter;
    private ListView classList;

    @Override
    protected int setView() {
        return R.layout.activity_class_list;
    }

    @Override
    protected void findViews() {
        classList = (ListView) findViewById(R.id.class_list);
    }

    @Override
    protected void initEvent() {
        setRightBtnListener(new BackClickListener(this));
        classList.setOnItemClickListener(new ClassItemClickListener(this));
    }

    @Override
    protected void init() {
        setTitleText(R.string.clazz);
        setRightBtnBG(R.drawable.add_join_class_selector);
        setRightBtnText(R.string.join_class);
        List<SelectObject> data = new ArrayList<>();
        application = (EApplication) getBaseApplication();
        Clazz clazz = application.getDefaultClass();
        // The adapter starts empty, with the application's default class as its initial selection.
        classAdapter = new ClassAdapter(this, data, clazz);
        classList.setAdapter(classAdapter);
    }

    @Override
    protected void loadData() {
        loadClassList();
    }

    private void loadClassList() {
        showMiddleProgressBar(getTitleText());
        CacheManager.getInstance().get("SHARE_KEY_CLASS_LIST", new
                ClassListLoadCallback(this));
    }

    final void fetchClassList() {
        MeDao.getInstance().getClassList(EApplication.readyState, new ClassListSaveCallback(this));
    }

    /**
     * Only RESULT_OK with request code 1 reloads. It goes straight to the server rather than
     * through the cache, so a class just joined appears.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case Activity.RESULT_OK: {
                switch (requestCode) {
                    case 1: {
                        showMiddleProgressBar(getTitleText());
                        fetchClassList();
                    }
                    break;
                    default:
                        break;
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * Replaces the adapter data and then settles the selection. If nothing was selected, the first
     * item is chosen. If a selection exists but is no longer in the data, it is cleared and not
     * replaced. For example, a selection A with new data [B, C] yields null, while no selection
     * with [B, C] yields B. Matching uses contains, so it relies on Clazz.equals. The result is
     * stored even when it is null.
     */
    final void refreshClassSelection(List<? extends SelectObject> data) {
        classAdapter.clear();
        classAdapter.setData(data);
        Clazz clazz = (Clazz) classAdapter.getSelected();
        if (clazz == null) {
            if (data != null && !data.isEmpty()) {
                clazz = (Clazz) classAdapter.getItem(0);
            }
        } else if (data == null || !data.contains(clazz)) {
            clazz = null;
        }
        classAdapter.setSelected(clazz);
        application.setDefaultClass(clazz);
        CacheManager.getInstance().put("SHARE_KEY_CLASS_DEFAULT", clazz);
    }

}
