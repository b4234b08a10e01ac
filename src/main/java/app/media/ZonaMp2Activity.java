/*
 * Plays a list of live channels full screen with the LibVLC engine, as a second player that the
 * host app can hand channels to. The static entry points read the host activity's channel list
 * through reflection, put it in static fields and start this activity, and onCreate reads those
 * fields back. Each time a channel is played, its address is resolved on a single worker thread,
 * and only the newest request (tracked by ticket) may start media on the UI thread. Player events
 * drive the spinner, the messages and up to three reconnects. Remote keys, number entry, the
 * control dock and the channel drawer all end in play().
 */
package app.media;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;
import org.videolan.libvlc.interfaces.IVLCVout;

/**
 * Receives LibVLC surface callbacks and player events, which it uses to update the overlay and to
 * reconnect.
 */
public final class ZonaMp2Activity extends Activity implements IVLCVout.Callback, MediaPlayer.EventListener {
    private static final String VERSION="v78";
    /**
     * Name of the preferences file that holds the "always" and "fullscreen" booleans, which other
     * instances of this class read as well.
     */
    private static final String PREFS="zona_vlc";
    private static final int BRAND=0xff00a76f,BRAND_LIGHT=0xff5be49b,DOCK=0xcc0f141b,IDLE=0x33ffffff;
    private static final String VLC_APP="org.videolan.vlc";
    /**
     * Activity that launched this player. onCreate finishes it through closeOrigin, and a weak
     * reference keeps it from being held after that.
     */
    private static WeakReference<Activity> origin;
    /**
     * Handoff from start() to onCreate, since the channel objects are never put into the Intent. A
     * second start() before onCreate runs overwrites both values.
     */
    private static List<?> queued; private static int queuedIndex;
    private final Handler ui=new Handler(Looper.getMainLooper());
    /**
     * One thread, so address lookups run one at a time and never on the UI thread. onDestroy shuts
     * it down.
     */
    private final ExecutorService worker=Executors.newSingleThreadExecutor();
    private LibVLC libVLC; private MediaPlayer player;
    private FrameLayout root,videoFrame; private SurfaceView surface; private ProgressBar spinner;
    private LinearLayout topBar,bottomBar,infoCard,listPanel; private HorizontalScrollView bottomScroll;
    private TextView title,subtitle,message,numberBox,infoNumber,infoName,clock,alwaysButton;
    private ListView listView; private Control playPause,fullButton;
    /**
     * ticket is a counter that play() increments, so stale lookups and reconnects can detect that
     * they are outdated. retries counts reconnects, from 0 to 3. scaleMode indexes SCALE_NAMES
     * from 0 to 5. safeLevel comes from ZonaSafe and selects the more conservative decoding and
     * audio options.
     */
    private List<?> channels; private int index,ticket,retries,scaleMode,safeLevel;
    /**
     * Digits typed on the remote for a channel number. It holds at most four before it starts
     * over.
     */
    private String currentUrl; private final StringBuilder typed=new StringBuilder();
    /**
     * Refreshes the clock and reschedules itself every 20 s. onResume starts it and onPause
     * removes it, so it only runs while the screen is visible.
     */
    private final Runnable tickClock=new Runnable(){public void run(){if(clock!=null)clock.setText(DateFormat.format("HH:mm",new Date()));ui.postDelayed(this,20000);}};

