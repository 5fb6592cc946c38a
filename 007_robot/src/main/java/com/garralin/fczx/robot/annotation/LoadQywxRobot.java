package com.garralin.fczx.robot.annotation;

import com.garralin.fczx.robot.config.RobotImportConfig;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.context.annotation.Import;

/**
 * Loads the robot components into the annotated application.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Import(RobotImportConfig.class)
public @interface LoadQywxRobot {


}
