package com.caldario.epaper.modules.epaper.ui;

import com.caldario.epaper.modules.epaper.bean.Module;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * The type of a chapter's module list file: a list of modules.
 */
class ModuleListTypeToken extends TypeToken<List<Module>> {
}
