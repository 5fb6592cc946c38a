package com.garralin.robot;

/**
 * Stands in for the robot library's own application class (com.garralin.robot, not served by any
 * registry). 007_robot only names it to leave it out of its component scan.
 */
public class RobotWebApplication {
}
