package app.detail.callbacks;

import android.text.Editable;
import android.text.TextWatcher;

import com.calsatec.onewallet.ui.detail.DetailActivity;

/**
 * Rereads all twelve inputs from the binding on every change, so any of them can share this
 * watcher and every call carries the full set.
 */
public final class BoardingPassTextWatcher2 implements TextWatcher {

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
        // All arguments are Strings, so the order must match inputExtendBoardingPass2 exactly,
        // first through twelfth and then the flag. Swapped lines compile but store text under the
        // wrong field.
        activity.getCodeInputViewModel().inputExtendBoardingPass2(
                activity.getContentBinding().boardingPass2FirstInput.getText().toString(),
                activity.getContentBinding().boardingPass2SecondInput.getText().toString(),
                activity.getContentBinding().boardingPass2ThirdInput.getText().toString(),
                activity.getContentBinding().boardingPass2FourthInput.getText().toString(),
                activity.getContentBinding().boardingPass2FifthInput.getText().toString(),
                activity.getContentBinding().boardingPass2SixthInput.getText().toString(),
                activity.getContentBinding().boardingPass2SeventhInput.getText().toString(),
                activity.getContentBinding().boardingPass2EighthInput.getText().toString(),
                activity.getContentBinding().boardingPass2NinthInput.getText().toString(),
                activity.getContentBinding().boardingPass2TenthInput.getText().toString(),
                activity.getContentBinding().boardingPass2EleventhInput.getText().toString(),
                activity.getContentBinding().boardingPass2TwelfthInput.getText().toString(), false);
    }
}
