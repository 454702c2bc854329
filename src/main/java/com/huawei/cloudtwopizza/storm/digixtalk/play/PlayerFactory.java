package com.huawei.cloudtwopizza.storm.digixtalk.play;

/**
 * The cache factory the talk video views are registered to build cached media with
 * (PlayerFactoryRegistry).
 */
public class PlayerFactory {
}
