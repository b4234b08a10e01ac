// Stand-in for coil.size.Scale (readable name imagesize.Scale): the real constant.
package imagesize;

public final class Scale {
    public static final coil.size.Scale FIT = coil.size.Scale.FIT;
}
