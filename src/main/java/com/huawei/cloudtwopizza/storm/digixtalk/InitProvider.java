/*
 * Content provider whose work is all in onCreate, which Android runs before Application.onCreate.
 * It initialises SdkFacade unless it is already ready. It then builds a LogConfig with the same
 * chunk size for console and file output, keeping two and five chunks respectively, and installs
 * it. Finally it registers a listener with a crash-report directory under the app's files path.
 * Every data method does nothing and returns null or 0, so queries and writes through this
 * provider have no effect.
 */
package com.huawei.cloudtwopizza.storm.digixtalk;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import unnamed.AppContext;
import unnamed.ChunkOptions;
import unnamed.LogConfig;
import unnamed.SdkFacade;

public class InitProvider extends ContentProvider {
    @Override
    public boolean onCreate() {
        if (!SdkFacade.isReady()) {
            SdkFacade.init(getContext());
        }

        LogConfig config = LogConfig.create();
        config.setTag("DigixTalk");

        ChunkOptions consolePolicy = ChunkOptions.defaults();
        consolePolicy.setChunkSize(4718592);
        consolePolicy.setChunkCount(2);
        config.setConsolePolicy(consolePolicy);

        ChunkOptions filePolicy = ChunkOptions.defaults();
        filePolicy.setChunkSize(4718592);
        filePolicy.setChunkCount(5);
        config.setFilePolicy(filePolicy);

        SdkFacade.setConfig(config);

        String crashLogDir = AppContext.getFilesDirPath() + "/log/app_log/crash_report/";
        SdkFacade.registerListener(crashLogDir, null, null);

        // Returning true reports the provider as loaded successfully.
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
