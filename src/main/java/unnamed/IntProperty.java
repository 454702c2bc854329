/*
 * Adapts the boxed-Integer set() of android.util.Property to an abstract primitive setIntValue(),
 * so subclasses receive plain int values.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.util.Property;

@TargetApi(14)
public abstract class IntProperty<T> extends Property<T, Integer> {

    public IntProperty(String name) {
        super(Integer.class, name);
    }

    public abstract void setIntValue(T object, int value);

    @SuppressLint("NewApi")
    @Override
    public final void set(T object, Integer value) {
        // Auto-unboxing here throws NullPointerException if value is null.
        setIntValue(object, value);
    }
}
