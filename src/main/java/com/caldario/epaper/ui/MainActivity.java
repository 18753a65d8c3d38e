package com.caldario.epaper.ui;

import com.caldario.epaper.LayoutIds;
import com.caldario.mobilelib.ui.BaseActivity;

/**
 * The main screen.
 */
public class MainActivity extends BaseActivity {

    @Override
    protected int setView() {
        return LayoutIds.activity_main;
    }
}
