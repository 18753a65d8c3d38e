package com.caldario.epaper.modules.me.bean;

import com.caldario.mobilelib.bean.BaseBean;

/**
 * A school the user belongs to.
 */
public class SchoolDetail extends BaseBean {
    private int schoolId;
    private String schoolName;

    public int getSchoolId() {
        return schoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }
}
