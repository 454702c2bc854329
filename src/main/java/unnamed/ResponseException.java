package unnamed;

import java.util.Objects;

/**
 * HTTP 响应异常封装类
 */
public class ResponseException extends RuntimeException {

    /**
     * 构造一个自定义的响应异常
     * @param response 响应对象，用于提取状态码和错误信息
     */
    public ResponseException(Response2<?> response) {
        super(buildMessage(response));  // 构造异常的描述消息
        this.statusCode = response.code();  // 提取并保存 HTTP 响应状态码
        // 读取响应消息，结果未使用
        response.message();
    }

    /**
     * 根据响应构造异常描述信息
     * @param response 响应对象
     * @return 异常描述字符串
     */
    private static String buildMessage(Response2<?> response) {
        // 空安全检查，确保 response 不为空
        Objects.requireNonNull(response, "response == null");
        return "HTTP " + response.code() + " " + response.message();
    }

    /**
     * 保存 HTTP 状态码
     */
    private final int statusCode;

    /**
     * 返回 HTTP 状态码
     * @return 状态码（例如 404、500）
     */
    public int getStatusCode() {
        return statusCode;
    }
}
