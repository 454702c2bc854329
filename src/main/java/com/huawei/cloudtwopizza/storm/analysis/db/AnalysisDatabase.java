package com.huawei.cloudtwopizza.storm.analysis.db;

import androidx.room.RoomDatabase;

import unnamed.EventDao;
import unnamed.PageDao;

/**
 * The DB
 */
public abstract class AnalysisDatabase extends RoomDatabase {

    /**
     * eventDao
     *
     * @return EventDao
     */
    public abstract EventDao eventDao();

    /**
     * pageDao
     *
     * @return PageDao
     */
    public abstract PageDao pageDao();
}
