/*
 * Gson type token that keeps the generic BasePaging<EpaperInfo> type, so paged EpaperInfo results
 * deserialize with typed items.
 */
package com.caldario.epaper.modules.epaper.dao;

import com.caldario.epaper.modules.epaper.bean.BasePaging;
import com.caldario.epaper.modules.epaper.bean.EpaperInfo;
import com.google.gson.reflect.TypeToken;

final class EpaperInfoPagingType extends TypeToken<BasePaging<EpaperInfo>> {
}
