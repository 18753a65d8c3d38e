// Stand-in for an obfuscated name of Gson, which no registry serves under this name; it hands on
// to the real Gson.
package com.google.a;

import com.google.gson.Gson;

public class ar {
    private final Gson gson = new Gson();

    /** toJson */
    public String a(Object value) {
        return gson.toJson(value);
    }
}
