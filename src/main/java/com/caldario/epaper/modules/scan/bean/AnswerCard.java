/*
 * Read-only bean whose single value, contenet, has a getter but no setter.
 */
package com.caldario.epaper.modules.scan.bean;

import com.caldario.mobilelib.bean.BaseBean;

/**
 * One page of a work's answer card: the path of its picture inside the work package.
 */
public class AnswerCard extends BaseBean {
    private String contenet;

    public String getContenet() {
        return contenet;
    }
}
