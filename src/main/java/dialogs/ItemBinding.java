// View binding of dialog_adult_pin as AdultActivity builds it; the fields live in a2.q_2.
package dialogs;

public final class ItemBinding extends forms.ItemBinding {
    public ItemBinding(int kind) {
        super(kind);
    }
}
