/*
 * Gson type token that keeps the generic BasePaging<MyWork> type for paged user work results.
 */
package com.caldario.epaper.modules.epaper.dao;

import com.caldario.epaper.modules.epaper.bean.BasePaging;
import com.caldario.epaper.modules.me.bean.MyWork;
import com.google.gson.reflect.TypeToken;

final class MyWorkPagingType extends TypeToken<BasePaging<MyWork>> {
}
