// Stand-in for the QQ Connect SDK (sign-in service, not rebuilt).
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
