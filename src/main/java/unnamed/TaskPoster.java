package unnamed;

import com.huawei.cloudtwopizza.storm.common.utils.concurrent.ThreadPoolUtil;

/**
 * TaskPoster - 任务发布器
 * 负责创建CreditReportTask并提交到线程池执行
 */
public class TaskPoster {

    private static volatile TaskPoster instance;

    // 私有构造函数
    private TaskPoster() {
    }

    /**
     * 获取单例实例
     * @return TaskPoster实例
     */
    public static TaskPoster getInstance() {
        // Double-checked locking on the class. volatile publishes the instance safely.
        if (instance == null) {
            synchronized (TaskPoster.class) {
                if (instance == null) {
                    instance = new TaskPoster();
                }
            }
        }
        return instance;
    }


    /**
     * 无延迟提交任务
     * @param level 级别
     * @param message 消息
     */
    public void log(int level, String message) {
        // Same as logDelayed with zero delay.
        logDelayed(level, message, 0L);
    }

    /**
     * 创建任务并提交
     * @param level 级别
     * @param message 消息
     * @param delayMs 延迟
     */
    public void logDelayed(int level, String message, long delayMs) {
        // String.valueOf turns a null message into "null". The delay goes to the task, not to the
        // pool.
        ThreadPoolUtil.submitEmergency(new CreditReportTask(level, String.valueOf(message), delayMs));
    }


    /**
     * 分发任务到线程池
     * @param task 要执行的任务
     */
    void dispatch(CreditReportTask task) {
        // Sends an already built task to the same emergency pool.
        ThreadPoolUtil.submitEmergency(task);
    }
}
