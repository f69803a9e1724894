/*
 * Holds a lookup object, two maps, a default file extension of .ttf and the asset manager of the
 * View that hosts a drawable. When the callback is not a View, a warning is logged through d_2.b
 * and the asset manager stays null.
 */
package k3;

import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.HashMap;

import l3.i_2;

import s3.d_2;

public final class a_2 {

  public final i_2<String> a = new i_2<>();
  public final HashMap b = new HashMap<>();
  public final HashMap c = new HashMap<>();

  public String e = ".ttf";
  public final AssetManager d;

  public a_2(Drawable.Callback callback) {
    if (!(callback instanceof View)) {
      d_2.b("LottieDrawable must be inside of a view for images to work.");
      d = null;
      return;
    }

    d = ((View) callback).getContext().getAssets();
  }
}
