/*
 * Gson type token that keeps the generic List<CatalogueInfo> type for deserializing catalogue
 * arrays.
 */
package com.caldario.epaper.modules.epaper.dao;

import com.caldario.epaper.modules.epaper.bean.CatalogueInfo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

final class CatalogueListType extends TypeToken<List<CatalogueInfo>> {
}
