/*
 * Passes an Intent input straight through: createIntent casts the input and prepareIntent returns
 * it unchanged, while parseResult wraps the result code and the returned Intent in an
 * ActivityResult.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResult;

public final class IntentResultContract extends f {
    public Intent prepareIntent( Context context,  Intent intent) {
        return intent;
    }

    @Override
    public Intent createIntent( Context context,  Object input) {
        // An input that is not an Intent fails this cast with ClassCastException.
        return this.prepareIntent(context, (Intent)input);
    }

    @Override
    public ActivityResult parseResult(int resultCode,  Intent intent) {
        return new ActivityResult(resultCode, intent);
    }
}
