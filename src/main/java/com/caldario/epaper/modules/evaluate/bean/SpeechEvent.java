/*
 * An immutable event that carries a single int code, posted on the event bus and read back through
 * getId.
 */
package com.caldario.epaper.modules.evaluate.bean;

/**
 * Asks the reading screen to toggle play: 1 after an engine failure, 2 after the no-score dialog.
 */
public class SpeechEvent {
    private final int id;

    public SpeechEvent(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
