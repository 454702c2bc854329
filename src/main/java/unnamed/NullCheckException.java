/*
 * A NullPointerException subtype that adds nothing beyond the two standard constructors.
 */
package unnamed;

public class NullCheckException extends NullPointerException {
    public NullCheckException() {
        super();
    }
    
    public NullCheckException(String msg) {
        super(msg);
    }
}
