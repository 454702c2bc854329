/*
 * Contract for updating a dialog's message and dismissing it.
 */
package unnamed;

public interface DialogController{
    void setMessage(String message);
    void dismiss();
}
