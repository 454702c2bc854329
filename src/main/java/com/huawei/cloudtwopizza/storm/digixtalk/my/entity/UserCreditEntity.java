package com.huawei.cloudtwopizza.storm.digixtalk.my.entity;

/**
 * Credit of the signed-in user; the page shows none of its fields yet.
 */
public class UserCreditEntity {
}
