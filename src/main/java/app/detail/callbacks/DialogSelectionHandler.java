package app.detail.callbacks;

import com.afollestad.materialdialogs.MaterialDialog;
import com.calsatec.onewallet.ui.detail.DetailActivity;

import kotlin.jvm.functions.Function3;

/**
 * Adapts a three-argument dialog selection callback to DetailActivity.onBackCameraSelected and
 * returns its result.
 */
public final class DialogSelectionHandler implements Function3 {

    public final DetailActivity activity;

    public DialogSelectionHandler(MaterialDialog dialog,
                                   DetailActivity activity) {
        this.activity = activity;
    }

    /**
     * The casts throw ClassCastException if the dialog, index or text arrive as other types.
     */
    @Override
    public Object invoke(Object materialDialog,
                          Object index,
                          Object text) {
        return DetailActivity.onBackCameraSelected(
                activity,
                (MaterialDialog) materialDialog,
                (Integer) index,
                (CharSequence) text);
    }
}
