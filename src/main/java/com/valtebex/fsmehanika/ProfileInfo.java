package com.valtebex.fsmehanika;

/**
 * Plain field holder without checks; strings default to null, iconRes to 0.
 */
public class ProfileInfo {

    String name;
    String description;
    int iconRes;
}
