/*
 * Adds nothing to the platform Switch; the two constructors let it be made in code or from layout
 * XML.
 */
package com.caldario.mobilelib.widget.switchbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

/**
 * An on/off switch of a settings row.
 */
public class SwitchButton extends Switch {

    public SwitchButton(Context context) {
        super(context);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
