/*
 * Holds one assigned work with getters only; its values come from the data it is built from.
 */
package com.caldario.epaper.modules.me.bean;

import com.caldario.mobilelib.bean.BaseBean;

import java.util.List;

/**
 * A work the teacher set the user: when it was published (epoch seconds), the teacher's message,
 * whether it was withdrawn (isDel 1) and its contents.
 */
public class MyWork extends BaseBean {
    private String workId;
    private long publishDate;
    private String workMessage;
    private int isDel;
    /**
     * Stays null when the data has no contents list, so callers check before iterating.
     */
    private List<WorkContents> workContents;

    public String getWorkId() {
        return workId;
    }

    public long getPublishDate() {
        return publishDate;
    }

    public String getWorkMessage() {
        return workMessage;
    }

    public int getIsDel() {
        return isDel;
    }

    public List<WorkContents> getWorkContents() {
        return workContents;
    }
}
