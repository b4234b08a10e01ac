/*
 * Keeps user-made lists of saved songs and videos as JSON in shared preferences, one document per
 * mode chosen by the zona_music intent extra, and shows them in a full-screen activity. Static
 * helpers let other screens attach a save action to result rows (bind) and then pick or create a
 * target list (choose, editName). Each of these loads the document, changes it and writes it back
 * whole with save. The activity holds the loaded document in db and the open list id in selected,
 * and render rebuilds the whole view from both after every change. A video list is handed on as a
 * queue of channel objects, while a music list first has its stream URLs resolved on a single
 * background thread before the player starts.
 */
package app.media;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ZonaLists extends Activity {
    /**
     * Colors are ARGB ints: BG fills the scroll view, CARD is the idle button fill and YELLOW the
     * pressed or focused fill.
     */
    private static final int BG = 0xFF0D1018, CARD = 0xFF1B2230;
    private static final int YELLOW = 0xFFFFD54F, WHITE = 0xFFFFFFFF;
    /**
     * PREF names the preferences file, and each mode stores its whole list document as one string
     * under the key music or video. FAV is the fixed id of the favorites list, which database
     * recreates when absent and which manage only lets the user empty, never rename or delete.
     */
    private static final String PREF = "zona_collections_v1", FAV = "favorites";
    /**
     * Bound to the thread that constructs the activity; the worker posts progress updates and the
     * final player launch through it.
     */
    final Handler main = new Handler();
    /**
     * One worker thread, so song-resolution tasks run one after another; it is shut down in
     * onDestroy.
     */
    private final ExecutorService work = Executors.newSingleThreadExecutor();
    private Future<?> pending;
    /**
     * Set when the progress dialog is cancelled and in onDestroy; volatile so the worker loop sees
     * it between songs and the posted final step skips the launch. play clears it for the next
     * batch, so each batch also checks its own stop flag, which only its dialog's cancel sets.
     */
    volatile boolean cancelled;
    /**
     * Non-null only while a music batch is being prepared; onResume checks it so the screen is not
     * rebuilt under the dialog.
     */
    ProgressDialog progress;
    /**
     * selected is the open list id, or null for the overview of all lists; db is the document last
     * loaded by render and is shared with the dialogs and ItemMenuListener; body is the column
     * that put appends to.
     */
    boolean music; String selected; JSONObject db; private LinearLayout body;
    // Reflection helpers: read a public field, or invoke a public method matched by name and argument types
    static Object field(Object o,String n)throws Exception{return o.getClass().getField(n).get(o);}
    /**
     * Takes the first public method with the given name and argument count whose parameters accept
     * each argument: null matches any non-primitive type, and a boxed Integer or Long also matches
     * int or long. Throws NoSuchMethodException when nothing matches, and callers treat that as
     * failure.
     */
    static Object call(Object o,String n,Object...a)throws Exception{for(Method m:o.getClass().getMethods()){Class<?>[]p=m.getParameterTypes();if(m.getName().equals(n)&&p.length==a.length){boolean ok=true;for(int i=0;i<a.length;i++)ok&=a[i]==null?!p[i].isPrimitive():p[i].isInstance(a[i])||p[i]==int.class&&a[i]instanceof Integer||p[i]==long.class&&a[i]instanceof Long;if(ok)return m.invoke(o,a);}}throw new NoSuchMethodException(n);}
    /**
     * Unwraps ContextWrapper layers to reach the hosting Activity and returns null if none is
     * found. It stops after 12 steps, at a non-wrapper, or when a wrapper returns itself as its
     * own base.
     */
    static Activity activity(Context x){for(int i=0;x!=null&&i<12;i++){if(x instanceof Activity)return(Activity)x;if(!(x instanceof ContextWrapper))break;Context b=((ContextWrapper)x).getBaseContext();if(b==x)break;x=b;}return null;}
    /**
     * A missing extra means video mode.
     */
    static boolean isMusic(Activity a){return a!=null&&a.getIntent().getBooleanExtra("zona_music",false);}
    static void toast(Context c,String s){Toast.makeText(c,s,Toast.LENGTH_SHORT).show();}
    /**
     * Parses the stored document for the mode, defaulting to an empty object, and inserts
     * Favoritos with an empty items array when it is missing. On a parse error it returns an empty
     * object that has no favorites entry.
     */
    static JSONObject database(Context c,boolean m){try{JSONObject o=new JSONObject(c.getSharedPreferences(PREF,0).getString(m?"music":"video","{}"));if(!o.has(FAV))o.put(FAV,new JSONObject().put("name","Favoritos").put("items",new JSONArray()));return o;}catch(Exception e){return new JSONObject();}}
    /**
     * commit writes synchronously and reports success, so callers refresh or confirm only after
     * the write has succeeded.
     */
    static boolean save(Context c,boolean m,JSONObject o){boolean ok=c.getSharedPreferences(PREF,0).edit().putString(m?"music":"video",o.toString()).commit();if(!ok)toast(c,"No se pudo guardar la lista");return ok;}
    /**
     * Puts favorites first, then the other ids in the order the object's key iterator yields them.
     */
    static ArrayList<String> keys(JSONObject o){ArrayList<String>r=new ArrayList<>();if(o.has(FAV))r.add(FAV);for(Iterator<String>i=o.keys();i.hasNext();){String k=i.next();if(!k.equals(FAV))r.add(k);}return r;}
    /**
     * Returns a new empty array when the list or its items are missing, so callers can loop
     * without null checks. Otherwise it returns the stored array itself, so changes to it change
     * db.
     */
    static JSONArray items(JSONObject o,String k){JSONObject p=o.optJSONObject(k);return p==null?new JSONArray():p.optJSONArray("items")==null?new JSONArray():p.optJSONArray("items");}
    // Converts a music result or a channel into a stored list entry
    static JSONObject item(Object x)throws Exception{JSONObject o=new JSONObject();if(x instanceof Video)o.put("id",field(x,"id")).put("title",field(x,"title")).put("artist",field(x,"author")).put("art",field(x,"thumbnail"));else{if(x instanceof WatchProgress)x=field(x,"channel");o.put("id",call(x,"getYoutubeId")).put("title",call(x,"getName")).put("artist","").put("art",call(x,"getLogo"));}if(o.optString("id").length()==0)throw new IllegalArgumentException("Missing source ID");return o;}
    /**
     * The stroke width is in pixels, and the corner radius is a fixed 14 pixels that is not scaled
     * by density.
     */
    static GradientDrawable shape(int fill,int stroke,int width){GradientDrawable d=new GradientDrawable();d.setColor(fill);d.setCornerRadius(14);d.setStroke(width,stroke);return d;}
    /**
     * StateListDrawable uses the first matching entry, so pressed and focused (yellow with a white
     * border) win over selected, and the empty state set placed last catches every other case.
     */
    static StateListDrawable background(){StateListDrawable s=new StateListDrawable();s.addState(new int[]{android.R.attr.state_pressed},shape(YELLOW,WHITE,4));s.addState(new int[]{android.R.attr.state_focused},shape(YELLOW,WHITE,4));s.addState(new int[]{android.R.attr.state_selected},shape(0xFF254677,0xFF80BAFF,3));s.addState(new int[0],shape(CARD,0xFF526075,1));return s;}
    /**
     * Making the view focusable lets key navigation reach it. Text turns black on the yellow
     * pressed or focused fill and is white otherwise.
     */
    public static void style(View v){v.setFocusable(true);v.setBackgroundDrawable(background());if(v instanceof TextView)((TextView)v).setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_pressed},{android.R.attr.state_focused},new int[0]},new int[]{Color.BLACK,Color.BLACK,WHITE}));}
    /**
     * Copies the caller's zona_music extra so the lists screen opens in the same mode.
     */
    public static void open(Activity a){a.startActivity(new Intent(a,ZonaLists.class).putExtra("zona_music",isMusic(a)));}
    /**
     * Adds a long-press save on any view, plus a + Guardar button on LinearLayout rows. The entry
     * is converted once here, and if no activity is found or item throws, the view is left
     * untouched. The button is found by its tag and reused, so binding a recycled row again
     * replaces the listener and description without adding a second button. The mode is read from
     * the activity's intent at click time.
     */
    public static void bind(View v,final Object raw){final Activity a=activity(v.getContext());if(a==null)return;final JSONObject o;try{o=item(raw);}catch(Exception e){return;}v.setOnLongClickListener(new View.OnLongClickListener(){public boolean onLongClick(View x){choose(a,isMusic(a),o);return true;}});v.setContentDescription(o.optString("title")+". Mantén pulsado para guardar en una lista");if(v instanceof LinearLayout){LinearLayout row=(LinearLayout)v;View x=row.findViewWithTag("zona_save_item");Button b;if(x instanceof Button)b=(Button)x;else{b=new Button(a);b.setTag("zona_save_item");b.setText("+\nGuardar");b.setTextSize(12f);b.setPadding(4,2,4,2);b.setAllCaps(false);style(b);LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(dp(a,72),dp(a,56));lp.leftMargin=dp(a,8);row.addView(b,lp);}b.setContentDescription("Guardar "+o.optString("title")+" en favoritos o una lista");b.setOnClickListener(new View.OnClickListener(){public void onClick(View v){choose(a,isMusic(a),o);}});}}
    /**
     * Converts dp to pixels, rounding to the nearest value: at density 2.0, 72 dp gives
     * (int)(144.5) = 144.
     */
    static int dp(Context c,int v){return(int)(v*c.getResources().getDisplayMetrics().density+.5f);}      
    /**
     * Skips the add when an entry with the same id is already in the list; otherwise it appends
     * the entry and saves the whole document. A list id with no object behind it makes
     * getJSONObject throw, which ends in the generic failure toast.
     */
    static void add(Context c,boolean m,JSONObject db,String list,JSONObject add){try{JSONArray a=items(db,list);for(int i=0;i<a.length();i++)if(a.getJSONObject(i).optString("id").equals(add.optString("id"))){toast(c,"Ya está guardado en esta lista");return;}a.put(add);db.getJSONObject(list).put("items",a);if(save(c,m,db))toast(c,"Guardado en "+db.getJSONObject(list).optString("name"));}catch(Exception e){toast(c,"No se pudo guardar");}}
    /**
     * Builds from a fresh copy of the document. With favorites plus two lists, choices 0 to 2 map
     * through ids to those lists, and choice 3 (ids.size()) opens editName, which creates a list
     * and then adds the entry to it.
     */
    public static void choose(final Activity a,final boolean m,final JSONObject add){final JSONObject db=database(a,m);final ArrayList<String>ids=keys(db);String[]n=new String[ids.size()+1];for(int i=0;i<ids.size();i++)n[i]=db.optJSONObject(ids.get(i)).optString("name");n[n.length-1]="+ Crear una lista";final AlertDialog d=new AlertDialog.Builder(a).setTitle("Guardar en…").setItems(n,new DialogInterface.OnClickListener(){public void onClick(DialogInterface x,int i){if(i==ids.size())editName(a,m,db,null,add,null);else add(a,m,db,ids.get(i),add);}}).setNegativeButton("Cancelar",null).create();d.show();accessible(d);}
    /**
     * Replaces the list highlight with a high-contrast outline so the focused row stays visible
     * under key navigation; getListView is null for dialogs without items.
     */
    static void accessible(AlertDialog d){ListView lv=d.getListView();if(lv!=null){lv.setSelector(shape(0xFF234D81,WHITE,4));lv.setDrawSelectorOnTop(false);}}
    /**
     * Creates a list when old is null, otherwise renames list old. When add is given it is stored
     * in that list, and done runs after the dialog closes.
     */
    static void editName(final Activity a,final boolean m,final JSONObject db,final String old,final JSONObject add,final Runnable done){
        final EditText input=new EditText(a);input.setSingleLine(true);input.setTextColor(WHITE);input.setTextSize(18f);input.setPadding(dp(a,16),dp(a,12),dp(a,16),dp(a,12));input.setHintTextColor(0xFFB8C2D3);input.setHint("Nombre de tu lista");if(old!=null)input.setText(db.optJSONObject(old).optString("name"));
        final AlertDialog d=new AlertDialog.Builder(a).setTitle(old==null?"Nueva lista":"Cambiar nombre").setView(input).setPositiveButton("Guardar",null).setNegativeButton("Cancelar",null).create();
        // The positive listener is set after show because getButton returns null before then, and
        // overriding it keeps the dialog open when validation fails. Names are trimmed, must have
        // 1 to 60 characters, and must differ case-insensitively from every other list's name; old
        // itself is skipped, so a rename may change only the letter case. New lists get a random
        // UUID as their id. A failed save returns early and leaves the dialog open.
        d.show();d.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener(){public void onClick(View v){String n=input.getText().toString().trim();if(n.length()==0||n.length()>60){input.setError("Escribe entre 1 y 60 caracteres");return;}for(String k:keys(db)){if(!k.equals(old)&&db.optJSONObject(k).optString("name").equalsIgnoreCase(n)){input.setError("Ya existe una lista con ese nombre");return;}}try{String id=old==null?UUID.randomUUID().toString():old;JSONObject l=old==null?new JSONObject().put("items",new JSONArray()):db.getJSONObject(id);l.put("name",n);db.put(id,l);if(!save(a,m,db))return;if(add!=null)add(a,m,db,id,add);d.dismiss();if(done!=null)done.run();}catch(Exception e){toast(a,"No se pudo guardar");}}});
    }
    /**
     * Restores only the open list id; render clears it if that list no longer exists.
     */
    @Override public void onCreate(Bundle b){super.onCreate(b);music=getIntent().getBooleanExtra("zona_music",false);selected=b==null?null:b.getString("list");render();}
    @Override protected void onSaveInstanceState(Bundle b){super.onSaveInstanceState(b);b.putString("list",selected);}
    /**
     * Reloads from storage on each return so changes made on other screens appear, but only after
     * the first render and not while a music batch is being prepared.
     */
    @Override protected void onResume(){super.onResume();if(body!=null&&progress==null)render();}
    TextView text(String s,int sp,int color){TextView t=new TextView(this);t.setText(s);t.setTextSize(sp);t.setTextColor(color);t.setPadding(0,dp(this,8),0,dp(this,8));return t;}
    Button button(String s,final Runnable r){Button b=new Button(this);b.setText(s);b.setTextSize(16);b.setAllCaps(false);b.setMinHeight(dp(this,52));b.setPadding(dp(this,12),dp(this,8),dp(this,12),dp(this,8));style(b);b.setOnClickListener(new View.OnClickListener(){public void onClick(View v){r.run();}});return b;}
    /**
     * put adds views at full width (-1) and wrap height (-2) with a bottom gap. actions places the
     * buttons in one horizontally scrollable row so they still fit on narrow screens.
     */
    void put(View v){LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(-1,-2);lp.bottomMargin=dp(this,10);body.addView(v,lp);} void actions(Button...bs){HorizontalScrollView s=new HorizontalScrollView(this);s.setHorizontalScrollBarEnabled(false);LinearLayout r=new LinearLayout(this);for(Button b:bs){LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(-2,-2);lp.rightMargin=dp(this,8);r.addView(b,lp);}s.addView(r);put(s);}
    void render(){
        // Rebuilds the whole screen from a fresh read and replaces both the content view and body,
        // so every change is shown by calling render again rather than by editing views.
        db=database(this,music);if(selected!=null&&!db.has(selected))selected=null;ScrollView scroll=new ScrollView(this);scroll.setFillViewport(true);scroll.setBackgroundColor(BG);body=new LinearLayout(this);body.setOrientation(LinearLayout.VERTICAL);body.setPadding(dp(this,20),dp(this,18),dp(this,20),dp(this,24));scroll.addView(body);setContentView(scroll);
        // The logo is looked up by resource name at run time; getIdentifier returns 0 when no such
        // drawable exists.
        LinearLayout logoBar=new LinearLayout(this);logoBar.setGravity(android.view.Gravity.CENTER_VERTICAL);ImageView logo=new ImageView(this);logo.setImageResource(getResources().getIdentifier("ic_megatv_logo","drawable",getPackageName()));logoBar.addView(logo,new LinearLayout.LayoutParams(dp(this,48),dp(this,48)));TextView brand=text("  ZONATV · "+(music?"MÚSICA":"VIDEOS"),18,music?0xFF79E6B2:0xFFFF8188);brand.setTypeface(null,android.graphics.Typeface.BOLD);logoBar.addView(brand);put(logoBar);put(button("‹ Volver",new Runnable(){public void run(){onBackPressed();}}));
        TextView title=text(selected==null?"Mis listas":db.optJSONObject(selected).optString("name"),28,WHITE);title.setTypeface(null,android.graphics.Typeface.BOLD);put(title);
        // In overview mode each button shows a star for favorites or a list glyph, then the name
        // and the item count. Opening one sets selected and renders again, and return ends the
        // method before the detail layout.
        if(selected==null){put(text("Tu colección, guardada en este dispositivo",15,0xFFB7C3D5));put(button("+ Crear lista",new Runnable(){public void run(){editName(ZonaLists.this,music,db,null,null,new Runnable(){public void run(){render();}});}}));for(final String id:keys(db)){String name=db.optJSONObject(id).optString("name");put(button((id.equals(FAV)?"★  ":"☷  ")+name+"   ·   "+items(db,id).length(),new Runnable(){public void run(){selected=id;render();}}));}put(text("Busca música o videos y toca + Guardar. También puedes mantener pulsado con el dedo o el botón OK del control.",16,0xFFB7C3D5));return;}
        // The play and manage actions appear even for an empty list, where play only shows a
        // toast.
        JSONArray a=items(db,selected);put(text(a.length()+" elementos · reproducción continua",15,0xFFB7C3D5));actions(button("▶ En orden",new Runnable(){public void run(){play(0,false);}}),button("⇄ Aleatorio",new Runnable(){public void run(){play(0,true);}}),button("⋮ Gestionar",new Runnable(){public void run(){manage();}}));if(a.length()==0){put(text("Esta lista está vacía. Vuelve a la búsqueda y toca + Guardar.",18,WHITE));return;}
        // Non-object entries are skipped, but idx keeps the original index, so play and itemMenu
        // address the same position in the stored array. Artwork starts as the app logo and is
        // then passed with the art value to ZonaMedia.image by reflection; if that fails, the logo
        // stays.
        for(int i=0;i<a.length();i++){final JSONObject o=a.optJSONObject(i);if(o==null)continue;final int idx=i;LinearLayout row=new LinearLayout(this);row.setGravity(android.view.Gravity.CENTER_VERTICAL);ImageView art=new ImageView(this);art.setScaleType(ImageView.ScaleType.CENTER_CROP);art.setImageResource(getResources().getIdentifier("ic_megatv_logo","drawable",getPackageName()));row.addView(art,new LinearLayout.LayoutParams(dp(this,64),dp(this,64)));try{Class.forName("app.media.ZonaMedia").getMethod("image",ImageView.class,String.class).invoke(null,art,o.optString("art"));}catch(Exception ignored){}Button play=button((i+1)+". "+o.optString("title")+"\n"+o.optString("artist"),new Runnable(){public void run(){play(idx,false);}});play.setGravity(android.view.Gravity.LEFT|android.view.Gravity.CENTER_VERTICAL);play.setMaxLines(3);LinearLayout.LayoutParams plp=new LinearLayout.LayoutParams(0,-2,1);plp.leftMargin=dp(this,8);plp.rightMargin=dp(this,8);row.addView(play,plp);Button more=button("⋮",new Runnable(){public void run(){itemMenu(idx);}});more.setContentDescription("Opciones de "+o.optString("title"));row.addView(more,new LinearLayout.LayoutParams(dp(this,52),dp(this,64)));put(row);}}
    /**
     * Favorites can only be emptied, while other lists can be renamed or deleted. Because the
     * options differ, the choice is matched by its label rather than by index. After confirmation
     * the screen returns to the overview only if the save succeeds.
     */
    void manage(){ArrayList<String>opts=new ArrayList<>();if(!FAV.equals(selected))opts.add("Cambiar nombre");opts.add(FAV.equals(selected)?"Vaciar favoritos":"Eliminar lista");final String[]n=opts.toArray(new String[0]);new AlertDialog.Builder(this).setTitle("Gestionar lista").setItems(n,new DialogInterface.OnClickListener(){public void onClick(DialogInterface d,int i){if(n[i].equals("Cambiar nombre"))editName(ZonaLists.this,music,db,selected,null,new Runnable(){public void run(){render();}});else new AlertDialog.Builder(ZonaLists.this).setTitle(n[i]).setMessage("Se quitará de tus listas guardadas en este dispositivo.").setNegativeButton("Cancelar",null).setPositiveButton("Confirmar",new DialogInterface.OnClickListener(){public void onClick(DialogInterface x,int y){try{if(FAV.equals(selected))db.getJSONObject(selected).put("items",new JSONArray());else db.remove(selected);if(save(ZonaLists.this,music,db)){selected=null;render();}}catch(Exception ignored){}}}).show();}}).setNegativeButton("Cancelar",null).show();}
    /**
     * Positions 0 to 4 of this menu are read by ItemMenuListener, which receives the live items
     * array and the row index.
     */
    void itemMenu(int i){final JSONArray a=items(db,selected);final JSONObject o=a.optJSONObject(i);new AlertDialog.Builder(this).setTitle(o.optString("title")).setItems(new String[]{"★ Añadir a favoritos","Guardar en otra lista","Mover arriba","Mover abajo","Quitar de esta lista"},new ItemMenuListener(this,o,a,i)).setNegativeButton("Cerrar",null).show();}
    // Videos open as a channel queue; songs get their stream URLs resolved in the background first
    void play(int i,boolean shuffle){JSONArray src=items(db,selected);ArrayList<JSONObject>q=new ArrayList<>();for(int j=i;j<src.length();j++)if(src.optJSONObject(j)!=null)q.add(src.optJSONObject(j));if(q.isEmpty()){toast(this,"Añade contenido a esta lista");return;}if(shuffle)Collections.shuffle(q);if(!music){try{ArrayList<Object>ch=new ArrayList<>();Class<?>ct=Class.forName("com.raltetix.myempty.createapk.ContentType");Constructor<?>cc=Class.forName("com.raltetix.myempty/createapk/Channel".replace('/', '.')).getConstructor(String.class,String.class,String.class,String.class,String.class,ct,String.class,long.class,boolean.class,String.class,boolean.class);for(JSONObject o:q)ch.add(cc.newInstance(o.optString("title"),"https://www.youtube.com/watch?v="+o.optString("id"),o.optString("art"),null,"ZONALIST: "+db.optJSONObject(selected).optString("name"),ct.getField("MOVIE").get(null),null,0L,false,o.optString("id"),false));Class.forName("app.media.ChannelHelper").getMethod("playChannel",Context.class,List.class,int.class,Long.class).invoke(null,ZonaLists.this,ch,0,null);}catch(Exception e){toast(this,"No se pudo abrir la lista de videos");}return;}cancelled=false;final AtomicBoolean stop=new AtomicBoolean();progress=new ProgressDialog(this);progress.setTitle(shuffle?"Preparando mezcla":"Preparando lista");progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);progress.setMax(q.size());progress.setMessage("Preparando canciones para reproducción continua…");progress.setCancelable(true);progress.setOnCancelListener(new DialogInterface.OnCancelListener(){public void onCancel(DialogInterface d){cancelled=true;stop.set(true);if(pending!=null)pending.cancel(true);progress=null;}});progress.show();pending=work.submit(new Runnable(){public void run(){final ArrayList<String>uris=new ArrayList<>(),titles=new ArrayList<>();final JSONArray meta=new JSONArray();try{Object app=call(getApplication(),"getHttpClient");Object resolver=Class.forName("app.media.StreamResolver").getConstructors()[0].newInstance(app);Class<?>streamClass=Class.forName("app.media.MediaFetchJob");for(int j=0;j<q.size()&&!cancelled&&!stop.get();j++){JSONObject o=q.get(j);try{Object stream=call(streamClass.getConstructors()[0].newInstance(o.optString("id"),resolver,null,0),"execute",Class.forName("q7.k_2").getField("a").get(null));String url=(String)field(stream,"url");if(url!=null&&url.startsWith("http")){uris.add(url);titles.add(o.optString("title"));meta.put(o);}}catch(Exception ignored){}final int done=j+1;main.post(new Runnable(){public void run(){if(progress!=null&&!stop.get())progress.setProgress(done);}});}}catch(Exception ignored){}main.post(new Runnable(){public void run(){if(cancelled||stop.get()||isFinishing())return;if(progress!=null){progress.dismiss();progress=null;}if(uris.isEmpty()){toast(ZonaLists.this,"No se pudieron preparar las canciones. Comprueba la conexión e inténtalo otra vez.");return;}try{JSONObject first=meta.getJSONObject(0);Intent intent=new Intent();intent.setClassName(ZonaLists.this,"com.raltetix.myempty.createapk.LocalMediaPlayerActivity");intent.putExtra("local_audio_mode",true).putStringArrayListExtra("local_audio_queue_uris",uris).putStringArrayListExtra("local_audio_queue_titles",titles).putExtra("local_audio_queue_index",0).putExtra("local_media_title",titles.get(0)).putExtra("zona_art",first.optString("art")).putExtra("zona_artist",first.optString("artist")).putExtra("zona_list_metadata",meta.toString());startActivity(intent);if(uris.size()!=q.size())toast(ZonaLists.this,"Se omitieron "+(q.size()-uris.size())+" canciones no disponibles");}catch(Exception e){toast(ZonaLists.this,"No se pudo abrir el reproductor");}}});}});}
    /**
     * True when the object's getGroup value starts with the ZONALIST: prefix that play gives every
     * video channel it queues; any reflection failure counts as false.
     */
    public static boolean keepList(Object request){try{return String.valueOf(call(request,"getGroup")).startsWith("ZONALIST:");}catch(Exception e){return false;}}
    /**
     * Finds the first entry in the player's list metadata whose title exactly matches the title
     * view, then updates the artist text and artwork views looked up by resource name. The image
     * view's tag holds the entry id, so artwork reloads only when the song changes. All failures
     * are ignored.
     */
    public static void refreshMusic(Activity a){try{String raw=a.getIntent().getStringExtra("zona_list_metadata");if(raw==null)return;String title=((TextView)field(a,"titleView")).getText().toString();JSONArray a2=new JSONArray(raw);for(int i=0;i<a2.length();i++){JSONObject o=a2.getJSONObject(i);if(!title.equals(o.optString("title")))continue;int artId=a.getResources().getIdentifier("zonaSongArt","id",a.getPackageName());View ar=a.findViewById(a.getResources().getIdentifier("zonaSongArtist","id",a.getPackageName()));if(ar instanceof TextView)((TextView)ar).setText(o.optString("artist"));View img=a.findViewById(artId);if(img instanceof ImageView&&!o.optString("id").equals(img.getTag())){img.setTag(o.optString("id"));Class.forName("app.media.ZonaMedia").getMethod("image",ImageView.class,String.class).invoke(null,(ImageView)img,o.optString("art"));}break;}}catch(Exception ignored){}}
    /**
     * From an open list, back returns to the overview; only from the overview does it close the
     * activity. The Volver button also goes through here.
     */
    @Override public void onBackPressed(){if(selected!=null){selected=null;render();}else super.onBackPressed();}
    /**
     * Stops the worker and its current task and dismisses the dialog; cancelled makes an already
     * posted final step return without launching the player.
     */
    @Override protected void onDestroy(){cancelled=true;if(pending!=null)pending.cancel(true);work.shutdownNow();if(progress!=null){progress.dismiss();progress=null;}super.onDestroy();}
}
