package com.huawei.cloudtwopizza.storm.digixtalk.barrage.entity;

/**
 * description: 反馈弹幕的响应
 */
public class ReportBarrageRspEntity {
}
