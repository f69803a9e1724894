/*
 * Maps a chosen list position to a launchExpendCode call on the view model: position 0 passes true
 * and position 1 passes false.
 */
package app.detail.callbacks;

import com.calsatec.onewallet.ui.detail.DetailActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ExpendCodeLauncher implements Function1<Integer, Unit> {

    public final DetailActivity activity;

    public ExpendCodeLauncher(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public Unit invoke(Integer item) {
        // Unboxing a null item throws NullPointerException. Any position other than 0 or 1 falls
        // through the switch and launches nothing.
        int position = item;
        switch (position) {
            case 0: {
                activity.getCodeInputViewModel().launchExpendCode(true);
                break;
            }
            case 1: {
                activity.getCodeInputViewModel().launchExpendCode(false);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
