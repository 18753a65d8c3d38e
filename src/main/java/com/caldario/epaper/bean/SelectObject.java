package com.caldario.epaper.bean;

import com.caldario.mobilelib.bean.BaseBean;

/**
 * An entry of a list the user picks one item from.
 */
public class SelectObject extends BaseBean {
}
