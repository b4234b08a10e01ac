package app.media;

import java.util.Objects;

/** Una fila del selector de calidad: altura, grupo y su índice. */
public final class QualityChoice extends PlayerTrackSelector {
    public final int height;
    public final l1.v0_2 group;
    public final int index;

    public QualityChoice(int height, l1.v0_2 group, int index) {
        super(group, index);
        this.height = height;
        this.group = group;
        this.index = index;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof QualityChoice)) {
                return false;
            } else {
                QualityChoice choice = (QualityChoice) other;
                if (this.height != choice.height) {
                    return false;
                }
                if (!Objects.equals(this.group, choice.group)) {
                    return false;
                }
                return this.index == choice.index;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return ((Integer.hashCode(this.height) * 31 + this.group.hashCode()) * 31) + Integer.hashCode(this.index);
    }

    @Override
    public final String toString() {
        return "QualityChoice(height=" + this.height + ", group=" + this.group + ", index=" + this.index + ")";
    }
}
