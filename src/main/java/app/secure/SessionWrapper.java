/*
 * The app's encrypted key-value store (remembered credentials, backend cookies): each value is kept
 * AES-GCM encrypted in the private preferences file megatv_secure, under a random key made once per
 * install and kept in the same private storage. putString is saveEncrypted under the name
 * LoginLambda uses.
 */
package app.secure;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class SessionWrapper {
    private static final String KEY = "store_key";

    public final SharedPreferences prefs;
    private final SecretKeySpec key;

    public SessionWrapper(Context context) {
        this.prefs = context.getSharedPreferences("megatv_secure", 0);
        this.key = new SecretKeySpec(storeKey(prefs), "AES");
    }

    /**
     * The same name also serves as the view binding of the home logout dialog (dialog_logout,
     * HomeMenuClickListener 7): its root, its two buttons, and target, the button that takes the
     * focus when the dialog shows (cancel, so a stray press does not log out).
     */
    public android.widget.LinearLayout root;
    public com.google.android.material.button.MaterialButton cancel;
    public com.google.android.material.button.MaterialButton confirm;
    public com.google.android.material.button.MaterialButton target;

    public SessionWrapper(android.widget.LinearLayout root, com.google.android.material.button.MaterialButton cancel,
            com.google.android.material.button.MaterialButton confirm) {
        this.prefs = null;
        this.key = null;
        this.root = root;
        this.cancel = cancel;
        this.confirm = confirm;
        this.target = cancel;
    }

    /** The install's key, made on first use; every store over the same file shares it. */
    private static byte[] storeKey(SharedPreferences prefs) {
        synchronized (SessionWrapper.class) {
            String saved = prefs.getString(KEY, null);
            if (saved != null) {
                return Base64.decode(saved, Base64.NO_WRAP);
            }
            byte[] bytes = new byte[32];
            new SecureRandom().nextBytes(bytes);
            prefs.edit().putString(KEY, Base64.encodeToString(bytes, Base64.NO_WRAP)).commit();
            return bytes;
        }
    }

    public final void saveEncrypted(String name, String value) {
        try {
            byte[] iv = new byte[12];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, key, new GCMParameterSpec(128, iv));
            byte[] sealed = cipher.doFinal(value.getBytes(StandardCharsets.UTF_8));
            byte[] stored = new byte[iv.length + sealed.length];
            System.arraycopy(iv, 0, stored, 0, iv.length);
            System.arraycopy(sealed, 0, stored, iv.length, sealed.length);
            prefs.edit().putString("v_" + name, Base64.encodeToString(stored, Base64.NO_WRAP)).apply();
        } catch (Exception e) {
            throw new IllegalStateException("No se pudo guardar " + name, e);
        }
    }

    public final void putString(String name, String value) {
        saveEncrypted(name, value);
    }

    /** The stored value, or null when there is none or it cannot be opened. */
    public final String loadDecrypted(String name) {
        String saved = prefs.getString("v_" + name, null);
        if (saved == null) {
            return null;
        }
        try {
            byte[] stored = Base64.decode(saved, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(128, stored, 0, 12));
            return new String(cipher.doFinal(stored, 12, stored.length - 12), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    public final void removeValue(String name) {
        prefs.edit().remove("v_" + name).apply();
    }
}
