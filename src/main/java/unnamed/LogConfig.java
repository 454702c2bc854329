/*
 * Holds logging settings. create() fills in defaults, and the setters return this so calls can be
 * chained.
 */
package unnamed;

import java.io.File;

public final class LogConfig {
    private int pid;
    private boolean fileEnabled;
    private boolean consoleEnabled;
    private int level;
    private String logDir;
    private ChunkOptions consolePolicy;
    private ChunkOptions filePolicy;
    private LogListener listener;
    private String tag;

    private LogConfig(){}

    /**
     * Defaults set here: the current process id, file logging on and level 1. The log directory is
     * "log" under the app files directory. Both policies come from ChunkOptions.defaults().
     * Console logging stays off because consoleEnabled keeps its default false.
     */
    public static LogConfig create(){
        LogConfig config=new LogConfig();
        config.pid=android.os.Process.myPid();
        config.fileEnabled=true;
        config.level=1;
        config.logDir=AppContext.getFilesDirPath()+File.separator+"log";
        config.consolePolicy=ChunkOptions.defaults();
        config.filePolicy=ChunkOptions.defaults();
        ChunkOptions.defaults();
        config.tag="DigxiTalk";
        return config;
    }

    /**
     * The tag, console policy and file policy are the only settings that can change after
     * create().
     */
    public LogConfig setTag(String tag){
        this.tag=tag;
        return this;
    }

    public LogConfig setConsolePolicy(ChunkOptions consolePolicy){
        this.consolePolicy=consolePolicy;
        return this;
    }

    public LogListener getListener(){
        return listener;
    }

    public LogConfig setFilePolicy(ChunkOptions filePolicy) {
        this.filePolicy = filePolicy;
        return this;
    }

    public ChunkOptions getConsolePolicy(){
        return consolePolicy;
    }

    public int getLevel() {
        return this.level;
    }

    public String getTag() {
        return this.tag;
    }

    public int getPid() {
        return this.pid;
    }

    public ChunkOptions getFilePolicy() {
        return this.filePolicy;
    }

    public String getLogDir() {
        return this.logDir;
    }

    public boolean isFileEnabled() {
        return this.fileEnabled;
    }

    public boolean isConsoleEnabled() {
        return this.consoleEnabled;
    }
}
