/*
 * Carries a single flag saying whether the requested trial was opened.
 */
package com.caldario.epaper.modules.me.bean;

import com.caldario.mobilelib.bean.BaseBean;

/**
 * The answer to a trial request: whether the trial was opened.
 */
public class ExperimentService extends BaseBean {
    private boolean result;

    public boolean isResult() {
        return result;
    }
}
