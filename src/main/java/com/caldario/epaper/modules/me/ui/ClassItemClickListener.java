/*
 * Makes the tapped class the default. The adapter highlights it, the application and the cache key
 * SHARE_KEY_CLASS_DEFAULT store it, and RESULT_OK is set for whoever started the activity.
 */
package com.caldario.epaper.modules.me.ui;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.caldario.epaper.modules.me.bean.Clazz;
import com.caldario.epaper.util.CacheManager;

/** 事件类 **/
class ClassItemClickListener implements OnItemClickListener {
    final ClassListActivity activity;

    ClassItemClickListener(ClassListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        Clazz clazz = (Clazz) parent.getItemAtPosition(position);
        // A position with no Clazz item is ignored, and the result code is left unchanged.
        if (clazz != null) {
            activity.classAdapter.setSelected(clazz);
            activity.application.setDefaultClass(clazz);
            CacheManager.getInstance().put("SHARE_KEY_CLASS_DEFAULT",
                    clazz);
            // The activity is not finished here, so the user can keep choosing and the last pick
            // wins.
            activity.setResult(Activity.RESULT_OK);
        }
    }

}
