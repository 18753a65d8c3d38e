/*
 * Groups a chapter module's description with its resources; both may be null until set, and
 * setResourceList stores the caller's list object, so later changes to that list show through
 * here.
 */
package com.caldario.epaper.modules.epaper.bean;

import com.caldario.mobilelib.bean.BaseBean;

import java.util.List;

/**
 * A module of a chapter: its kind and its resources.
 */
public class Module extends BaseBean {
    private ModuleInfo moduleInfo;
    private List<ModuleContent> resourceList;

    public ModuleInfo getModuleInfo() {
        return moduleInfo;
    }

    public void setModuleInfo(ModuleInfo moduleInfo) {
        this.moduleInfo = moduleInfo;
    }

    public List<ModuleContent> getResourceList() {
        return resourceList;
    }

    public void setResourceList(List<ModuleContent> resourceList) {
        this.resourceList = resourceList;
    }
}
