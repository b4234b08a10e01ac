// Stand-in for androidx.media3.common.TrackGroup (R8 name l1.v0_2): wraps the real group; c = type, d = formats; equal when the real groups are.
package l1;

import androidx.media3.common.TrackGroup;

public final class v0_2 {
    public final TrackGroup real;
    /** type */
    public final int c;
    /** the formats of the group */
    public final Fmt[] d;

    public v0_2(TrackGroup real) {
        this.real = real;
        this.c = real.type;
        this.d = new Fmt[real.length];
        for (int i = 0; i < real.length; i++) {
            d[i] = new Fmt(real.getFormat(i));
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof v0_2 && real.equals(((v0_2) o).real);
    }

    @Override
    public int hashCode() {
        return real.hashCode();
    }

    @Override
    public String toString() {
        return real.toString();
    }

    /** androidx.media3.common.Format as the app reads it: v = height. */
    public static final class Fmt {
        public final androidx.media3.common.Format real;
        /** height */
        public final int v;

        public Fmt(androidx.media3.common.Format real) {
            this.real = real;
            this.v = real.height;
        }
    }
}
