/*
 * Foreground service that mirrors ZonaPlayer in a media notification with previous, play/pause and
 * next buttons. Every start command goes to onStartCommand, including the plain refresh that
 * start() and refresh() send. There a button action is applied to ZonaPlayer and show() rebuilds
 * the notification; only the stop action ends the service instead. The static running flag is set
 * on the first command and cleared in onDestroy, so refresh() does nothing when no service exists.
 * ZonaPlayer is initialised in onCreate and is not released here.
 */
package app.media;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Build;
import android.os.IBinder;

/**
 * ZONATV: servicio en primer plano para la reproducción de audio que muestra la
 * notificación con controles (anterior, play/pausa, siguiente).
 */
public final class ZonaMusicService extends Service {

  static final String A_TOGGLE  = "zona.music.TOGGLE";
  static final String A_NEXT    = "zona.music.NEXT";
  static final String A_PREV    = "zona.music.PREV";
  static final String A_STOP    = "zona.music.STOP";
  static final String A_REFRESH = "zona.music.REFRESH";

  private static final String CH = "zona_music";
  private static final int ID = 7709;

  private BroadcastReceiver noisy;
  private static boolean running;

  /** Arranca la notificación de reproducción con `ctx`. */
  static void start(Context ctx) {
    if (ctx == null) return;
    Intent i = new Intent(ctx, ZonaMusicService.class).setAction(A_REFRESH);
    try {
      if (Build.VERSION.SDK_INT >= 26) {
        // startForegroundService is called by reflection on API 26 and up. If that throws for any
        // reason, a plain startService is tried, and a failure there is swallowed.
        Context.class.getMethod("startForegroundService", Intent.class).invoke(ctx, i);
      } else {
        ctx.startService(i);
      }
    } catch (Throwable t) {
      try { ctx.startService(i); } catch (Throwable ignored) {}
    }
  }

  /** Refresca la notificación si ya está corriendo (cambio de título, play/pausa, etc.). */
  static void refresh(Context ctx) {
    // Nothing is sent before the service has handled a command or after it is destroyed, so
    // refresh() never creates the service; start() does.
    if (!running || ctx == null) return;
    try { ctx.startService(new Intent(ctx, ZonaMusicService.class).setAction(A_REFRESH)); }
    catch (Throwable ignored) {}
  }

