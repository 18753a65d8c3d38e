/*
 * Endpoint URLs for the e-paper service, each built by appending a versioned path to AppConfig's
 * HOST when the class initializes. An override of getActionUrl recognizes them.
 */
package com.caldario.epaper.modules.epaper.dao;

import com.caldario.epaper.util.AppConfig;

public class EpaperUrls extends AppConfig {
    /**
     * 获取服务列表
     */
    public static final String SERVICE_PRODUCTS_URL =HOST +
            "/v1/agent/service_products";


    /**
     * 获取可用品牌列表
     */
    public static final String CATALOGUES_URL =
            HOST + "/v1/package/catalogues";

    /**
     * 查看已有作答记录
     */
    public static final String USER_WORKS_URL =
            HOST + "/v2/epaperwork/user_works";

    /**
     * 设置作答为已阅
     */
    public static final String SET_READ_URL =
            HOST + "/v1/epaperwork/set_read";

    /**
     * 某品牌下单元目录
     */
    public static final String CATALOGUE_INFO_URL =
            HOST + "/v1/package/catalogue_info";

    /**
     * 提交作答
     */
    public static final String SUBMIT_WORK_URL =
            HOST + "/v2/epaperwork/submit_work";

    /**
     * 获取单元测验状态
     */
    public static final String COVER_UNIT_TEST_STATUS_URL =
            HOST + "/v1/epaperwork/cover_unit_test_status";


    /**
     * Returns action unchanged when it equals one of the seven URL constants here; for example, a
     * caller passing SUBMIT_WORK_URL gets the same string back. Anything else goes to AppConfig's
     * lookup. The comparison calls equals on action, so a null action throws NullPointerException.
     */
    @Override
    public String getActionUrl(String action) {

        if(action.equals(SERVICE_PRODUCTS_URL)){
            return SERVICE_PRODUCTS_URL;
        }
        if(action.equals(CATALOGUES_URL)){
            return CATALOGUES_URL;
        }
        if(action.equals(USER_WORKS_URL)){
            return USER_WORKS_URL;
        }
        if(action.equals(SUBMIT_WORK_URL)){
            return SUBMIT_WORK_URL;
        }
        if(action.equals(SET_READ_URL)){
            return SET_READ_URL;
        }
        if(action.equals(CATALOGUE_INFO_URL)){
            return CATALOGUE_INFO_URL;
        }
        if(action.equals(COVER_UNIT_TEST_STATUS_URL)){
            return COVER_UNIT_TEST_STATUS_URL;
        }

        return super.getActionUrl(action);


    }
}
