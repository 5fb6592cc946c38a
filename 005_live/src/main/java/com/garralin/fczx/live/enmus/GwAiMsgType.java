/*
 * Four AI message kinds with no extra data: stop, start, finish, clue.
 */
package com.garralin.fczx.live.enmus;

public enum GwAiMsgType {
    stop,
    start,
    finish,
    clue;
}
