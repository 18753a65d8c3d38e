package com.caldario.epaper.modules.epaper.ui;

import com.caldario.epaper.modules.epaper.bean.ModuleContent;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * The type of a listening resource list file: each entry names its audio in resourceFile.
 */
class ResourceListTypeToken extends TypeToken<List<ModuleContent>> {
}
