/*
 * Runnable that ends the detail screen through the activity's finishCancelled method, so that step
 * can be posted or scheduled.
 */
package app.detail.callbacks;

import com.calsatec.onewallet.ui.detail.DetailActivity;

public final class DetailRunnable implements Runnable {

    public final DetailActivity activity;

    public DetailRunnable(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finishCancelled();
    }
}
