/*
 * Runnable that triggers the view model's save when run, so a save can be posted or scheduled as a
 * task.
 */
package app.detail.callbacks;

import com.calsatec.onewallet.ui.detail.DetailActivity;

public final class SaveRunnable implements Runnable {

    public final DetailActivity activity;

    public SaveRunnable(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.getCodeInputViewModel().save();
    }
}
