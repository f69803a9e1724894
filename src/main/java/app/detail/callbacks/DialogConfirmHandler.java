package app.detail.callbacks;

import com.afollestad.materialdialogs.MaterialDialog;
import com.calsatec.onewallet.ui.detail.DetailActivity;

import kotlin.jvm.functions.Function3;

/**
 * Adapts a three-argument dialog callback to DetailActivity.onDialogItemConfirmed and returns its
 * result.
 */
public final class DialogConfirmHandler implements Function3 {

    public final DetailActivity activity;

    public DialogConfirmHandler(MaterialDialog dialog,
                                 DetailActivity activity) {
        this.activity = activity;
    }

    /**
     * The casts throw ClassCastException if the arguments arrive as other types.
     */
    @Override
    public Object invoke(Object materialDialog,
                          Object index,
                          Object text) {
        return DetailActivity.onDialogItemConfirmed(
                activity,
                (MaterialDialog) materialDialog,
                (Integer) index,
                (CharSequence) text);
    }
}
