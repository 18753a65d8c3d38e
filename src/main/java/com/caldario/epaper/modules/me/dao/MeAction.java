/*
 * Holds the endpoint URLs for the me module as string constants built from the HOST or BASE_HOST
 * prefixes inherited from AppConfig, apart from two absolute addresses. getActionUrl works as a
 * lookup: callers pass one of these constants and get the same string back when it matches,
 * otherwise the parent's lookup handles it. Adding an endpoint means declaring the constant and
 * adding a branch for it; without the branch, the call falls through to AppConfig.
 */
package com.caldario.epaper.modules.me.dao;

import com.caldario.epaper.util.AppConfig;

public class MeAction extends AppConfig {

	/**
	 * An absolute URL that uses neither host prefix, so changing HOST or BASE_HOST leaves it
	 * untouched; ACTION_ADD_FEEDBACK_LOG is likewise absolute.
	 */
	public static final String ACTION_REGIST_USER = "http://passport.example/Register/RegisterUser";

	/**
	 * Token endpoint on BASE_HOST, with no version segment in its path.
	 */
	public static final String ACTION_GET_USER_TOKEN = BASE_HOST + "/oauth/token";

	public static final String ACTION_GET_USER_INFO_BASE = HOST + "/v1/user/get_info_base";

	/**
	 * The CALDARIO variants use BASE_HOST with v2 paths, while their plain counterparts are built on
	 * HOST.
	 */
	public static final String ACTION_GET_USER_INFO_BASE_CALDARIO = BASE_HOST + "/v2/user/get_info_base";

	public static final String ACTION_GET_SCHOOL_INFO = HOST + "/v4/relation/school/get_my_school";

	public static final String ACTION_GET_MY_STUDY_RECORD = HOST + "/v2/epaperwork/submit_work_records";

	public static final String ACTION_GET_LISTEN_WORK_CORRECT = HOST + "/v1/epaperwork/examination/listen_work_correct_contents";

	public static final String ACTION_OPEN_EXPERIMENT = HOST + "/v4/relation/user/set_service_trial";

	public static final String ACTION_SERVICE_STATE = HOST + "/v4/relation/user/get_service_state";

	public static final String ACTION_DOWORK_REPORT = HOST + "/v1/epaperwork/dowork_report";

	public static final String ACTION_GET_TOKEN_BY_CODE = HOST + "/v2/oauth/get_token_by_code";

	public static final String ACTION_GET_TOKEN_BY_OPENID = HOST + "/v2/oauth/get_token_by_openid";

	public static final String ACTION_POST_UPDATE_USER_INFO = HOST + "/v1/user/update_avatar";

	public static final String ACTION_POST_UPDATE_USER_INFO_CALDARIO = BASE_HOST + "/v2/user/set_info";

	public static final String ACTION_JOIN_CLASS = HOST + "/v4/relation/class/join_by_code";

	public static final String ACTION_GET_CLASS_LIST = HOST + "/v4/relation/class/get_my_classes";

	/**
	 * Holds the same path as ACTION_JOIN_CLASS, so the two names give one URL, and in getActionUrl
	 * the ACTION_JOIN_CLASS branch matches it first.
	 */
	public static final String ACTION_GET_CLASS_INFO = HOST + "/v4/relation/class/join_by_code";

	public static final String ACTION_GET_WRONG_QUESTON = HOST + "/v1/epaperwork/paper_analytical";

	public static final String ACTION_VERIFY_PWD = BASE_HOST + "/v2/user/verify_pwd";

	public static final String ACTION_MODIFY_PWD = BASE_HOST + "/v2/user/set_pwd";

	public static final String ACTION_GET_SERVICE_LIST = HOST + "/v4/relation/user/get_epage_Service";

	/**
	 * Built on BASE_HOST with a v2 pay path, unlike the HOST-based v4 service lookups around it.
	 */
	public static final String ACTION_IS_BUY_SERVICE = BASE_HOST + "/v2/pay/Epape/BuyService";

