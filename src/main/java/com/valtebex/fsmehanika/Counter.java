package com.valtebex.fsmehanika;

/**
 * Mutable int holder; iconRes starts at 0 and has no bounds.
 */
public class Counter{

    int iconRes;
}
