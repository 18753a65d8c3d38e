// Stand-in for the offline speech-evaluation SDK (its obfuscated names; no registry serves it):
// the result of initialising the offline engine.
package com.d.a.a.a.a;

public enum d_2 {
    NOERROR, OUT_OF_MEMORY, OUT_OF_VOC, TEXT_TOO_LONG, TEXT_EMPTY, EXPIR
}
