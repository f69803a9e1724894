/*
 * Sends the memo field's complete text to the view model after every edit.
 */
package app.detail.callbacks;

import android.text.Editable;
import android.text.TextWatcher;

import com.calsatec.onewallet.ui.detail.DetailActivity;

public final class MemoTextWatcher implements TextWatcher {

    /**
     * The activity, read on each edit for its view model.
     */
    public final DetailActivity activity;

    public MemoTextWatcher(DetailActivity activity) {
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
        // The changed-range arguments are ignored. String.valueOf copies the live buffer into a
        // String, so the view model keeps a value that later typing cannot change.
        activity.getCodeInputViewModel().inputMemo(String.valueOf(charSequence), false);
    }
}
