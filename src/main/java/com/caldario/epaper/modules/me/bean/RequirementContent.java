/*
 * Holds the two numbers of a read-aloud requirement, decoded from the JSON string kept in
 * WorkContents.
 */
package com.caldario.epaper.modules.me.bean;

import com.caldario.mobilelib.bean.BaseBean;

/**
 * What a read-aloud work asks for: the speaking mode (an index into the speaking-type options)
 * and how many times to read.
 */
public class RequirementContent extends BaseBean {
    private int speekingtype;
    private int readtimes;

    public int getSpeekingtype() {
        return speekingtype;
    }

    public int getReadtimes() {
        return readtimes;
    }
}
