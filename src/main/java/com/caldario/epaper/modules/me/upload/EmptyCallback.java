/*
 * Callback for logError's log upload; it ignores both failure forms and only runs the base success
 * handling.
 */
package com.caldario.epaper.modules.me.upload;

import com.caldario.mobilelib.callback.BaseCallback;

class EmptyCallback extends BaseCallback {
    final AnswerUploader owner;

    EmptyCallback(AnswerUploader owner) {
        this.owner = owner;
    }

    @Override
    public void failed(int errorCode, Object errorInfo) {
    }

    @Override
    public void failed(Object errorInfo) {
    }

    @Override
    public void success() {
        super.success();
    }
}
