package com.caldario.epaper.modules.me.bean;

import com.caldario.mobilelib.bean.BaseBean;

/**
 * One module of the user's work report, as the report call returns it.
 */
public class DoWorkReport extends BaseBean {
}
