/*
 * A CallbackHolder subclass that adds nothing and only calls the no-argument super constructor.
 */
package unnamed;

public class EmptyBaseTask extends CallbackHolder{

    public EmptyBaseTask() {
        super();
    }
}
