/*
 * Joins a class by apply code. The right button's listener drives the flow: queryClassByApplyCode
 * looks the class up, and joinClassByCode sends the join with a progress bar shown. The callbacks
 * carry the apply code or the class so that they can refresh the class list, update the cached
 * class list and set a default class.
 */
package com.caldario.epaper.modules.me.ui;

import android.widget.EditText;

import com.caldario.epaper.R;
import com.caldario.epaper.application.EApplication;
import com.caldario.epaper.modules.me.bean.Clazz;
import com.caldario.epaper.modules.me.dao.MeDao;
import com.caldario.epaper.util.CacheManager;
import com.caldario.mobilelib.ui.BaseActivity;

public class JoinClassActivity extends BaseActivity {

    EditText applyCodeInput;

    EApplication application;
    int flagType;

    @Override
    protected int setView() {
        return R.layout.activity_join_class;
    }

    @Override
    protected void findViews() {
        applyCodeInput = (EditText) findViewById(R.id.join_class_et);
    }

    @Override
    protected void preCreate() {
        super.preCreate();
        // INTENT_FLAG_TYPE defaults to 1 here, unlike the choose-school screen, which defaults to
        // 0.
        flagType = getIntent().getIntExtra("INTENT_FLAG_TYPE", 1);
    }

    @Override
    protected void initEvent() {
        setRightBtnListener(new JoinClassClickListener(this));
    }

    @Override
    protected void init() {
        setTitleText("加入班级");
        setRightBtnText("加入");
        application = (EApplication) getApplication();
    }

    @Override
    protected void loadData() {
    }

    void queryClassByApplyCode(String applyCode) {
        MeDao.getInstance().getClassInfoByApplyCode(EApplication.readyState, applyCode,
                new ClassLookupCallback(this, applyCode));
    }

    void joinClassByCode(String applyCode) {
        showMiddleProgressBar(getTitleText());
        MeDao.getInstance().joinClassByApplyCode(EApplication.readyState, applyCode,
                new JoinResultCallback(this));
    }

    /**
     * Fetches the class list from the server; the callback keeps the class it was given.
     */
    private void loadClassListFor(Clazz clazz) {
        MeDao.getInstance().getClassList(EApplication.readyState, new ClassListUpdateCallback(this, clazz));
    }

    /**
     * Sets the default class only when none exists yet, so joining never replaces an existing
     * default. It reads the application again rather than using the field.
     */
    void saveDefaultClass(Clazz clazz) {
        EApplication application = (EApplication) getBaseApplication();
        if (application.getDefaultClass() == null) {
            application.setDefaultClass(clazz);
            CacheManager.getInstance().put("SHARE_KEY_CLASS_DEFAULT", clazz);
        }
    }

    /**
     * Reads the cached class list; the callback receives the joined class so that it can add it to
     * the list.
     */
    final void cacheClassList(Clazz clazz) {
        CacheManager.getInstance().get("SHARE_KEY_CLASS_LIST",
                new ClassAddCallback(this, clazz));
    }

}
