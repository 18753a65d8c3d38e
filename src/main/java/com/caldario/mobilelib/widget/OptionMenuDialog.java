/*
 * Builds a bottom menu in code. The constructor makes an empty vertical layout pinned to the
 * bottom at full width, and the setters only store colours, items and listeners. show rebuilds the
 * buttons from those lists each time, so the setters take effect only from the next show.
 */
package com.caldario.mobilelib.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * A menu of buttons at the bottom of the screen: the items in the primary colour, the last one
 * (cancel) in the secondary colour. Items and listeners pair by index.
 */
public class OptionMenuDialog extends Dialog {
    private final LinearLayout menu;
    private int primaryColor = Color.BLACK;
    private int secondaryColor = Color.GRAY;
    /**
     * setItems keeps the caller's list itself, so later changes to that list appear on the next
     * show.
     */
    private ArrayList<String> items = new ArrayList<String>();
    private ArrayList<View.OnClickListener> listeners = new ArrayList<View.OnClickListener>();

    public OptionMenuDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        menu = new LinearLayout(context);
        menu.setOrientation(LinearLayout.VERTICAL);
        menu.setBackgroundColor(Color.WHITE);
        setContentView(menu);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setPrimaryColor(int color) {
        primaryColor = color;
    }

    public void setSecondaryColor(int color) {
        secondaryColor = color;
    }

    public void setItems(ArrayList<String> items) {
        this.items = items;
    }

    public void setListeners(ArrayList<View.OnClickListener> listeners) {
        this.listeners = listeners;
    }

    @Override
    public void show() {
        // Clearing first keeps repeated show calls from stacking duplicate buttons.
        menu.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            Button button = new Button(getContext());
            button.setText(items.get(i));
            // The last item takes the secondary colour; with a single item, that item is the one.
            button.setTextColor(i == items.size() - 1 ? secondaryColor : primaryColor);
            button.setBackgroundColor(Color.WHITE);
            // A null listeners list is allowed, and items without a listener at their index do
            // nothing. Clicks never close the menu, so a listener must dismiss it itself.
            if (listeners != null && i < listeners.size()) {
                button.setOnClickListener(listeners.get(i));
            }
            menu.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        super.show();
    }
}
