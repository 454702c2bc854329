/*
 * Declares the abstract database type that hands out four DAO objects, for search history, unread
 * messages, play records and agreement records; a concrete subclass supplies each getter, and
 * callers reach the tables only through these DAOs.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.db;

import androidx.room.RoomDatabase;

import unnamed.AgreementDao;
import unnamed.PlayRecordDao;
import unnamed.SearchHistoryDao;
import unnamed.UnreadMessageDao;

public abstract class AppDatabase extends RoomDatabase {
    /**
     * 获得历史记录操作类
     *
     * @return 历史记录操作类
     */
    public abstract SearchHistoryDao searchHistoryDao();

    /**
     * 未读消息操作类
     *
     * @return 未读消息操作类
     */
    public abstract UnreadMessageDao unreadMessageDao();

    /**
     * 获得播放记录操作类
     *
     * @return 操作类
     */
    public abstract PlayRecordDao playRecordDao();

    /**
     * 获得协议记录操作类
     *
     * @return 协议记录操作类
     */
    public abstract AgreementDao agreementDao();

}
