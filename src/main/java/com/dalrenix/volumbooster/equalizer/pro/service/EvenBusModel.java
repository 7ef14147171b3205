/*
 * Immutable pair of strings, both set once in the constructor and only read afterwards; neither is
 * checked for null.
 */
package com.dalrenix.volumbooster.equalizer.pro.service;

/**
 * EventBus message: a command or state name in msg, or for progress updates the duration in msg
 * and the position in content.
 */
public class EvenBusModel {
    private String msg;
    private String content;

    public EvenBusModel(String msg, String content) {
        this.msg = msg;
        this.content = content;
    }

    public String getMsg() {
        return msg;
    }

    public String getContent() {
        return content;
    }
}