	public static final String GET_GET_SERVICE_PIRCE = HOST + "/v4/relation/user/get_Service_Pirce";

	// 用户日志
	public static final String ACTION_ADD_FEEDBACK_LOG = "http://eapi.example/v5/userlogs/addLog";

	/**
	 * Compares action by string content against each constant in declaration order and returns the
	 * first match, which equals action itself; passing ACTION_MODIFY_PWD, for example, yields
	 * BASE_HOST + "/v2/user/set_pwd". action must be non-null because equals is called on it.
	 */
	@Override
	public String getActionUrl(String action) {

		if (action.equals(ACTION_REGIST_USER)) {
			return ACTION_REGIST_USER;
		} else if (action.equals(ACTION_GET_USER_TOKEN)) {
			return ACTION_GET_USER_TOKEN;
		} else if (action.equals(ACTION_GET_USER_INFO_BASE)) {
			return ACTION_GET_USER_INFO_BASE;
		} else if (action.equals(ACTION_GET_USER_INFO_BASE_CALDARIO)) {
			return ACTION_GET_USER_INFO_BASE_CALDARIO;
		} else if (action.equals(ACTION_GET_SCHOOL_INFO)) {
			return ACTION_GET_SCHOOL_INFO;
		} else if (action.equals(ACTION_GET_MY_STUDY_RECORD)) {
			return ACTION_GET_MY_STUDY_RECORD;
		} else if (action.equals(ACTION_GET_LISTEN_WORK_CORRECT)) {
			return ACTION_GET_LISTEN_WORK_CORRECT;
		} else if (action.equals(ACTION_OPEN_EXPERIMENT)) {
			return ACTION_OPEN_EXPERIMENT;
		} else if (action.equals(ACTION_SERVICE_STATE)) {
			return ACTION_SERVICE_STATE;
		} else if (action.equals(ACTION_DOWORK_REPORT)) {
			return ACTION_DOWORK_REPORT;
		} else if (action.equals(ACTION_GET_TOKEN_BY_CODE)) {
			return ACTION_GET_TOKEN_BY_CODE;
		} else if (action.equals(ACTION_GET_TOKEN_BY_OPENID)) {
			return ACTION_GET_TOKEN_BY_OPENID;
		} else if (action.equals(ACTION_POST_UPDATE_USER_INFO)) {
			return ACTION_POST_UPDATE_USER_INFO;
		} else if (action.equals(ACTION_POST_UPDATE_USER_INFO_CALDARIO)) {
			return ACTION_POST_UPDATE_USER_INFO_CALDARIO;
		} else if (action.equals(ACTION_JOIN_CLASS)) {
			return ACTION_JOIN_CLASS;
		} else if (action.equals(ACTION_GET_CLASS_LIST)) {
			return ACTION_GET_CLASS_LIST;
		} else if (action.equals(ACTION_GET_CLASS_INFO)) {
			return ACTION_GET_CLASS_INFO;
		} else if (action.equals(ACTION_GET_WRONG_QUESTON)) {
			return ACTION_GET_WRONG_QUESTON;
		} else if (action.equals(ACTION_VERIFY_PWD)) {
			return ACTION_VERIFY_PWD;
		} else if (action.equals(ACTION_MODIFY_PWD)) {
			return ACTION_MODIFY_PWD;
		} else if (action.equals(ACTION_GET_SERVICE_LIST)) {
			return ACTION_GET_SERVICE_LIST;
		} else if (action.equals(ACTION_IS_BUY_SERVICE)) {
			return ACTION_IS_BUY_SERVICE;
		} else if (action.equals(GET_GET_SERVICE_PIRCE)) {
			return GET_GET_SERVICE_PIRCE;
		} else if (action.equals(ACTION_ADD_FEEDBACK_LOG)) {
			return ACTION_ADD_FEEDBACK_LOG;
		}
		// Reached for any string that matches none of the constants above, leaving its resolution
		// to the parent class.
		return super.getActionUrl(action);
	}
}
