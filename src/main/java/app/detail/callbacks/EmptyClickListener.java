/*
 * Click listener that accepts every click and does nothing with it.
 */
package app.detail.callbacks;

import android.view.View;

public final class EmptyClickListener implements View.OnClickListener {

    public EmptyClickListener() {}

    @Override
    public void onClick(View unused) {
        // Intentional no-op
    }
}
