package bindingutil;

import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

/**
 * View lookup for the app.ui.binding classes: the descendant of rootView (never rootView itself)
 * with the given id, or null when there is none.
 */
public final class ViewBinders {
  private ViewBinders() {
  }

  @Nullable
  public static <T extends View> T findChildViewById(@NonNull View rootView, @IdRes int id) {
    return ViewBindings.findChildViewById(rootView, id);
  }
}