    /**
     * Reads the host activity's public fields P and Q as the list and the current index. Only live
     * channels are opened. Any reflective failure, including a missing field or a bad index, ends
     * in a toast instead of a crash.
     */
    public static void open(Activity a){try{List<?>c=(List<?>)v(a,"channels");int i=(Integer)v(a,"currentIndex");if(!isLive(c.get(i))){Toast.makeText(a,"El motor VLC está disponible para canales en vivo",Toast.LENGTH_SHORT).show();return;}start(a,c,i);}catch(Throwable e){Toast.makeText(a,"No se pudo abrir el motor VLC",Toast.LENGTH_SHORT).show();}}
    /**
     * Returns true only when it launched this player. After backToOriginal sets skipAutoOnce, the
     * next call clears the flag and remembers that activity, so that activity never bounces back
     * here again. A channel that is missing from the host list is played as a one-item list.
     */
    public static boolean auto(Activity a,Object ch){try{if(skipAutoOnce){skipAutoOnce=false;skipActivity=new WeakReference<>(a);return false;}if(skipActivity!=null&&skipActivity.get()==a)return false;if(!vlcAlways(a)||ch==null||!isLive(ch))return false;List<?>c=(List<?>)v(a,"channels");int i=c==null?-1:c.indexOf(ch);if(i<0){c=Collections.singletonList(ch);i=0;}start(a,c,i);return true;}catch(Throwable t){return false;}}
    /**
     * Only public fields are found (getField), and a missing one throws, which the callers catch.
     */
    private static Object v(Object o,String n)throws Exception{return o.getClass().getField(n).get(o);}
    /**
     * Tells whether an argument fits a parameter type. null fits any non-primitive type, and boxed
     * Integer, Long and Boolean fit int, long and boolean. Other primitive parameters never match,
     * so such methods are skipped.
     */
    private static boolean is(Class<?>t,Object v){return v==null?!t.isPrimitive():t.isInstance(v)||(t==int.class&&v instanceof Integer)||(t==long.class&&v instanceof Long)||(t==boolean.class&&v instanceof Boolean);}
    /**
     * Invokes the first public method with this name and argument count whose parameters all
     * accept the arguments. getMethods has no fixed order, so overloads with the same arity that
     * both match are picked arbitrarily. Throws NoSuchMethodException when none fits.
     */
    private static Object call(Object o,String n,Object...v)throws Exception{for(Method m:o.getClass().getMethods()){if(!m.getName().equals(n)||m.getParameterTypes().length!=v.length)continue;boolean ok=true;for(int i=0;i<v.length;i++)ok&=is(m.getParameterTypes()[i],v[i]);if(ok)return m.invoke(o,v);}throw new NoSuchMethodException(n);}
    /**
     * A channel counts as live when getType prints as "LIVE" and isYoutube is not TRUE. Any
     * reflection error makes it not live.
     */
    private static boolean isLive(Object ch){try{return "LIVE".equals(String.valueOf(call(ch,"getType")))&&!Boolean.TRUE.equals(call(ch,"isYoutube"));}catch(Exception e){return false;}}
    /**
     * Falls back to "Canal" when getName is null or cannot be called.
     */
    private static String nameOf(Object ch){try{Object n=call(ch,"getName");return n==null?"Canal":String.valueOf(n);}catch(Exception e){return "Canal";}}
    // Signed link through the host app's classes when the channel is stored remotely, else its plain URL.
    static String resolve(Object ch)throws Exception{Object key=call(ch,"getS3Key");if(Boolean.TRUE.equals(call(ch,"getFromAws"))&&key instanceof String&&((String)key).length()>0){Object aws=Class.forName("app.media.ChannelHelper").getMethod("getApp").invoke(null);Object region=call(v(aws,"lazyLoader"),"getValue");for(Constructor<?>c:Class.forName("app.media.RemoteBrowseCoroutine").getConstructors())if(c.getParameterTypes().length==4){Object h=call(c.newInstance(region,key,null,2),"h",Class.forName("q7.k_2").getField("a").get(null));if(h instanceof String&&((String)h).startsWith("http"))return(String)h;}}Object u=call(ch,"getUrl");if(u instanceof String&&((String)u).startsWith("http"))return(String)u;throw new Exception("Canal sin dirección");}
    /**
     * Hides the system bars before any content is set. immersive() applies the same flags again
     * later.
     */
    private void immersiveEarly(){getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN|View.SYSTEM_UI_FLAG_HIDE_NAVIGATION|View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY|View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION|View.SYSTEM_UI_FLAG_LAYOUT_STABLE);}
    /**
     * Defaults to false, so auto() does nothing until the user turns the option on from the "Más"
     * menu.
     */
    private static boolean vlcAlways(Context c){return c.getSharedPreferences(PREFS,0).getBoolean("always",false);}
    /**
     * Copies the list, so later changes to the caller's list do not move the indexes that this
     * player uses.
     */
    private static void start(Activity activity,List<?>list,int pos){origin=new WeakReference<>(activity);queued=new ArrayList<>(list);queuedIndex=pos;activity.startActivity(new Intent(activity,ZonaMp2Activity.class));}
    /**
     * Steps run in order. ZonaSafe reads safeLevel first, and an empty handoff or a FALSE from
     * ZonaGuard finishes the activity, while a guard that throws lets it continue. Only then is
     * the origin closed. buildUi must come before immersive and before LibVLC is created, because
     * the surface is attached to the player. scaleMode starts as 1 when "fullscreen" is stored and
     * as 0 otherwise.
     */
    protected void onCreate(Bundle b){super.onCreate(b);try{ZonaSafe.recordExit(this);safeLevel=ZonaSafe.level(this,"play");}catch(Throwable ignored){}channels=queued;index=queuedIndex;if(channels==null||channels.isEmpty()){finish();return;}try{if(Boolean.FALSE.equals(Class.forName("app.media.ZonaGuard").getMethod("allow",Activity.class).invoke(null,this))){finish();return;}}catch(Throwable ignored){}closeOrigin();getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);immersiveEarly();setVolumeControlStream(AudioManager.STREAM_MUSIC);buildUi();immersive();scaleMode=fullscreen()?1:0;
        try{ArrayList<String>o=new ArrayList<>();
            // With safeLevel 1 or more, audio time stretch is turned off, and with 2 or more the
            // audio output module is forced. All other options are the same at every level.
            o.add("--network-caching=2500");o.add("--live-caching=2500");o.add("--http-reconnect");o.add(safeLevel>=1?"--no-audio-time-stretch":"--audio-time-stretch");if(safeLevel>=2)o.add("--aout=opensles_android");o.add("--avcodec-skiploopfilter=1");o.add("--no-sub-autodetect-file");o.add("--http-user-agent=VLC/3.0.20 LibVLC/3.0.20");
            // ZonaSafe.begin is paired with ZonaSafe.end both in the catch below and in onDestroy.
            // The surface view is attached before play() is ever called.
            ZonaSafe.begin(this,"play");libVLC=new LibVLC(this,o);player=new MediaPlayer(libVLC);player.setEventListener(this);IVLCVout vout=player.getVLCVout();vout.setVideoView(surface);vout.addCallback(this);vout.attachViews();
        }catch(Throwable t){Log.e("ZonaVLC","init",t);libVLC=null;player=null;ZonaSafe.end("play");showFailure("Este equipo no pudo iniciar el motor VLC interno.");return;}
        // Reached only when init succeeded, because the failure path returns early.
        play();}
    /**
     * currentUrl is still null at the first resume, so only onCreate's play() runs then. After a
     * pause, play() resolves the address again instead of reusing currentUrl.
     */
    protected void onResume(){super.onResume();ui.post(tickClock);if(player!=null&&!player.isPlaying()&&(currentUrl!=null||wasPaused))play();wasPaused=false;}
    private boolean wasPaused;
    /**
     * Playback is stopped, not paused, so a live stream starts again from its current position on
     * resume.
     */
    protected void onPause(){wasPaused=true;ticket++;if(player!=null)player.stop();ui.removeCallbacks(tickClock);super.onPause();}
    /**
     * The listener is removed first so that no event handlers run during teardown. The player is
     * released before the LibVLC instance it came from. Errors are ignored so that ZonaSafe.end
     * always runs.
     */
    protected void onDestroy(){ui.removeCallbacksAndMessages(null);worker.shutdownNow();try{if(player!=null){player.setEventListener(null);player.stop();player.getVLCVout().removeCallback(this);player.getVLCVout().detachViews();player.release();}if(libVLC!=null)libVLC.release();}catch(Throwable ignored){}player=null;libVLC=null;ZonaSafe.end("play");super.onDestroy();}
    /**
     * A dock button made of a circular disc that shows either a tinted drawable looked up by name
     * or, when none is found, a text glyph, with a label below. A click highlights it briefly,
     * runs the action and restarts the hide timer. A touch shrinks the disc and then grows it. The
     * highlight is cleared 450 ms later unless the button holds focus.
     */
    private final class Control extends LinearLayout{final FrameLayout disc;final ImageView img;final TextView glyph,label;Control(String t,String resource,String fallback,Runnable action){super(ZonaMp2Activity.this);setOrientation(VERTICAL);setGravity(Gravity.CENTER_HORIZONTAL);setFocusable(true);setClickable(true);setPadding(dp(4),dp(6),dp(4),dp(4));disc=new FrameLayout(ZonaMp2Activity.this);disc.setBackground(circle(IDLE,0,0));img=new ImageView(ZonaMp2Activity.this);glyph=text(20,0xffffffff,true);glyph.setGravity(Gravity.CENTER);setIcon(resource,fallback);disc.addView(img,new FrameLayout.LayoutParams(dp(26),dp(26),Gravity.CENTER));disc.addView(glyph,new FrameLayout.LayoutParams(-1,-1,Gravity.CENTER));addView(disc,new LayoutParams(dp(54),dp(54)));label=text(12,0xccffffff,false);label.setText(t);label.setSingleLine(true);label.setGravity(Gravity.CENTER);label.setPadding(0,dp(6),0,0);addView(label,new LayoutParams(-2,-2));setOnClickListener(new View.OnClickListener(){public void onClick(View v){flash();action.run();scheduleHide();}});setOnFocusChangeListener(new View.OnFocusChangeListener(){public void onFocusChange(View v,boolean f){mark(f);if(f)scheduleHide();}});setOnTouchListener(new OnTouchListener(){public boolean onTouch(View v,MotionEvent e){if(e.getAction()==MotionEvent.ACTION_DOWN){mark(true);disc.animate().scaleX(.9f).scaleY(.9f).setDuration(90).start();}else if(e.getAction()==MotionEvent.ACTION_UP||e.getAction()==MotionEvent.ACTION_CANCEL){disc.animate().scaleX(1.15f).scaleY(1.15f).setDuration(120).start();postDelayed(new Runnable(){public void run(){if(!hasFocus())mark(false);}},450);}return false;}});}void setIcon(String resource,String fallback){Drawable d=resource==null?null:icon(resource);img.setImageDrawable(d);img.setVisibility(d==null?GONE:VISIBLE);glyph.setText(d==null?fallback:"");glyph.setVisibility(d==null?VISIBLE:GONE);} void setText(String s){label.setText(s);}void mark(boolean f){disc.setBackground(f?circle(BRAND,0xffffffff,3):circle(IDLE,0,0));disc.animate().scaleX(f?1.15f:1f).scaleY(f?1.15f:1f).setDuration(140).start();label.setTextColor(f?0xffffffff:0xccffffff);label.setTypeface(f?Typeface.DEFAULT_BOLD:Typeface.DEFAULT);}void flash(){mark(true);postDelayed(new Runnable(){public void run(){if(!hasFocus())mark(false);}},450);}}
    /**
     * dp rounds to the nearest pixel, so 26 dp at density 1.5 gives (int)(39 + .5) = 39. icon
     * returns null when no drawable has that name or when it fails to load, and the caller then
     * uses the glyph. Found drawables are mutated and tinted white.
     */
    private int dp(float v){return (int)(v*getResources().getDisplayMetrics().density+.5f);}private GradientDrawable round(int c,float r){GradientDrawable g=new GradientDrawable();g.setColor(c);g.setCornerRadius(dp(r));return g;}private GradientDrawable circle(int c,int st,float sd){GradientDrawable g=new GradientDrawable();g.setShape(GradientDrawable.OVAL);g.setColor(c);if(sd>0)g.setStroke(dp(sd),st);return g;}private TextView text(float s,int c,boolean bold){TextView t=new TextView(this);t.setTextSize(s);t.setTextColor(c);if(bold)t.setTypeface(Typeface.DEFAULT_BOLD);return t;}private Drawable icon(String n){int id=getResources().getIdentifier(n,"drawable",getPackageName());if(id==0)return null;try{Drawable d=getResources().getDrawable(id).mutate();d.setColorFilter(Color.WHITE,PorterDuff.Mode.SRC_IN);return d;}catch(Throwable t){return null;}}
    /**
     * Children of root are drawn in the order they are added: video, spinner, message, number box,
     * info card, top bar, dock and drawer, so the drawer covers everything else. The window size
     * is pushed to LibVLC only when the video frame really changes size.
     */
    private void buildUi(){root=new FrameLayout(this);root.setBackgroundColor(Color.BLACK);videoFrame=new FrameLayout(this);surface=new SurfaceView(this);videoFrame.addView(surface,new FrameLayout.LayoutParams(-1,-1,Gravity.CENTER));root.addView(videoFrame,new FrameLayout.LayoutParams(-1,-1));videoFrame.addOnLayoutChangeListener(new View.OnLayoutChangeListener(){public void onLayoutChange(View v,int l,int t,int r,int b,int ol,int ot,int or,int ob){if(r-l!=or-ol||b-t!=ob-ot)updateWindow();}});videoFrame.setOnClickListener(new View.OnClickListener(){public void onClick(View v){showBars(!barsVisible());}});spinner=new ProgressBar(this);root.addView(spinner,new FrameLayout.LayoutParams(dp(56),dp(56),Gravity.CENTER));message=text(17,0xffffffff,false);message.setGravity(Gravity.CENTER);message.setPadding(dp(28),dp(18),dp(28),dp(18));message.setBackground(round(0xee141a21,18));message.setVisibility(View.GONE);FrameLayout.LayoutParams ml=new FrameLayout.LayoutParams(-2,-2,Gravity.CENTER);ml.leftMargin=ml.rightMargin=dp(40);root.addView(message,ml);
        // Shows the digits being typed, top right, until jumpTyped hides it.
        numberBox=text(44,0xffffffff,true);numberBox.setPadding(dp(24),dp(8),dp(24),dp(8));numberBox.setBackground(round(0xee00a76f,16));numberBox.setVisibility(View.GONE);FrameLayout.LayoutParams nl=new FrameLayout.LayoutParams(-2,-2,Gravity.TOP|Gravity.END);nl.topMargin=dp(96);nl.rightMargin=dp(40);root.addView(numberBox,nl);
        // Starts fully transparent. updateTitle flashes it when a channel changes while the bars
        // are hidden.
        infoCard=new LinearLayout(this);infoCard.setGravity(Gravity.CENTER_VERTICAL);infoCard.setPadding(dp(14),dp(10),dp(22),dp(10));infoCard.setBackground(round(0xee141a21,16));infoNumber=text(26,0xffffffff,true);infoNumber.setGravity(Gravity.CENTER);infoNumber.setBackground(round(0xff00a76f,12));infoNumber.setPadding(dp(14),dp(4),dp(14),dp(4));infoCard.addView(infoNumber);infoName=text(20,0xffffffff,true);infoName.setPadding(dp(14),0,0,0);infoName.setSingleLine(true);infoName.setEllipsize(TextUtils.TruncateAt.END);infoCard.addView(infoName,new LinearLayout.LayoutParams(-2,-2));infoCard.setAlpha(0f);FrameLayout.LayoutParams il=new FrameLayout.LayoutParams(-2,-2,Gravity.TOP|Gravity.START);il.topMargin=dp(28);il.leftMargin=dp(32);root.addView(infoCard,il);
        // Gradient header with the live badge, the channel title and position, the engine tag and
        // the clock. The meta column has weight 1, so it takes the free width and the title
        // ellipsizes.
        topBar=new LinearLayout(this);topBar.setGravity(Gravity.CENTER_VERTICAL);topBar.setPadding(dp(32),dp(22),dp(32),dp(40));topBar.setBackground(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,new int[]{0xee000000,0x00000000}));TextView live=text(12,0xffffffff,true);live.setText("● EN VIVO");live.setPadding(dp(10),dp(5),dp(10),dp(5));live.setBackground(round(0xffff5630,7));topBar.addView(live);LinearLayout meta=new LinearLayout(this);meta.setOrientation(LinearLayout.VERTICAL);meta.setPadding(dp(16),0,dp(16),0);title=text(24,0xffffffff,true);title.setSingleLine(true);title.setEllipsize(TextUtils.TruncateAt.END);subtitle=text(14,0xffc4cdd5,false);subtitle.setSingleLine(true);meta.addView(title);meta.addView(subtitle);topBar.addView(meta,new LinearLayout.LayoutParams(0,-2,1));TextView tag=text(12,0xffffffff,true);tag.setText("VLC");tag.setPadding(dp(9),dp(4),dp(9),dp(4));tag.setBackground(round(0xffff8800,6));topBar.addView(tag);clock=text(24,0xffffffff,true);clock.setPadding(dp(16),0,0,0);topBar.addView(clock);root.addView(topBar,new FrameLayout.LayoutParams(-1,-2,Gravity.TOP));
        // Order of the children matters, because showBars focuses child 3, the pause button. Every
        // button is 84 dp wide, and the row scrolls sideways when the screen is narrower. The
        // gradient wrapper is stored in bottomBar's tag, and dock() reads it from there.
        bottomBar=new LinearLayout(this);bottomBar.setGravity(Gravity.CENTER);bottomBar.setPadding(dp(14),dp(10),dp(14),dp(8));bottomBar.setBackground(round(DOCK,28));bottomBar.addView(new Control("Atrás","ic_back","‹",new Runnable(){public void run(){exit();}}));bottomBar.addView(new Control("Canales","ic_channel_list","☰",new Runnable(){public void run(){showList(true);}}));bottomBar.addView(new Control("Anterior","exo_ic_skip_previous","⏮",new Runnable(){public void run(){change(-1);}}));playPause=new Control("Pausa","ic_pause","❚❚",new Runnable(){public void run(){togglePause();}});bottomBar.addView(playPause);bottomBar.addView(new Control("Siguiente","exo_ic_skip_next","⏭",new Runnable(){public void run(){change(1);}}));bottomBar.addView(new Control("Audio","exo_ic_audiotrack","♪",new Runnable(){public void run(){chooseAudio();}}));fullButton=new Control("Pantalla completa","exo_ic_fullscreen_enter","⛶",new Runnable(){public void run(){toggleFull();}});bottomBar.addView(fullButton);bottomBar.addView(new Control("Reintentar","ic_refresh","⟳",new Runnable(){public void run(){retries=0;play();}}));bottomBar.addView(new Control("Más","exo_ic_settings","⋯",new Runnable(){public void run(){moreMenu();}}));for(int i=0;i<bottomBar.getChildCount();i++){LinearLayout.LayoutParams p=new LinearLayout.LayoutParams(dp(84),-2);bottomBar.getChildAt(i).setLayoutParams(p);}bottomScroll=new HorizontalScrollView(this);bottomScroll.setHorizontalScrollBarEnabled(false);bottomScroll.setClipToPadding(false);bottomScroll.setPadding(dp(16),dp(12),dp(16),dp(20));FrameLayout centered=new FrameLayout(this);centered.addView(bottomBar,new FrameLayout.LayoutParams(-2,-2,Gravity.CENTER_HORIZONTAL));bottomScroll.addView(centered,new FrameLayout.LayoutParams(-2,-2));bottomScroll.setFillViewport(true);FrameLayout dock=new FrameLayout(this);dock.setBackground(new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,new int[]{0xcc000000,0x00000000}));dock.addView(bottomScroll,new FrameLayout.LayoutParams(-1,-2,Gravity.BOTTOM));bottomBar.setTag(dock);root.addView(dock,new FrameLayout.LayoutParams(-1,-2,Gravity.BOTTOM));
        // Matches the full-screen button's icon and label to the stored preference before the
        // first frame.
        alwaysButton=new TextView(this);updateFullButton();
        // The drawer's header and key hint. The list below it fills the remaining height.
        listPanel=new LinearLayout(this);listPanel.setOrientation(LinearLayout.VERTICAL);listPanel.setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,new int[]{0xf7101419,0xe6101419}));listPanel.setPadding(dp(14),dp(22),dp(14),dp(14));TextView lt=text(20,0xffffffff,true);lt.setText("Canales");lt.setPadding(dp(10),0,0,dp(4));listPanel.addView(lt);TextView hint=text(12,0xff919eab,false);hint.setText("▲▼ elegir · OK ver · Atrás cerrar");hint.setPadding(dp(10),0,0,dp(12));listPanel.addView(hint);
        // Recycled rows keep three children that are reached by position: number, name and badge.
        // The highlight depends on both the selected position and whether the list has focus, so
        // each selection change repaints the rows. A click plays that channel with a fresh retry
        // count.
        listView=new ListView(this);listView.setDivider(null);listView.setSelector(new ColorDrawable(Color.TRANSPARENT));listView.setItemsCanFocus(false);listView.setAdapter(new BaseAdapter(){public int getCount(){return channels.size();}public Object getItem(int p){return channels.get(p);}public long getItemId(int p){return p;}public View getView(int p,View cv,ViewGroup pr){LinearLayout row=(LinearLayout)cv;if(row==null){row=new LinearLayout(ZonaMp2Activity.this);row.setGravity(Gravity.CENTER_VERTICAL);row.setPadding(dp(10),dp(10),dp(12),dp(10));TextView num=text(14,0xffffffff,true);num.setGravity(Gravity.CENTER);num.setMinWidth(dp(42));num.setPadding(dp(6),dp(3),dp(6),dp(3));row.addView(num);TextView name=text(16,0xffffffff,false);name.setSingleLine(true);name.setEllipsize(TextUtils.TruncateAt.END);name.setPadding(dp(12),0,0,0);row.addView(name,new LinearLayout.LayoutParams(0,-2,1));row.addView(text(11,BRAND_LIGHT,true));}boolean current=p==index;boolean selected=listView.getSelectedItemPosition()==p&&listView.hasFocus();row.setBackground(selected?round(BRAND,12):current?round(0x2200a76f,12):null);TextView n=(TextView)row.getChildAt(0);n.setText(String.valueOf(p+1));n.setBackground(round(selected?0x33ffffff:0x22ffffff,8));TextView name=(TextView)row.getChildAt(1);name.setText(nameOf(channels.get(p)));name.setTypeface(selected||current?Typeface.DEFAULT_BOLD:Typeface.DEFAULT);TextView live=(TextView)row.getChildAt(2);live.setText(current?"▶ AHORA":"");live.setTextColor(selected?0xffffffff:BRAND_LIGHT);return row;}});listView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){public void onItemSelected(AdapterView<?>p,View v,int pos,long id){((BaseAdapter)listView.getAdapter()).notifyDataSetChanged();}public void onNothingSelected(AdapterView<?>p){}});listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){public void onItemClick(AdapterView<?>p,View v,int pos,long id){index=pos;showList(false);retries=0;play();}});listPanel.addView(listView,new LinearLayout.LayoutParams(-1,0,1));listPanel.setVisibility(View.GONE);root.addView(listPanel,new FrameLayout.LayoutParams(dp(380),-1,Gravity.START));setContentView(root);showBars(true);}
    private View dock(){return(View)bottomBar.getTag();}
    /**
     * Animates only when the visible state actually changes. A hide sets GONE only when the fade
     * ends, and barsVisible keeps reporting true until alpha falls to 0.05. On show, focus moves
     * to the pause button when nothing useful has it, and the hide timer restarts.
     */
    private void showBars(boolean show){View dock=dock();if(show&&!barsVisible()){topBar.setVisibility(View.VISIBLE);dock.setVisibility(View.VISIBLE);topBar.setAlpha(0f);dock.setAlpha(0f);dock.setTranslationY(dp(40));topBar.animate().alpha(1f).setDuration(180).start();dock.animate().alpha(1f).translationY(0).setDuration(220).start();}else if(!show&&barsVisible()){topBar.animate().alpha(0f).setDuration(200).start();dock.animate().alpha(0f).translationY(dp(40)).setDuration(200).withEndAction(new Runnable(){public void run(){topBar.setVisibility(View.GONE);dock().setVisibility(View.GONE);}}).start();}ui.removeCallbacks(hideBars);if(show){View f=getCurrentFocus();if(f==null||f==root||f==videoFrame||f==listView)bottomBar.getChildAt(3).requestFocus();scheduleHide();}}
    /**
     * The bars hide by themselves after 6 s, but only while something is playing and the drawer is
     * closed. Otherwise they stay up.
     */
    private final Runnable hideBars=new Runnable(){public void run(){showBars(false);}};private void scheduleHide(){ui.removeCallbacks(hideBars);if(player!=null&&player.isPlaying()&&listPanel.getVisibility()!=View.VISIBLE)ui.postDelayed(hideBars,6000);}private boolean barsVisible(){return topBar.getVisibility()==View.VISIBLE&&topBar.getAlpha()>0.05f;}
    /**
     * Slides the 380 dp drawer in from off-screen, focuses the list on the current channel and
     * stops the bars from hiding while it is open. Closing it sets GONE after the slide and
     * restarts the hide timer.
     */
    private void showList(boolean show){if(show){listPanel.setVisibility(View.VISIBLE);listPanel.setTranslationX(-dp(380));listPanel.animate().translationX(0).setDuration(220).start();((BaseAdapter)listView.getAdapter()).notifyDataSetChanged();listView.requestFocus();listView.setSelection(index);ui.removeCallbacks(hideBars);}else{listPanel.animate().translationX(-dp(380)).setDuration(180).withEndAction(new Runnable(){public void run(){listPanel.setVisibility(View.GONE);}}).start();scheduleHide();}}
    /**
     * Positions are shown 1-based, so index 0 of 10 reads "Canal 1 de 10". The info card appears
     * for 3.5 s only when the bars are hidden, since the title bar already shows the same name.
     */
    private void setMessage(String s){if(s==null)message.setVisibility(View.GONE);else{message.setText(s);message.setVisibility(View.VISIBLE);}}private void updateTitle(){String n=nameOf(channels.get(index));title.setText(n);subtitle.setText("Canal "+(index+1)+" de "+channels.size());infoNumber.setText(String.valueOf(index+1));infoName.setText(n);if(!barsVisible()){infoCard.animate().cancel();infoCard.setAlpha(1f);ui.removeCallbacks(hideInfo);ui.postDelayed(hideInfo,3500);}}private final Runnable hideInfo=new Runnable(){public void run(){infoCard.animate().alpha(0f).setDuration(300).start();}};
    /**
     * The button is refreshed 250 ms later. The Playing and Paused events also refresh it.
     */
    private void togglePause(){if(player==null)return;if(player.isPlaying())player.pause();else player.play();ui.postDelayed(new Runnable(){public void run(){updatePauseButton();}},250);}
    private void updatePauseButton(){boolean playing=player!=null&&player.isPlaying();playPause.setIcon(playing?"ic_pause":"ic_play_filled",playing?"❚❚":"▶");playPause.setText(playing?"Pausa":"Ver");}
    /**
     * The full-screen preference maps to scaleMode 1 when on and 0 when off. Toggling it replaces
     * any other size chosen through chooseScale.
     */
    private boolean fullscreen(){return getSharedPreferences(PREFS,0).getBoolean("fullscreen",false);}private void toggleFull(){boolean f=!fullscreen();getSharedPreferences(PREFS,0).edit().putBoolean("fullscreen",f).apply();scaleMode=f?1:0;applyScale();updateFullButton();immersive();Toast.makeText(this,f?"Pantalla completa activada":"Imagen ajustada sin recortar",Toast.LENGTH_SHORT).show();}private void updateFullButton(){boolean f=fullscreen();fullButton.setIcon(f?"exo_ic_fullscreen_exit":"exo_ic_fullscreen_enter","⛶");fullButton.setText(f?"Ajustar":"Pantalla completa");}
    /**
     * Sets layoutInDisplayCutoutMode through reflection, and any failure, such as the field being
     * absent, is ignored. The system-bar flags are applied even then.
     */
    private void immersive(){getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE|View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION|View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|View.SYSTEM_UI_FLAG_HIDE_NAVIGATION|View.SYSTEM_UI_FLAG_FULLSCREEN|View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);try{WindowManager.LayoutParams p=getWindow().getAttributes();Field f=p.getClass().getField("layoutInDisplayCutoutMode");f.setInt(p,1);getWindow().setAttributes(p);}catch(Throwable ignored){}}
    /**
     * Item positions 0 to 2 select the action, so the array and the click handler must stay in the
     * same order.
     */
    private void moreMenu(){String[]items={"Tamaño de imagen…",vlcAlways(this)?"Usar VLC siempre: SÍ (tocar para desactivar)":"Usar VLC siempre: NO (tocar para activar)","Volver al reproductor normal"};new AlertDialog.Builder(this).setTitle("Más opciones").setItems(items,new DialogInterface.OnClickListener(){public void onClick(DialogInterface d,int w){if(w==0)chooseScale();else if(w==1){toggleAlways();}else if(w==2)backToOriginal();}}).show();}
    /**
     * Only key-down events are handled. Digits, the raw channel codes listed here and play/pause
     * work at all times. While both the bars and the drawer are hidden, up and down change the
     * channel, left opens the drawer and the select-type keys show the bars. Any other key
     * restarts the hide timer and goes through normal focus handling.
     */
    public boolean dispatchKeyEvent(KeyEvent e){if(e.getAction()!=KeyEvent.ACTION_DOWN)return super.dispatchKeyEvent(e);int k=e.getKeyCode();if(k>=KeyEvent.KEYCODE_0&&k<=KeyEvent.KEYCODE_9){typeDigit(k-KeyEvent.KEYCODE_0);return true;}if(k==166||k==92){change(-1);return true;}if(k==167||k==93){change(1);return true;}if(k==KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE&&player!=null){if(player.isPlaying())player.pause();else player.play();return true;}if(!barsVisible()&&listPanel.getVisibility()!=View.VISIBLE){switch(k){case KeyEvent.KEYCODE_DPAD_UP:change(-1);return true;case KeyEvent.KEYCODE_DPAD_DOWN:change(1);return true;case KeyEvent.KEYCODE_DPAD_LEFT:showList(true);return true;case KeyEvent.KEYCODE_DPAD_RIGHT:case KeyEvent.KEYCODE_DPAD_CENTER:showBars(true);return true;case KeyEvent.KEYCODE_ENTER:case KeyEvent.KEYCODE_MENU:case KeyEvent.KEYCODE_NUMPAD_ENTER:case KeyEvent.KEYCODE_INFO:showBars(true);return true;}}scheduleHide();return super.dispatchKeyEvent(e);}
    /**
     * Back closes the drawer first, then hides the bars while playing, and only then leaves.
     */
    public void onBackPressed(){if(listPanel.getVisibility()==View.VISIBLE)showList(false);else if(barsVisible()&&player!=null&&player.isPlaying())showBars(false);else exit();}
    /**
     * Each digit restarts a 1.6 s timer. Typing 1 then 2 jumps to "12", which is index 11, and a
     * fifth digit starts a new number. A number outside 1 to the channel count shows a toast. The
     * buffer is always cleared afterwards.
     */
    private void typeDigit(int d){if(typed.length()>=4)typed.setLength(0);typed.append(d);numberBox.setText(typed.toString());numberBox.setVisibility(View.VISIBLE);ui.removeCallbacks(jumpToTyped);ui.postDelayed(jumpToTyped,1600);}private final Runnable jumpToTyped=new Runnable(){public void run(){jumpTyped();}};private void jumpTyped(){numberBox.setVisibility(View.GONE);try{int n=Integer.parseInt(typed.toString());if(n<1||n>channels.size())Toast.makeText(this,"No existe el canal "+n,Toast.LENGTH_SHORT).show();else{index=n-1;retries=0;play();showBars(true);}}catch(Exception ignored){}typed.setLength(0);} 
    /**
     * Wraps around in both directions. With 10 channels, going back from index 0 gives (0 - 1 +
     * 10) % 10 = 9.
     */
    private void change(int d){index=(index+d+channels.size())%channels.size();retries=0;play();showBars(true);}
    /**
     * Each call takes a new ticket. If the user zaps twice before the first lookup returns, that
     * lookup's result is dropped because t no longer equals ticket. The previous stream stops at
     * once and the spinner shows while the worker resolves the address.
     */
    private void play(){if(player==null)return;final int t=++ticket;player.stop();updateTitle();spinner.setVisibility(View.VISIBLE);setMessage(null);final Object ch=channels.get(index);worker.submit(new Runnable(){public void run(){try{final String url=resolve(ch);ui.post(new Runnable(){public void run(){if(t==ticket)startMedia(url);}});}catch(Exception e){ui.post(new Runnable(){public void run(){if(t==ticket)showFailure("No se pudo obtener la dirección del canal.");}});}}});}
    /**
     * currentUrl is kept so that reconnects can skip resolving. safeLevel 1 or more forces
     * software decoding. The local Media reference is released after it is handed to the player,
     * and scaling is applied before playback starts.
     */
    private void startMedia(String url){if(player==null)return;currentUrl=url;try{Media m=new Media(libVLC,Uri.parse(url));if(safeLevel>=1){m.setHWDecoderEnabled(false,false);m.addOption(":codec=avcodec,all");}else m.setHWDecoderEnabled(true,false);m.addOption(":network-caching=2500");m.addOption(":http-reconnect");player.setMedia(m);m.release();applyScale();player.play();}catch(Throwable t){showFailure("No se pudo abrir este canal.");}}
    /**
     * Both an error and the end of the stream trigger up to three reconnects, 1.5 s apart, that
     * reuse currentUrl. A reconnect is dropped if the channel has changed since it was scheduled.
     * Playing or video output resets retries, so a later drop gets three new attempts. A fourth
     * failure shows the message that the channel is down.
     */
    public void onEvent(MediaPlayer.Event e){switch(e.type){case MediaPlayer.Event.Playing:case MediaPlayer.Event.Vout:ZonaSafe.worked(this,"play");updatePauseButton();spinner.setVisibility(View.GONE);setMessage(null);retries=0;scheduleHide();break;case MediaPlayer.Event.Paused:updatePauseButton();break;case MediaPlayer.Event.Buffering:spinner.setVisibility(e.getBuffering()<100?View.VISIBLE:View.GONE);break;case MediaPlayer.Event.EncounteredError:case MediaPlayer.Event.EndReached:if(retries<3){retries++;setMessage("Reconectando… ("+retries+"/3)");final int t=ticket;ui.postDelayed(new Runnable(){public void run(){if(t==ticket&&currentUrl!=null)startMedia(currentUrl);}},1500);}else showFailure("El canal no responde. Puede estar caído en este momento.");break;}}
    /**
     * Adds the recovery hint to every failure and brings up the bars, so the retry button can be
     * reached.
     */
    private void showFailure(String s){spinner.setVisibility(View.GONE);setMessage(s+"\n\nPrueba ⟳ Reintentar, cambia de canal o vuelve al reproductor normal.");showBars(true);}public void onWindowFocusChanged(boolean f){super.onWindowFocusChanged(f);if(f)immersive();}public void onSurfacesCreated(IVLCVout v){}public void onSurfacesDestroyed(IVLCVout v){}
    /**
     * Waits one post after a configuration change so that the frame has its new size. A size of 0
     * is not sent to LibVLC. scaleMode maps 1 to fit screen, 2 to fill, 3 to 16:9, 4 to 4:3 and 5
     * to original, and anything else to best fit.
     */
    public void onConfigurationChanged(Configuration c){super.onConfigurationChanged(c);ui.post(new Runnable(){public void run(){updateWindow();}});}private void updateWindow(){if(player==null)return;int w=videoFrame.getWidth(),h=videoFrame.getHeight();if(w>0&&h>0)player.getVLCVout().setWindowSize(w,h);applyScale();}private void applyScale(){if(player==null)return;int w=videoFrame.getWidth(),h=videoFrame.getHeight();if(w>0&&h>0)player.getVLCVout().setWindowSize(w,h);MediaPlayer.ScaleType s=scaleMode==1?MediaPlayer.ScaleType.SURFACE_FIT_SCREEN:scaleMode==2?MediaPlayer.ScaleType.SURFACE_FILL:scaleMode==3?MediaPlayer.ScaleType.SURFACE_16_9:scaleMode==4?MediaPlayer.ScaleType.SURFACE_4_3:scaleMode==5?MediaPlayer.ScaleType.SURFACE_ORIGINAL:MediaPlayer.ScaleType.SURFACE_BEST_FIT;try{player.setVideoScale(s);}catch(Throwable ignored){}}
    /**
     * SCALE_NAMES positions are the scaleMode values, and only choice 1 stores "fullscreen" as
     * true. The audio dialog names tracks with a negative id "Sin audio" and preselects nothing
     * when the current track id matches none.
     */
    private static final String[]SCALE_NAMES={"Ajustar a pantalla","Rellenar (recorta)","Estirar","16:9","4:3","Original"};private void chooseScale(){new AlertDialog.Builder(this).setTitle("Imagen").setSingleChoiceItems(SCALE_NAMES,scaleMode,new DialogInterface.OnClickListener(){public void onClick(DialogInterface d,int w){scaleMode=w;applyScale();getSharedPreferences(PREFS,0).edit().putBoolean("fullscreen",w==1).apply();updateFullButton();d.dismiss();}}).show();}private void chooseAudio(){if(player==null)return;final MediaPlayer.TrackDescription[]tracks=player.getAudioTracks();if(tracks==null||tracks.length==0){Toast.makeText(this,"Este canal no informa pistas de audio",Toast.LENGTH_SHORT).show();return;}String[]names=new String[tracks.length];int current=player.getAudioTrack(),selected=-1;for(int i=0;i<tracks.length;i++){names[i]=tracks[i].id<0?"Sin audio":tracks[i].name;if(tracks[i].id==current)selected=i;}new AlertDialog.Builder(this).setTitle("Audio").setSingleChoiceItems(names,selected,new DialogInterface.OnClickListener(){public void onClick(DialogInterface d,int w){player.setAudioTrack(tracks[w].id);d.dismiss();}}).show();}
    /**
     * Flips the "always" preference that auto() checks the next time the host starts a channel.
     */
    private void updateAlways(){}private void toggleAlways(){boolean v=!vlcAlways(this);getSharedPreferences(PREFS,0).edit().putBoolean("always",v).apply();updateAlways();Toast.makeText(this,v?"Los canales en vivo abrirán con el motor VLC":"Los canales abrirán con el reproductor normal",Toast.LENGTH_LONG).show();}
    /**
     * Finishes the launching activity only when it is still alive, and drops the reference in
     * either case.
     */
    private void closeOrigin(){Activity a=origin==null?null:origin.get();if(a!=null&&!a.isFinishing())a.finish();origin=null;}private void exit(){finish();}
    /**
     * Host activity that asked to stay on its own player. auto() declines for it from then on.
     */
    private static WeakReference<Activity> skipActivity;
    /**
     * Set just before handing back to the host, so that the next auto() call does not start this
     * player again.
     */
    private static boolean skipAutoOnce;
    /**
     * The flag is set before the call because the host player may call auto() as it opens. The
     * flag is reset if the call fails, so auto() keeps working. The current list and index are
     * passed on, so the host continues on the same channel.
     */
    private void backToOriginal(){try{skipAutoOnce=true;if(player!=null)player.stop();Class.forName("app.media.ChannelHelper").getMethod("playChannel",Context.class,List.class,int.class,Long.class).invoke(null,this,channels,index,null);finish();}catch(Exception e){skipAutoOnce=false;Toast.makeText(this,"No se pudo abrir el reproductor normal",Toast.LENGTH_SHORT).show();}}
    private static boolean isAmazon(){return "Amazon".equalsIgnoreCase(Build.MANUFACTURER);}
}
