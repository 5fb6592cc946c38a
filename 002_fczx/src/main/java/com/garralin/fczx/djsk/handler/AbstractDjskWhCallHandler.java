/*
 * Extension point for webhook callbacks. A subclass supplies hooks that run before and after
 * callback handling and after devices are synchronized.
 */
package com.garralin.fczx.djsk.handler;

import com.garralin.fczx.djsk.data.SkDevice;
import com.garralin.fczx.djsk.data.call.SkBaseCallback;

import java.util.Collection;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractDjskWhCallHandler {
    private static final Logger log = LoggerFactory.getLogger(AbstractDjskWhCallHandler.class);

    /**
     * Webhook 回调前/后置处理
     * */
    public abstract void doSomethingBefore(SkBaseCallback data);

    /**
     * DjskWhAopHandler calls this from a finally block, so it also runs when the wrapped call
     * throws.
     */
    public abstract void doSomethingAfter(SkBaseCallback data);


    /**
     * 同步设备后置动作
     * */
    public abstract void syncDevicesAfter(Collection<SkDevice> devices);

}
