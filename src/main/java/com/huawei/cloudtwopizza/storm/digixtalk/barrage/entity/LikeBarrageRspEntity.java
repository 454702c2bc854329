package com.huawei.cloudtwopizza.storm.digixtalk.barrage.entity;

/**
 * description: 点赞弹幕的响应
 */
public class LikeBarrageRspEntity {
}
