/*
 * Routes a dialog's chosen index and text, together with the dialog itself, to the captured
 * activity's onBackCameraSelected. The typed Function3 signature means no casts are needed.
 */
package app.detail.callbacks;

import com.afollestad.materialdialogs.MaterialDialog;
import com.calsatec.onewallet.ui.detail.DetailActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * Adapts a three-argument dialog selection callback to DetailActivity.onBackCameraSelected.
 */
public final class DialogSelectionHandler implements Function3<MaterialDialog, Integer, CharSequence, Unit> {

    public final DetailActivity activity;

    public DialogSelectionHandler(MaterialDialog dialog,
                                   DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public Unit invoke(MaterialDialog materialDialog,
                        Integer index,
                        CharSequence text) {
        activity.onBackCameraSelected(materialDialog, index, text);
        // Kotlin callers of a Unit-returning function type receive Unit.INSTANCE as the result.
        return Unit.INSTANCE;
    }
}
