package com.huawei.cloudtwopizza.storm.digixtalk.db;

import androidx.room.RoomDatabase;

import unnamed.AgreementDao;
import unnamed.MessageDao;
import unnamed.OtherInfoDao;
import unnamed.PlayRecordDao;
import unnamed.SearchHistoryDao;
import unnamed.SpeechFileCacheDao;
import unnamed.UnreadMessageDao;

/**
 * 语录数据库 定义数据库
 *
 */
public abstract class TalkDatabase extends RoomDatabase {

    /**
     * 获取文件缓存操作类
     *
     * @return 操作类
     */
    public abstract SpeechFileCacheDao speechFileCacheDao();

    /**
     * 获得搜索历史操作类
     *
     * @return 搜索历史操作类
     */
    public abstract SearchHistoryDao searchHistoryDao();

    /**
     * 后去未读消息操作类
     *
     * @return 操作类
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

    /**
     * 获得我的消息操作类
     *
     * @return 我的消息操作类
     */
    public abstract MessageDao messageDao();

    /**
     * 获得other info操作类
     *
     * @return other info操作类
     */
    public abstract OtherInfoDao otherInfoDao();
}
