/*
 * Lets a host take over the open and close moments of BrowserActivity; onOpen comes right after
 * the call that starts the load.
 */
package com.caldario.mobilelib.ui;

/**
 * Told by BrowserActivity when the page is opened and when the user asks to close it (back with
 * no page to go back to). With this listener set, closing is left to onClose.
 */
public interface BrowserEventListener {
    void onOpen();

    void onClose();
}
