/*
 * Holds the images folder, an id-to-G_2 map and the application context for a drawable. It stores
 * decoded bitmaps into the map's entries under a lock that all instances share.
 */
package k3;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import g3.G_2;

import java.util.Map;

public final class b_2 {

  public static final Object d = new Object();
  public final String b;

  public final Map<String, G_2> c;

  public final Context a;

  public b_2(Drawable.Callback callback, String imagesFolder, Map images) {
    // Normalizes the folder to end in a slash, so images becomes images/; an empty or null folder
    // is kept unchanged.
    if (!TextUtils.isEmpty(imagesFolder)
        && imagesFolder.charAt(imagesFolder.length() - 1) != '/') {
      imagesFolder += '/';
    }
    b = imagesFolder;

    c = images;

    if (!(callback instanceof View)) {
      a = null;
      return;
    }

    Context context = ((View) callback).getContext();
    // Keeps the application context rather than the view's own, so the stored context is not tied
    // to the view.
    a = context.getApplicationContext();
  }

  /**
   * The id must already be a key in c; that entry's f field is overwritten with bitmap while the
   * class-wide lock d is held.
   */
  public final void a(String id, Bitmap bitmap) {
    synchronized (d) {
      G_2 layer = c.get(id);
      layer.f = bitmap;
    }
  }
}
