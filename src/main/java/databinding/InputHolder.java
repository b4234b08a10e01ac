// View binding of activity_youtube under the name SearchTextWatcher reads; the fields live in ui.InputHolder.
package databinding;

public class InputHolder extends ui.InputHolder {
    public InputHolder(int kind) {
        super(kind);
    }
}
