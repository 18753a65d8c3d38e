/*
 * Holds a service's id, name, logo, area and period.
 */
package com.caldario.epaper.modules.me.bean;

import com.caldario.mobilelib.bean.BaseBean;

/**
 * A service on sale; two entries are the same service when their ids match.
 */
public class Service extends BaseBean {
    private int id;
    private String name;
    private String logo;
    private String area;
    private String period;

    public int getId() {
        return id;
    }

    /**
     * This is the only setter. Because equals and hashCode use only the id, changing it changes
     * the entry's identity, even inside a hash set.
     */
    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getArea() {
        return area;
    }

    public String getPeriod() {
        return period;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Service && ((Service) o).id == id;
    }

    @Override
    public int hashCode() {
        return id;
    }
}
