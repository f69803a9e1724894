/*
 * Mirrors the lower boarding-pass section into the view model. Whenever the watched text changes,
 * it reads all six key/value field pairs from the activity's content binding and passes them to
 * inputExtendBoardingPass2.
 */
package app.detail.callbacks;

import android.text.Editable;
import android.text.TextWatcher;

import com.calsatec.onewallet.ui.detail.DetailActivity;

public final class BoardingPassTextWatcher2 implements TextWatcher {

    /**
     * The activity whose binding and view model are read on every change, held for the watcher's
     * lifetime.
     */
    public final DetailActivity activity;

    public BoardingPassTextWatcher2(DetailActivity activity) {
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
        // The twelve strings are passed by position (key1, value1 through key6, value6), so adding
        // or reordering a row must change this call and the view model method together. Unlike the
        // upper section, no tag value is sent.
        activity.getCodeInputViewModel().inputExtendBoardingPass2(
                activity.getContentBinding().boardingBottomKey1.getText().toString(),
                activity.getContentBinding().boardingBottomValue1.getText().toString(),
                activity.getContentBinding().boardingBottomKey2.getText().toString(),
                activity.getContentBinding().boardingBottomValue2.getText().toString(),
                activity.getContentBinding().boardingBottomKey3.getText().toString(),
                activity.getContentBinding().boardingBottomValue3.getText().toString(),
                activity.getContentBinding().boardingBottomKey4.getText().toString(),
                activity.getContentBinding().boardingBottomValue4.getText().toString(),
                activity.getContentBinding().boardingBottomKey5.getText().toString(),
                activity.getContentBinding().boardingBottomValue5.getText().toString(),
                activity.getContentBinding().boardingBottomKey6.getText().toString(),
                activity.getContentBinding().boardingBottomValue6.getText().toString(), false);
    }
}
