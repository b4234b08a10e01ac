/*
 * Carries out a choice from the per-item menu of an open list: add to favorites, save to another
 * list, move up, move down or remove. Reorders and removals build a new items array from a copy,
 * put it into the activity's shared db, then save and render again.
 */
package app.media;

import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;

class ItemMenuListener implements DialogInterface.OnClickListener{
    private final ZonaLists listsRef;
    private final JSONObject item;
    private final JSONArray items;
    private final int position;

    ItemMenuListener(ZonaLists lists, JSONObject item, JSONArray items, int position){
        this.listsRef = lists;
        this.item = item;
        this.items = items;
        this.position = position;
    }

    /**
     * i follows the option order defined in itemMenu.
     */
    public void onClick(DialogInterface d,int i){
        ZonaLists l=listsRef;
        // add skips duplicate ids itself, and the render refreshes the counts either way.
        if(i==0){ZonaLists.add(l,l.music,l.db,"favorites",item);l.render();return;}
        if(i==1){ZonaLists.choose(l,l.music,item);return;}
        try{
            ArrayList<JSONObject>q=new ArrayList<>();
            for(int k=0;k<items.length();k++)q.add(items.getJSONObject(k));
            if(i==4)q.remove(position);
            else{
                // Moving up swaps with position-1 and moving down with position+1. At either end,
                // such as moving the first entry up to -1, nothing is changed or saved.
                int p=position+(i==2?-1:1);
                if(p<0||p>=q.size())return;
                Collections.swap(q,position,p);
            }
            JSONArray r=new JSONArray();
            for(JSONObject o:q)r.put(o);
            l.db.getJSONObject(l.selected).put("items",r);
            if(ZonaLists.save(l,l.music,l.db))l.render();
        }catch(Exception e){ZonaLists.toast(l,"No se pudo modificar la lista");}
    }
}
