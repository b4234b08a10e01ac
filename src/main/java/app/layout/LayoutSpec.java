/*
 * Holds a layout's column and row counts, per-column widths, four margins and a style value in
 * public final fields that the constructor sets once, with no checks.
 */
package app.layout;

import util.ImmutableListUtil;

public final class LayoutSpec {
    public final int columns;
    public final int[] widths;
    public final int rows;
    public final int marginLeft;
    public final int marginTop;
    public final int marginRight;
    public final int marginBottom;
    public final ImmutableListUtil style;

    public LayoutSpec(int columns, int rows, int[] widths, int marginLeft, int marginTop, int marginRight, int marginBottom, ImmutableListUtil style) {
        this.columns = columns;
        // The caller's array is stored by reference, so later changes to it show through here.
        this.widths = widths;
        this.rows = rows;
        this.marginLeft = marginLeft;
        this.marginTop = marginTop;
        this.marginRight = marginRight;
        this.marginBottom = marginBottom;
        this.style = style;
    }

    }
