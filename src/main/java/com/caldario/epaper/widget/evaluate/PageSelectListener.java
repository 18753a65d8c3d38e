package com.caldario.epaper.widget.evaluate;

/**
 * Told when the word pager shows another page.
 */
public interface PageSelectListener {
    void onPageSelected(int position);
}
