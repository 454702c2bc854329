/*
 * Opens an SQLCipher-encrypted database through the inherited SQLiteOpenHelper, in read or write
 * mode, with the password given as a String or a char array. Every open method hands the database
 * it gets to wrapDatabase, so callers of the Opener methods only ever receive a DatabaseInterface
 * and never the SQLCipher type.
 */
package unnamed;

import androidx.annotation.NonNull;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

/**
 * 基于SQLCipher打开数据库并返回封装类
 */
class ShareDatabaseHelper extends SQLiteOpenHelper implements Opener {

    /**
     * Each call builds a new SqlCipherDatabase around the given database, so two opens give two
     * separate wrapper objects.
     */
    private DatabaseInterface wrapDatabase(SQLiteDatabase database) {
        return new SqlCipherDatabase(database);
    }

    /**
     * 打开可读数据库
     *
     * @param password 密码
     * @return 返回封装类DatabaseInterface
     */
    @Override
    public DatabaseInterface openReadable(@NonNull String password) {
        return wrapDatabase(getReadableDatabase(password));
    }

    /**
     * 打开可读数据库
     *
     * @param password 密码
     * @return 返回封装类DatabaseInterface
     */
    @Override
    public DatabaseInterface openReadable(@NonNull char[] password) {
        return wrapDatabase(getReadableDatabase(password));
    }

    /**
     * 打开可写数据库
     *
     * @param password 密码
     * @return 返回封装类DatabaseInterface
     */
    @Override
    public DatabaseInterface openWritable(@NonNull String password) {
        return wrapDatabase(getWritableDatabase(password));
    }

    /**
     * 打开可写数据库
     *
     * @param password 密码
     * @return 返回封装类DatabaseInterface
     */
    @Override
    public DatabaseInterface openWritable(@NonNull char[] password) {
        return wrapDatabase(getWritableDatabase(password));
    }
}
