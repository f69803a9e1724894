/*
 * Captures an enabled flag, a key and the activity at construction. On invoke it passes all three
 * to the static DetailActivity.onScanAction and returns that method's result.
 */
package app.detail.callbacks;

import com.calsatec.onewallet.ui.detail.DetailActivity;

import kotlin.jvm.functions.Function0;

public final class DetailTaskFunction implements Function0 {

    public final boolean enabled;
    public final String key;
    public final DetailActivity activity;

    public DetailTaskFunction(boolean enabled, String key,
                               DetailActivity activity) {
        this.enabled = enabled;
        this.key = key;
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        return DetailActivity.onScanAction(enabled, key, activity);
    }
}
