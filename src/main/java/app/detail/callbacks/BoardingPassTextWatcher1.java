/*
 * Keeps the view model in step with the upper boarding-pass fields. On each text change it reads
 * the two key/value pairs and the transit type tag from the activity's content binding, then sends
 * them all in one call.
 */
package app.detail.callbacks;

import android.text.Editable;
import android.text.TextWatcher;

import com.calsatec.onewallet.ui.detail.DetailActivity;

public final class BoardingPassTextWatcher1 implements TextWatcher {

    public final DetailActivity activity;

    public BoardingPassTextWatcher1(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Intentional no-op
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence,
                                    int i,
                                    int i1,
                                    int i2) {
        // Intentional no-op
    }

    @Override
    public void onTextChanged(CharSequence charSequence,
                                int i,
                                int i1,
                                int i2) {
        String docType;
        // The transit type is held in the view's tag, not its text. A null or non-String tag
        // becomes null here and is then sent as an empty string.
        Object docTypeTag = activity.getContentBinding().boardingTransitType.getTag();
        if (docTypeTag instanceof String) {
            docType = (String) docTypeTag;
        } else {
            docType = null;
        }

        // Each edit sends a full snapshot of all four fields, so it does not matter which field
        // the watcher is attached to.
        activity.getCodeInputViewModel().inputExtendBoardingPass1(
                activity.getContentBinding().boardingTopKey1.getText().toString(),
                activity.getContentBinding().boardingTopValue1.getText().toString(),
                activity.getContentBinding().boardingTopKey2.getText().toString(),
                activity.getContentBinding().boardingTopValue2.getText().toString(),
                docType != null ? docType : "", false);
    }
}
