/*
 * Carries a numeric error code and derives the exception message from it, so callers can read both
 * getCode() and a text such as "auth failed".
 */
package unnamed;

//服务器认证异常
public class AuthException extends Exception {

	private static final long serialVersionUID = -481621834781394891L;
	private final int code;
	
	public AuthException(int code) {
		super(messageForCode(code));
        this.code = code;
	}

	public int getCode() {
		return code;
	}

	private static String messageForCode(int code) {
		String message = "unknown exception";
		// Any code outside the five listed cases keeps the default "unknown exception" message,
		// while the code itself is still stored unchanged.
		switch (code) {
        case 300000001:
			message = "auth failed";
			break;
        case 300000002:
			message = "get AT failed";
			break;
        case 300000003:
			message = "get uid failed";
			break;
        case 310000001:
            message = "Refresh token expired";
			break;
        case 310000000:
            message = "overseas account";
			break;
		}
		return message;
	}
}
