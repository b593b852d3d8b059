/*
 * Defines nine placement names as lowercase string constants: four corners, four edge midpoints,
 * and center.
 */
package com.renvanex.oppoad.common;

public interface GravityUtils {
    String LEFTTOP = "lefttop";
    String RIGHTTOP = "righttop";
    String LEFTCENTER = "leftcenter";
    String RIGHTCENTER = "rightcenter";
    String CENTERTOP = "centertop";
    String CENTERBOTTOM = "centerbottom";
    String LEFTBOTTOM = "leftbottom";
    String RIGHTBOTTOM = "rightbottom";
    String CENTER = "center";
}
