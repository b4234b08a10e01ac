// View binding of activity_youtube under the name YoutubeClickListener reads; the fields live in ui.InputHolder.
package bindings;

public class InputHolder extends databinding.InputHolder {
    public InputHolder(int kind) {
        super(kind);
    }
}
