package com.caldario.epaper.modules.me.bean;

import com.caldario.mobilelib.bean.BaseBean;

/**
 * A question answered wrongly in a work, as the analysis call returns it.
 */
public class WrongQuestion extends BaseBean {
}
