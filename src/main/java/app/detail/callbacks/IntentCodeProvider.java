/*
 * Reads the Code parcelable stored under the "key_code" extra of the activity's launching intent,
 * each time it is invoked.
 */
package app.detail.callbacks;

import com.calsatec.onewallet.domain.model.Code;
import com.calsatec.onewallet.ui.detail.CodeExpendActivity;

import kotlin.jvm.functions.Function0;

public final class IntentCodeProvider implements Function0<Code> {

    public final CodeExpendActivity activity;

    public IntentCodeProvider(CodeExpendActivity activity) {
        this.activity = activity;
    }

    @Override
    public Code invoke() {
        // A missing extra yields null.
        return (Code) activity.getIntent().getParcelableExtra(
                "key_code");
    }
}
