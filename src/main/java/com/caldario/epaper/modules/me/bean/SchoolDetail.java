/*
 * A school whose identity is its school id alone. equals and hashCode both use it, so schools work
 * as map keys and with indexOf.
 */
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

    /**
     * The same school when the school ids match.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof SchoolDetail && ((SchoolDetail) o).schoolId == schoolId;
    }

    @Override
    public int hashCode() {
        return schoolId;
    }
}
