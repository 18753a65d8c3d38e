/*
 * Carries one page of a paged reply; its fields have getters but no setters, so nothing in this
 * class fills them and pageList may be null.
 */
package com.caldario.epaper.modules.epaper.bean;

import com.caldario.mobilelib.bean.BaseBean;

import java.util.List;

/**
 * One page of a paged list: its number, the number of pages and its items.
 */
public class BasePaging<T> extends BaseBean {
    private int page;
    private int pageCount;
    private List<T> pageList;

    public int getPage() {
        return page;
    }

    public int getPageCount() {
        return pageCount;
    }

    public List<T> getPageList() {
        return pageList;
    }
}
