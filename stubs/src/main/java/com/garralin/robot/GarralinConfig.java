package com.garralin.robot;

/**
 * Stands in for the robot library's configuration class (com.garralin.robot, not served by any
 * registry). 007_robot's RobotProperties extends it and hands it on as a bean; nothing here calls
 * a member of it, so it holds none.
 */
public class GarralinConfig {
}
