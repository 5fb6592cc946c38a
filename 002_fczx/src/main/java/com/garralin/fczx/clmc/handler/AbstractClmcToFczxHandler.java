package com.garralin.fczx.clmc.handler;

/**
 * @desp cinmoo接口转发至飞齿
 */
public class AbstractClmcToFczxHandler {
}
