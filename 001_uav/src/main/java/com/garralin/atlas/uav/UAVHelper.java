/*
 * Empty class with no members, state or behavior.
 */
package com.garralin.atlas.uav;

public class UAVHelper {
}
