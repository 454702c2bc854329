/*
 * Holds the fields of an authentication request, built through one of two static factories. One
 * factory fills the code and public key, and the other fills only the request string, so the
 * fields it does not set stay null. Since the constructor is private, new instances come only from
 * these factories, but the public setters can still change any field afterwards.
 */
package unnamed;

/**
 * Authentication Request information.
 */
public class AuthRequest {
    private String code;
    private String publicKey;
    private String request;

    private AuthRequest() {
    }

    public static AuthRequest buildAuthCodeReq(String code, String publicKey) {
        AuthRequest request = new AuthRequest();
        request.setCode(code);
        request.setPublicKey(publicKey);
        return request;
    }
    
    public static AuthRequest buildUcsUserInfoReq(String request) {
        AuthRequest ucsRequest = new AuthRequest();
        ucsRequest.setRequest(request);
        return ucsRequest;
    }

    public String getCode() {
        return code;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public String getRequest() {
        return request;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }
    
    public void setRequest(String request) {
        this.request = request;
    }
}
