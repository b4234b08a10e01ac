// Stand-in for coil.request.DefaultRequestOptions (readable name request.RequestOptions): holds the real, final options.
package request;

import coil.request.DefaultRequestOptions;

public final class RequestOptions {
    public final DefaultRequestOptions real;

    public RequestOptions(DefaultRequestOptions real) {
        this.real = real;
    }

    /**
     * copy$default as the first commit calls it: the mask's clear bits name the arguments given; bit 4 (transitionFactory)
     * takes the given factory, bit 8 (allowRgb565) takes true, the value folded into the call.
     */
    public static RequestOptions copy(RequestOptions options, coil.transition.CrossfadeTransition.Factory transition, int mask) {
        DefaultRequestOptions d = options.real;
        return new RequestOptions(d.copy(d.getInterceptorDispatcher(), d.getFetcherDispatcher(), d.getDecoderDispatcher(),
                d.getTransformationDispatcher(), (mask & 16) == 0 ? transition : d.getTransitionFactory(),
                d.getPrecision(), d.getBitmapConfig(), d.getAllowHardware(), (mask & 256) == 0 || d.getAllowRgb565(),
                d.getPlaceholder(), d.getError(), d.getFallback(), d.getMemoryCachePolicy(), d.getDiskCachePolicy(),
                d.getNetworkCachePolicy()));
    }
}
