package com.caldario.epaper.modules.epaper.ui;

import com.caldario.epaper.modules.epaper.bean.Module;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * The type of a chapter's module list file.
 */
class ModuleContentTypeToken extends TypeToken<List<Module>> {
    final DoWorkBrowerActivity activity;

    ModuleContentTypeToken(DoWorkBrowerActivity activity) {
        this.activity = activity;
    }
}
