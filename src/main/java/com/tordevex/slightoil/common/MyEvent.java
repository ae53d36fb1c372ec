package com.tordevex.slightoil.common;

/**
 * Posted on EventBus; the flag says what happened (1001: the selected date changed).
 */
public class MyEvent {

    private int flag;

    public MyEvent(int flag) {
        this.flag = flag;
    }

    public int getFlag() {
        return flag;
    }
}
