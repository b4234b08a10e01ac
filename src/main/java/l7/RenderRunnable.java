/*
 * Redraws the picker reached through outer's picker field.
 */
package l7;

class RenderRunnable implements Runnable { final RenderTrigger outer;
    RenderRunnable(RenderTrigger outer){this.outer=outer;}
    @Override public void run(){ outer.picker.render(); }
}
