/*
 * Records the last crash into the "zona_diagnostics" preferences under "last", overwriting any
 * earlier report. `show` displays that report in a scrollable dialog. `install` makes it the
 * process-wide default handler. It keeps the handler that was set before, so normal crash handling
 * still runs after the report is saved.
 */
package app.media;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.Date;

public final class ZonaCrash implements Thread.UncaughtExceptionHandler {
    private Thread.UncaughtExceptionHandler previous;
    private Context context;

    public ZonaCrash(Context context) {
        this.context = context;
        // The previous handler is captured at construction. Installing twice chains the new
        // instance to the earlier one.
        previous = Thread.getDefaultUncaughtExceptionHandler();
    }

    public static void install(Context context) {
        Thread.setDefaultUncaughtExceptionHandler(new ZonaCrash(context));
    }

    public static void show(Activity activity) {
        SharedPreferences prefs = activity.getSharedPreferences("zona_diagnostics", Context.MODE_PRIVATE);
        String report = prefs.getString("last", "No hay cierres registrados desde esta actualizaci\u00f3n. Los cierres del sistema por falta de memoria pueden no dejar registro.");
        TextView text = new TextView(activity);
        text.setText(report);
        // Selectable text lets the user copy the report by long press, as the dialog title says.
        text.setTextIsSelectable(true);
        text.setPadding(24, 24, 24, 24);
        ScrollView scroll = new ScrollView(activity);
        scroll.addView(text);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Diagn\u00f3stico \u00b7 mant\u00e9n pulsado para copiar");
        builder.setView(scroll);
        builder.setPositiveButton("Cerrar", null);
        builder.show();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable error) {
        try {
            StringBuilder report = new StringBuilder();
            report.append("ZONATV v57\n").append(Build.MODEL).append(" \u00b7 Android ").append(Build.VERSION.RELEASE).append(new Date());
            // at most three levels of causes, sixteen frames each
            Throwable current = error;
            int level = 0;
            // A chain of five nested causes is cut to the first three throwables, each with at
            // most 16 frames.
            while (current != null && level < 3) {
                report.append("\n").append(current.getClass().getName());
                StackTraceElement[] trace = current.getStackTrace();
                int i = 0;
                while (i < trace.length && i < 16) {
                    report.append("\n").append(trace[i]);
                    i++;
                }
                current = current.getCause();
                level++;
            }
            SharedPreferences prefs = context.getSharedPreferences("zona_diagnostics", Context.MODE_PRIVATE);
            // `commit` writes synchronously, whereas `apply` might not finish before the process
            // dies.
            prefs.edit().putString("last", report.toString()).commit();
        } catch (Throwable ignored) {
        }
        // With no earlier handler, the process kills itself so it does not keep running after an
        // uncaught error.
        if (previous != null) previous.uncaughtException(thread, error);
        else android.os.Process.killProcess(android.os.Process.myPid());
    }
}
