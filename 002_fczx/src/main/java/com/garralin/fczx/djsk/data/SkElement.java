package com.garralin.fczx.djsk.data;

import java.util.HashMap;

/**
 * 项目地图元素，原样下发
 */
public class SkElement extends HashMap<String, Object> {
}
