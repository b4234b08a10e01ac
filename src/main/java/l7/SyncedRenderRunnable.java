/*
 * Updates the picker after a sync, unless its overlay is gone.
 */
package l7;

class SyncedRenderRunnable implements Runnable { final SyncedListener outer;
    private final Runnable fallback;
    private final boolean changed;
    SyncedRenderRunnable(SyncedListener outer,Runnable fallback,boolean changed){this.outer=outer;this.fallback=fallback;this.changed=changed;}
    /**
     * A null or detached overlay means the picker has closed, so nothing is drawn. If the picker
     * is still waiting, the pending fallback is removed from the overlay's queue so it cannot
     * render a second time. Otherwise a change redraws only the list or setup screens.
     */
    @Override public void run(){ if(outer.picker.overlay==null||outer.picker.overlay.getParent()==null)return; if(outer.picker.waiting){ outer.picker.waiting=false; outer.picker.overlay.removeCallbacks(fallback); outer.picker.render(); } else if(changed&&("list".equals(outer.picker.screen)||"setup".equals(outer.picker.screen))){ outer.picker.render(); } }
}
