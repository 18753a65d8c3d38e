/*
 * Common serializable parent of the data beans, with a fixed serial version so stored objects keep
 * matching.
 */
package com.caldario.mobilelib.bean;

import java.io.Serializable;

/**
 * Base of the app's data beans, which are stored serialized.
 */
public class BaseBean implements Serializable {
    private static final long serialVersionUID = 1L;
}
