/*
 * Gives each instance a queue name of "aiVideo." plus a random UUID, fixed once at construction.
 */
package com.garralin.fczx.live.rabbitmq;

import cn.hutool.core.util.IdUtil;

import org.springframework.stereotype.Component;

/**
 * @apiNote 动态队列
 **/
@Component
public class AiDynamicQueue {

    public String name;

    public AiDynamicQueue(){
        this.name = "aiVideo."+ IdUtil.randomUUID();
    }

    public String getName(){
        return name;
    }
}
