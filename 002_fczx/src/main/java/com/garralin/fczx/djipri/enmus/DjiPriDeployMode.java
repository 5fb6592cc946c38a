/*
 * Lists the two deployment modes, include and exclude, chosen through configuration.
 */
package com.garralin.fczx.djipri.enmus;

public enum DjiPriDeployMode {

	include, exclude
}
