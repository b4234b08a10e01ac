// Stand-in for com.google.firebase.remoteconfig.internal.ConfigContainer (R8 name f7.e): the config values as JSON.
package f7;

import org.json.JSONObject;

public class e {
    public final JSONObject b;

    public e(JSONObject configs) {
        this.b = configs;
    }
}
