/*
 * Names the kind and title of a module; moduleName can be read but not set through this class, and
 * cId set but not read.
 */
package com.caldario.epaper.modules.epaper.bean;

import com.caldario.mobilelib.bean.BaseBean;

/**
 * What a module of a chapter is: its kind (module id) and name.
 */
public class ModuleInfo extends BaseBean {
    private int moduleId;
    private String moduleName;
    private String cId;

    public int getModuleId() {
        return moduleId;
    }

    public void setModuleId(int moduleId) {
        this.moduleId = moduleId;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setcId(String cId) {
        this.cId = cId;
    }
}
