/*
 * Mutable fields shared during layout measurement. positions starts null and lines starts empty,
 * while every int begins at zero and needsRecalc at false.
 */
package app.core;

import java.util.ArrayList;

public final class LayoutMeasureState {
    public LayoutHelper helper;
    public boolean needsRecalc;
    public int childCount;
    public int minIndex;
    public int maxIndex;
    public int lineStart;
    public int lineEnd;
    public int[] positions = null;
    public int offset = 0;
    public int lastOffset = 0;
    public final ArrayList lines = new ArrayList();
}
