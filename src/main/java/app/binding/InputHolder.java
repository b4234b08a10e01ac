// View binding of activity_youtube as YoutubeActivity declares and builds it; the fields live in ui.InputHolder.
package app.binding;

public final class InputHolder extends bindings.InputHolder {
    public InputHolder(int kind) {
        super(kind);
    }
}
