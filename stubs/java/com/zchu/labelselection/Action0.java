package com.zchu.labelselection;

/**
 * Stand-in for LabelSelection's Action0: a callback without arguments.
 */
public interface Action0 {
    void call();
}
