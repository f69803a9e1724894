/*
 * On click, opens the store details page for the given package name. The view intent is sent only
 * to the store app named in setPackage.
 */
package app.detail.callbacks;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.calsatec.onewallet.ui.detail.DetailActivity;

public final class PlayStoreOpenListener implements View.OnClickListener {

    public final String packageName;
    public final DetailActivity activity;

    public PlayStoreOpenListener(String packageName,
                                    DetailActivity activity) {
        this.packageName = packageName;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // For a package name of org.sample.app, the query becomes id=org.sample.app&launch=true,
        // and the referrer parameter is appended after it.
        Uri.Builder builder =
                Uri.parse("https://play.google.com/store/apps/details")
                        .buildUpon()
                        .appendQueryParameter("id", packageName)
                        .appendQueryParameter("launch", "true");

        builder.appendQueryParameter("referrer", "app.example");
        Intent intent =
                new Intent(Intent.ACTION_VIEW);
        intent.setData(builder.build());
        // Restricting the package stops a browser or any other app from handling the URL.
        intent.setPackage("com.android.vending");
        activity.startActivity(intent);
    }
}
