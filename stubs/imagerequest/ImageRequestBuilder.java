// Stand-in for coil.request.ImageRequest.Builder (readable name imagerequest.ImageRequestBuilder): fields + a real builder.
package imagerequest;

import android.content.Context;
import android.widget.ImageView;

import coil.request.ImageRequest;

public final class ImageRequestBuilder {
    public final ImageRequest.Builder real;
    public Object data;
    public coil.size.Scale scale;
    public Integer placeholder;
    public Integer error;
    public ImageRequest.Listener listener;
    public Boolean allowHardware;

    public ImageRequestBuilder(Context context) {
        real = new ImageRequest.Builder(context);
    }

    public void target(ImageView view) {
        real.target(view);
    }

    public void crossfade(int durationMillis) {
        real.crossfade(durationMillis);
    }

    public ImageRequest build() {
        real.data(data).listener(listener);
        if (scale != null) real.scale(scale);
        if (placeholder != null) real.placeholder(placeholder);
        if (error != null) real.error(error);
        if (allowHardware != null) real.allowHardware(allowHardware);
        return real.build();
    }
}
