/*
 * A status object with no setters, built only through its static factories: a failure carrying a
 * code, a status from a source whose success follows its message, or the -2 default.
 */
package unnamed;

public class RequestStatus {
    private boolean success;
    private String message;
    private int code;
    /**
     * Set only by fromSource; it stays null for statuses built from a code.
     */
    private HmsAccountHelper.LoginChannel source;

    private RequestStatus(){}

    // 仅带状态码、消息为空的状态对象
    static RequestStatus fromCode(int code) {
        RequestStatus requestStatus = new RequestStatus();
        requestStatus.success = false;
        // The message is set to the empty string, not null, for statuses that carry only a code.
        requestStatus.message = "";
        requestStatus.code = code;
        return requestStatus;
    }

    // 带来源和消息的状态对象，消息非空即视为成功
    static RequestStatus fromSource(HmsAccountHelper.LoginChannel source, String message) {
        RequestStatus requestStatus = new RequestStatus();
        requestStatus.source = source;
        // Success depends only on the message being non-empty, so an empty message marks failure
        // while code still reads 0.
        requestStatus.success = StringUtils.isNotEmpty(message);
        requestStatus.message = message;
        requestStatus.code = 0;
        return requestStatus;
    }

    // 状态码为 -2 的状态对象
    static RequestStatus unknownStatus() {
        return fromCode(-2);
    }

    public String getMessage() {
        return message;
    }

    public int getCode() {
        return code;
    }

    public HmsAccountHelper.LoginChannel getSource() {
        return source;
    }

    public boolean isSuccess() {
        return success;
    }
}
