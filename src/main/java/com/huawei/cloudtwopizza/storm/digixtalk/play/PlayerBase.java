package com.huawei.cloudtwopizza.storm.digixtalk.play;

/**
 * The player the talk video views are registered to play through (PlayerRegistry).
 */
public class PlayerBase {
}
