/*
 * Wraps AndroidX EncryptedSharedPreferences for one preference file. Names are encrypted with
 * AES256-SIV and values with AES256-GCM, under a master key in the Android Keystore chosen by
 * keyAlias. The constructor first makes or reloads that key, then opens the file. If opening
 * fails, the error is only logged and the preferences field stays null. After that, getters throw
 * NullPointerException and setters quietly do nothing. Every setter writes with apply(), so the
 * new value can be read back at once while the disk write happens in the background.
 */
package com.example.commoncodelibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.util.Log;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.util.Objects;

public final class SecurePreferences {

    private final MasterKey masterKey;
    /**
     * Stays null when EncryptedSharedPreferences.create fails, and every method below checks it.
     */
    private SharedPreferences sharedPreferences;

    public SecurePreferences(final Context context,
                             final String sharedPrefName,
                             final String keyAlias
            ) {
        // Key creation failures are not caught here; they leave the constructor unchecked through
        // sneakyThrow.
        masterKey = createMasterKey(context, keyAlias);

        try {
            this.sharedPreferences = EncryptedSharedPreferences.create(
                    context.getApplicationContext(),
                    sharedPrefName,
                    masterKey,
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
        } catch (GeneralSecurityException | IOException e) {
            Log.d("TAG", "e: " + e.getMessage()+" ");
        }
    }

    /**
     * Loads the Android Keystore and removes the alias. A KeyStoreException is ignored. Any other
     * failure, such as a checked exception from load, is rethrown unchecked.
     */
    private final void deleteKeyFromKeystore(String keyAlias) {
        try {
            try {
                KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
                keyStore.load(null);
                keyStore.deleteEntry(keyAlias);
            } catch (KeyStoreException e) {
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Recreates the key after the stored one was permanently invalidated
    private final MasterKey createMasterKey(Context context, String keyAlias) {
        // The same alias returns the existing key if there is one, so instances built with the
        // same alias share one key.
        MasterKey masterKey;
        try {
            try {
                if (false) {
                    throw (KeyPermanentlyInvalidatedException) null;
                }
                // The first attempt asks for a key not backed by StrongBox; the retry below leaves
                // that setting out.
                masterKey = new MasterKey.Builder(context, keyAlias).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).setRequestStrongBoxBacked(false).build();
            } catch (KeyPermanentlyInvalidatedException e) {
                // The invalid entry is removed first so the builder makes a new key under the same
                // alias. Values written with the old key cannot be decrypted with the new one.
                deleteKeyFromKeystore(keyAlias);
                masterKey = new MasterKey.Builder(context, keyAlias).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build();
            }
        } catch (GeneralSecurityException | IOException thrown) {
            throw sneakyThrow(thrown);
        }
        return  masterKey;
    }

    /**
     * Returns defaultValue when the key is absent. A value stored under another type makes
     * SharedPreferences throw ClassCastException.
     */
    public final boolean getBoolean(String key, boolean defaultValue) {
        SharedPreferences prefs = this.sharedPreferences;
        Objects.requireNonNull(prefs);
        return prefs.getBoolean(key, defaultValue);
    }

    public final int getInt(String key, int defaultValue) {
        SharedPreferences prefs = this.sharedPreferences;
        Objects.requireNonNull(prefs);
        return prefs.getInt(key, defaultValue);
    }

    public final long getLong(String key, long defaultValue) {
        SharedPreferences prefs = this.sharedPreferences;
        Objects.requireNonNull(prefs);
        return prefs.getLong(key, defaultValue);
    }

    public final String getString(String key, String defaultValue) {
        SharedPreferences prefs = this.sharedPreferences;
        Objects.requireNonNull(prefs);
        return prefs.getString(key, defaultValue);
    }

    /**
     * Each setter checks for a null editor at every step, so it ends silently when the file never
     * opened.
     */
    public final void putBoolean(String key, boolean value) {
        SharedPreferences prefs = this.sharedPreferences;
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            if (editor != null) {
                SharedPreferences.Editor updated = editor.putBoolean(key, value);
                if (updated != null) {
                    updated.apply();
                }
            }
        }
    }

    /**
     * Takes a boxed Float; a null value throws NullPointerException, but only after the file
     * opened.
     */
    public final void putFloat(String key, Float value) {
        SharedPreferences prefs = this.sharedPreferences;
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            if (editor != null) {
                Objects.requireNonNull(value);
                SharedPreferences.Editor updated = editor.putFloat(key, value);
                if (updated != null) {
                    updated.apply();
                }
            }
        }
    }

    public final void putInt(String key, int value) {
        SharedPreferences prefs = this.sharedPreferences;
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            if (editor != null) {
                SharedPreferences.Editor updated = editor.putInt(key, value);
                if (updated != null) {
                    updated.apply();
                }
            }
        }
    }

    public final void putLong(String key, long value) {
        SharedPreferences prefs = this.sharedPreferences;
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            if (editor != null) {
                SharedPreferences.Editor updated = editor.putLong(key, value);
                if (updated != null) {
                    updated.apply();
                }
            }
        }
    }

    public final void putString(String key, String value) {
        SharedPreferences prefs = this.sharedPreferences;
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            if (editor != null) {
                SharedPreferences.Editor updated = editor.putString(key, value);
                if (updated != null) {
                    updated.apply();
                }
            }
        }
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
