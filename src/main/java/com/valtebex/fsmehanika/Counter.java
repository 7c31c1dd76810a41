package com.valtebex.fsmehanika;

/**
 * Holds the icon of a worked problem's list row; iconRes starts at 0.
 */
public class Counter{

    int iconRes;
}
