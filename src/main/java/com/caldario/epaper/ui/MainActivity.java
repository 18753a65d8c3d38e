/*
 * Switches the main screen's content among three tab fragments. Each fragment is made lazily by
 * createTab, kept in tabs, and afterwards only hidden or shown, so it keeps its state. selectTab
 * is the single path for a switch: it fills the tabs slot, swaps the visible fragment in one
 * transaction, records it in currentFragment and recolours the tab labels. init loads the class
 * list through MeDao and writes the chosen default class both to EApplication and to the per-user
 * cache. showServiceDetail is the outside hook that toggles the dot on the me tab.
 */
package com.caldario.epaper.ui;

import android.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.caldario.epaper.ColorRes;
import com.caldario.epaper.LayoutIds;
import com.caldario.epaper.ResourceIds;
import com.caldario.epaper.application.EApplication;
import com.caldario.epaper.modules.epaper.ui.BookcaseFragment;
import com.caldario.epaper.modules.me.ui.MeFragment;
import com.caldario.epaper.modules.me.ui.MyWorkFragment;
import com.caldario.epaper.modules.me.bean.Clazz;
import com.caldario.epaper.modules.me.bean.ServiceDetail;
import com.caldario.epaper.modules.me.dao.MeDao;
import com.caldario.epaper.util.CacheManager;
import com.caldario.mobilelib.callback.BaseCallback;
import com.caldario.mobilelib.ui.BaseActivity;

import java.io.Serializable;
import java.util.List;

/**
 * The main screen: three tabs, homework, e-paper and me, over the content of the chosen one. It
 * opens on the e-paper tab, and loads the user's classes once, as the class list keeps them. The dot
 * on the me tab shows while the current service has expired.
 */
public class MainActivity extends BaseActivity {
    /**
     * Tab indexes are positions in tabs, in tabTexts and in the click ids of initEvent, so all
     * three arrays must keep this order.
     */
    static final int TAB_HOMEWORK = 0;
    static final int TAB_EPAPER = 1;
    static final int TAB_ME = 2;

    /**
     * One slot per tab, null until the tab is first chosen; a fragment once made is never dropped,
     * so returning to a tab reuses it.
     */
    private final Fragment[] tabs = new Fragment[3];
    private TextView[] tabTexts;
    private View ovalView;
    /**
     * The fragment now shown, null until the first selectTab; it is compared by identity so a
     * repeat click can be skipped.
     */
    private Fragment currentFragment;

    @Override
    protected int setView() {
        return LayoutIds.activity_main;
    }

    @Override
    protected void findViews() {
        // Label order must match the TAB_ constants, since selectTab colours tabTexts[i] green
        // when i is the chosen index.
        tabTexts = new TextView[]{(TextView) findViewById(ResourceIds.tv_homework),
                (TextView) findViewById(ResourceIds.tv_dzb), (TextView) findViewById(ResourceIds.tv_wo)};
        ovalView = findViewById(ResourceIds.main_oval_iv);
    }

    @Override
    protected void initEvent() {
        int[] tabIds = {ResourceIds.main_tab1, ResourceIds.main_tab2, ResourceIds.main_tab3};
        for (int i = 0; i < tabIds.length; i++) {
            // Copied to a final local so each listener keeps its own index; listener i opens tab
            // i.
            final int index = i;
            findViewById(tabIds[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(index);
                }
            });
        }
    }

    @Override
    protected void init() {
        hideTitleBar();
        loadClasses();
        selectTab(TAB_EPAPER);
    }

    /**
     * Caches the user's classes and the default class: the one kept while the user is still in
     * it, else the first.
     */
    private void loadClasses() {
        final EApplication application = (EApplication) getApplication();
        MeDao.getInstance().getClassList(EApplication.readyState, new BaseCallback() {
            @Override
            public void success(Object data) {
                List<Clazz> classes = (List<Clazz>) data;
                Clazz clazz = application.getDefaultClass();
                // The kept default survives only when the fresh list contains it. A user moved out
                // of that class gets classes.get(0) instead, and an empty or null list gives null.
                if (clazz == null || classes == null || !classes.contains(clazz)) {
                    clazz = classes == null || classes.isEmpty() ? null : classes.get(0);
                }
                application.setClassList(classes);
                application.setDefaultClass(clazz);
                // Stored under the signed-in user's key suffix, and a null list or class removes
                // the cached entry. The cast needs the list object to be Serializable at run time.
                CacheManager.getInstance().put("SHARE_KEY_CLASS_LIST", (Serializable) classes);
                CacheManager.getInstance().put("SHARE_KEY_CLASS_DEFAULT", clazz);
            }
        });
    }

    /**
     * The fragment of a tab, made on first use.
     */
    Fragment createTab(int index) {
        switch (index) {
            case TAB_HOMEWORK:
                return new MyWorkFragment();
            case TAB_EPAPER:
                return BookcaseFragment.newInstance();
            default:
                return new MeFragment();
        }
    }

    final void selectTab(int index) {
        // Made on first selection only; a later call finds the slot filled.
        if (tabs[index] == null) {
            tabs[index] = createTab(index);
        }
        Fragment fragment = tabs[index];
        // Choosing the tab already shown does nothing: no transaction and no recolour.
        if (fragment == null || fragment == currentFragment) {
            return;
        }
        android.app.FragmentTransaction transaction = getFragmentManager().beginTransaction();
        if (currentFragment != null) {
            // The old fragment is hidden, not removed, so its views and state stay for a return.
            transaction.hide(currentFragment);
        }
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            // On its first showing the fragment is added to the main_content container; later
            // showings only show it again.
            transaction.add(ResourceIds.main_content, fragment);
        }
        // Allows the commit after the activity's state has been saved, where a plain commit would
        // throw; the switch may then be lost on restore.
        transaction.commitAllowingStateLoss();
        currentFragment = fragment;
        // Needs findViews to have run first, because tabTexts is set there.
        for (int i = 0; i < tabTexts.length; i++) {
            tabTexts[i].setTextColor(getResources().getColor(i == index ? ColorRes.green : ColorRes.menu_text_color));
        }
    }

    public Fragment getCurrentFragment() {
        return currentFragment;
    }

    /**
     * Shows the current service: the me tab's dot while it has expired.
     */
    public void showServiceDetail(ServiceDetail serviceDetail) {
        ovalView.setVisibility(serviceDetail != null && serviceDetail.isbExpired() ? View.VISIBLE : View.GONE);
    }
}
