/*
 * The login screen. attemptLogin sends the typed username and password (LoginLambda, on the IO
 * dispatcher); a signed-in user goes back to MainActivity, whose start now finds the session and
 * loads the content. When the account already has its maximum of devices, it offers to end the
 * sessions of the other devices (ReleaseDeviceCoroutine), which then logs in again. The
 * login_reason extra (why the user was sent here) shows in the message line, and remembered
 * credentials are filled in.
 */
package com.raltetix.myempty.createapk;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.n0_2;

import app.media.EditorActionListener;
import app.media.Failure;
import app.media.LoginLambda;
import app.media.MaxSessions;
import app.media.ReleaseDeviceCoroutine;
import app.media.RememberedCredentials;
import app.media.UserSuccess;

import com.raltetix.myempty.createapk.vpn.R;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

import media.Host;

/**
 * Each result in onLoginResult either leaves the screen or calls setLoading(false), so the inputs
 * are never left disabled after an answer arrives.
 */
public final class LoginActivity extends Host {
    public static final int DEFAULT_INDEX = 0;

    /** Set while ReleaseDeviceCoroutine ends the other devices' sessions. */
    public boolean isReleasingDevice;
    /**
     * Guards attemptLogin: while it is true, another tap is ignored, so only one login request
     * runs at a time.
     */
    public boolean loading;
    public EditText usernameInput;
    public EditText passwordInput;
    public TextView messageView;
    public Button loginButton;
    public ProgressBar progress;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        usernameInput = findViewById(R.id.etLoginUsername);
        passwordInput = findViewById(R.id.etLoginPassword);
        messageView = findViewById(R.id.tvLoginMessage);
        loginButton = findViewById(R.id.btnLogin);
        progress = findViewById(R.id.progressLogin);
        passwordInput.setOnEditorActionListener(new EditorActionListener(this, 1));
        loginButton.setOnClickListener(view -> attemptLogin());
        // Remembered credentials are read during onCreate; with none stored the fields stay empty.
        RememberedCredentials remembered = App.instance.getDatabase().rememberedCredentials();
        if (remembered != null) {
            usernameInput.setText(remembered.username);
            passwordInput.setText(remembered.password);
        }
        // The reason goes through showError, so it appears in the same message line as login
        // failures.
        String reason = getIntent().getStringExtra("login_reason");
        if (reason != null) {
            showError(reason);
        }
    }

    public final void attemptLogin() {
        if (loading) {
            return;
        }
        // Only the username is trimmed; spaces in the password are kept as typed.
        String username = usernameInput.getText().toString().trim();
        String password = passwordInput.getText().toString();
        // Empty fields are rejected before setLoading, so no request starts and the inputs stay
        // enabled.
        if (username.isEmpty() || password.isEmpty()) {
            showError("Escribe tu usuario y tu contraseña");
            return;
        }
        setLoading(true);
        // LoginTask carries the trimmed username and the raw password and reports back through
        // onLoginResult.
        m8.y_2.p(n0_2.d(this), null, new LoginTask(this, username, password, null), 3);
    }

    /** What the backend answered to attemptLogin. */
    public final void onLoginResult(Object result, String username, String password) {
        // Any result that is neither UserSuccess nor MaxSessions is handled as a Failure, and its
        // message is shown.
        if (result instanceof UserSuccess) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
            return;
        }
        setLoading(false);
        // With activeSessions 3 and maxAllowed 3 the message reads "… en 3 de 3 dispositivos";
        // confirming reuses the same credentials for releaseDevices, and cancelling leaves the
        // form enabled for another try.
        if (result instanceof MaxSessions) {
            MaxSessions limit = (MaxSessions) result;
            new AlertDialog.Builder(this)
                    .setTitle("Límite de dispositivos")
                    .setMessage("Esta cuenta ya tiene sesión abierta en " + limit.activeSessions + " de " + limit.maxAllowed
                            + " dispositivos. ¿Cerrar la sesión en los otros dispositivos para entrar aquí?")
                    .setPositiveButton("Cerrar sesiones", (dialog, which) -> releaseDevices(username, password))
                    .setNegativeButton("Cancelar", null)
                    .show();
            return;
        }
        showError(((Failure) result).message);
    }

    /** Ends the sessions of the account's other devices, then logs in again (ReleaseDeviceCoroutine). */
    public final void releaseDevices(String username, String password) {
        // Marks that this loading phase belongs to the device release rather than to a plain
        // login.
        isReleasingDevice = true;
        setLoading(true);
        ReleaseDeviceCoroutine release = new ReleaseDeviceCoroutine(this, username, password);
        m8.y_2.p(n0_2.d(this), null,
                (Function2<Object, Object, Object>) (scope, continuation) -> release.invoke((CoroutineScope) scope, (Continuation) continuation), 3);
    }

    public final void setLoading(boolean loading) {
        this.loading = loading;
        // Showing the progress disables the button and both fields; hiding it enables them again
        // and leaves any message as it is.
        progress.setVisibility(loading ? View.VISIBLE : View.GONE);
        loginButton.setEnabled(!loading);
        usernameInput.setEnabled(!loading);
        passwordInput.setEnabled(!loading);
        // An old error is hidden only when a new attempt starts, so a failure stays visible until
        // the user tries again.
        if (loading) {
            messageView.setVisibility(View.GONE);
        }
    }

    public final void showError(String message) {
        messageView.setText(message);
        messageView.setVisibility(View.VISIBLE);
    }

    /** The login call on the IO dispatcher, its answer back on the screen. */
    static final class LoginTask extends w7.g_2 {
        final LoginActivity activity;
        final String username;
        final String password;
        /**
         * label records how far h has got: 0 before the login call and 1 once it is made, so a
         * resumed h goes straight to delivering the answer.
         */
        private int label;

        LoginTask(LoginActivity activity, String username, String password, u7.c_2 continuation) {
            super(continuation);
            this.activity = activity;
            this.username = username;
            this.password = password;
        }

        @Override
        public final u7.c_2 g(Object value, u7.c_2 continuation) {
            // Each new continuation gets a fresh task with the same credentials and label back at
            // 0.
            return new LoginTask(activity, username, password, continuation);
        }

        @Override
        public final Object h(Object result) {
            if (label == 0) {
                n9.g_2.V(result);
                label = 1;
                result = m8.y_2.v(Dispatchers.getIO(),
                        new LoginLambda(App.instance.getDatabase(), true, username, password, null), this);
                // COROUTINE_SUSPENDED means the call has not finished; h returns now and is
                // entered again later with the LoginLambda answer as result.
                if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return result;
                }
            }
            n9.g_2.V(result);
            // The credentials go along with the answer so that a MaxSessions dialog can reuse them
            // for the device release.
            activity.onLoginResult(result, username, password);
            return q7.k_2.a;
        }
    }
}
