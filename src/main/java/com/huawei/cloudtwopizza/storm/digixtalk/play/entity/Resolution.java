package com.huawei.cloudtwopizza.storm.digixtalk.play.entity;

/**
 * A video resolution offered by the player; none is offered yet.
 */
public class Resolution {
}
