// Stand-in for the offline speech-evaluation SDK (its obfuscated names; no registry serves it):
// an error of a session: its kind and its number.
package com.d.a.a.a.a;

public final class k {
    public final l a;
    public final int b;

    public k(l kind, int code) {
        this.a = kind;
        this.b = code;
    }
}
