package com.valtebex.fsmehanika;

/**
 * Mutable int holder; value starts at 0 and has no bounds.
 */
public class Counter{

    int value;
}
