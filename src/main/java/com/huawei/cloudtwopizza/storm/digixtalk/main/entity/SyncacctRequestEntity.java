/*
 * Empty public class with no fields or methods.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.main.entity;

public class SyncacctRequestEntity {
}
