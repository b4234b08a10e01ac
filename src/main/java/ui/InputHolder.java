// View binding of activity_youtube (and activity_zona_music); the fields of YoutubeActivity.binding under all its names.
package ui;

import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * YoutubeActivity fills the fields one by one after {@code new InputHolder(0)}. The second group
 * are other names for the same views; no file reads them, and YoutubeActivity leaves them null.
 */
public class InputHolder {
    public ImageButton backButton;
    public MaterialButton searchButton;
    public MaterialButton continueButton;
    public ImageButton downloadsButton;
    public TextInputEditText searchInput;
    public ProgressBar progressBar;
    public RecyclerView resultsList;
    public RecyclerView continueList;
    public TextInputLayout searchLayout;
    public TextView continueHeader;
    public TextView emptyText;
    public TextView recommendedLabel;

    // ZonaMusic, SearchTextWatcher and YoutubeClickListener read the filled names above instead.
    public TextInputEditText input;
    public TextView infoText;
    public TextView statusText;
    public TextInputLayout inputLayout;
    public TextView continueTitle;
    public MaterialButton headerButton;

    public InputHolder(int kind) {
    }
}
