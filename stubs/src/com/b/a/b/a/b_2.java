// Stand-in for an obfuscated name of Universal Image Loader, which no registry serves under
// this name; it hands on to the real library (com.nostra13.universalimageloader). Why a load failed.
package com.b.a.b.a;

import com.nostra13.universalimageloader.core.assist.FailReason;

public class b_2 extends FailReason {
    public b_2(FailReason reason) {
        super(reason.getType(), reason.getCause());
    }
}
