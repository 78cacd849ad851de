/*
 * Adapts Android's three-method TextWatcher to an abstract listener. Only onChanged must be
 * written; the before and after hooks default to no-ops. addTextWatcher wraps the listener in an
 * anonymous TextWatcher and attaches it to the field. Every callback passes straight through with
 * its arguments unchanged.
 */
package com.example.commoncodelibrary.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public final class TextWatcherUtils {
    public static final TextWatcherUtils instance = new TextWatcherUtils();

    private TextWatcherUtils() {
    }

    /**
     * Subclasses override beforeChanged or afterChanged only when they need them.
     */
    public abstract static class TextChangeListener {
        public  abstract void onChanged(CharSequence s, int start, int before, int count);

        public void afterChanged(Editable s) {
        }

        public void beforeChanged(CharSequence s, int start, int count, int after) {

        }
    }

    /**
     * Each call adds another watcher. The wrapper is not returned, so this code gives no way to
     * remove it later.
     */
    public final void addTextWatcher(EditText text, final TextChangeListener customTextWatcher) {
        text.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                customTextWatcher.beforeChanged(s, start, count, after);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                customTextWatcher.onChanged(s, start, before, count);
            }

            @Override
            public void afterTextChanged(Editable s) {
                customTextWatcher.afterChanged(s);
            }

        });
    }
}