  @Override
  public void onCreate() {
    super.onCreate();
    ZonaPlayer.init(this);
    noisy = new BroadcastReceiver() {
      @Override
      public void onReceive(Context c, Intent i) {
        if (ZonaPlayer.isPlaying()) ZonaPlayer.pause();   // cable desconectado → pausa
      }
    };
    // The receiver is registered once per service instance and unregistered in onDestroy.
    registerReceiver(noisy, new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
  }

  @Override
  public int onStartCommand(Intent i, int flags, int startId) {
    running = true;
    // A null intent or the refresh action matches no button, so only the notification is rebuilt.
    String a = i == null ? null : i.getAction();
    if (A_TOGGLE.equals(a)) ZonaPlayer.toggle();
    else if (A_NEXT.equals(a)) ZonaPlayer.next();
    else if (A_PREV.equals(a)) ZonaPlayer.previous();
    else if (A_STOP.equals(a)) {
      ZonaPlayer.stop();
      // Stop returns without show(), so no notification is rebuilt for a service that is ending.
      stopSelf();
      return START_NOT_STICKY;
    }
    show();
    return START_NOT_STICKY;
  }

  private PendingIntent action(String act, int req) {
    // Each button gets its own request code and action string, so the three PendingIntents stay
    // distinct.
    return PendingIntent.getService(this, req,
        new Intent(this, ZonaMusicService.class).setAction(act),
        PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
  }

  private void show() {
    ZonaPlayer.Track t = ZonaPlayer.current();
    NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    Notification.Builder b;
    try {
      if (Build.VERSION.SDK_INT >= 26) {
        // The channel and the two-argument builder are reached by reflection; any failure falls
        // back to the builder that takes no channel.
        Class<?> chCls = Class.forName("android.app.NotificationChannel");
        Object ch = chCls.getConstructor(String.class, CharSequence.class, int.class)
            .newInstance(CH, "Música", NotificationManager.IMPORTANCE_LOW);
        nm.getClass().getMethod("createNotificationChannel", chCls).invoke(nm, ch);
        b = (Notification.Builder) Notification.Builder.class
            .getConstructor(Context.class, String.class).newInstance(this, CH);
      } else {
        b = new Notification.Builder(this);
      }
    } catch (Throwable e) { b = new Notification.Builder(this); }

    // Tapping the notification opens ZonaMusicActivity with SINGLE_TOP, which reuses the activity
    // when it is already on top.
    PendingIntent open = PendingIntent.getActivity(this, 1,
        new Intent(this, ZonaMusicActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP),
        PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

    b.setSmallIcon(android.R.drawable.ic_media_play)
        .setContentTitle(t == null ? "ZONATV Música" : t.title)
        .setContentText(t == null ? "" : (ZonaPlayer.buffering ? "Cargando…" : t.artist))
        .setContentIntent(open)
        .setOngoing(ZonaPlayer.isPlaying())
        .addAction(android.R.drawable.ic_media_previous, "Anterior", action(A_PREV, 2))
        .addAction(ZonaPlayer.isPlaying() ? android.R.drawable.ic_media_pause
                                          : android.R.drawable.ic_media_play,
            ZonaPlayer.isPlaying() ? "Pausa" : "Reproducir", action(A_TOGGLE, 3))
        .addAction(android.R.drawable.ic_media_next, "Siguiente", action(A_NEXT, 4));

    Bitmap art = t == null ? null : ZonaMusicActivity.cached(t.art);
    if (art != null) b.setLargeIcon(art);

    // Notification.MediaStyle, usado por reflexión.
    try {
      Class<?> ms = Class.forName("android.app.Notification$MediaStyle");
      Object style = ms.getConstructor().newInstance();
      ms.getMethod("setShowActionsInCompactView", int[].class)
          .invoke(style, new Object[]{new int[]{0, 1, 2}});
      b.setStyle((Notification.Style) style);
      Notification.Builder.class.getMethod("setVisibility", int.class)
          .invoke(b, Notification.VISIBILITY_PUBLIC);
    } catch (Throwable ignored) {}

    Notification note = b.build();
    try {
      if (Build.VERSION.SDK_INT >= 29) {
        Service.class.getMethod("startForeground", int.class, Notification.class, int.class)
            .invoke(this, ID, note, 2);   // FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK
      } else {
        startForeground(ID, note);
      }
    } catch (Throwable ignored) {
      try { startForeground(ID, note); } catch (Throwable ignored2) {}
    }
    // Con el audio pausado el servicio sale del primer plano y la notificación
    // se puede deslizar; al retomar, la notificación es permanente otra vez.
    if (!ZonaPlayer.isPlaying() && !ZonaPlayer.buffering) {
      try { stopForeground(false); } catch (Throwable ignored) {}
      nm.notify(ID, note);
    }
  }

  @Override
  public void onTaskRemoved(Intent rootIntent) {
    // Con el audio pausado, deslizar la app cerrada también cierra el servicio;
    // si está sonando, la reproducción sigue en background.
    if (!ZonaPlayer.isPlaying()) {
      ZonaPlayer.stop();
      stopSelf();
    }
    super.onTaskRemoved(rootIntent);
  }

  @Override
  public void onDestroy() {
    running = false;
    // The try guards against unregistering a receiver that is not registered.
    try { unregisterReceiver(noisy); } catch (Throwable ignored) {}
    super.onDestroy();
    // El reproductor no se libera aquí.
  }

  @Override
  public IBinder onBind(Intent intent) {
    // Returning null means the service can only be started, not bound.
    return null;
  }
}
