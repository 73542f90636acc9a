// Stand-in for androidx.constraintlayout's ConstraintSet: clone a ConstraintLayout's per-child
// settings, change a child's dimension ratio, apply them back.
package androidx.constraintlayout.widget;

import java.util.HashMap;
import java.util.Map;

/**
 * Only dimension ratios are cloned and applied; ConstraintSet also carries every other constraint
 * of each child.
 */
public class ConstraintSet {
    private final Map<Integer, String> dimensionRatios = new HashMap<>();

    public ConstraintSet() {
    }

    public void clone(ConstraintLayout constraintLayout) {
        dimensionRatios.clear();
        dimensionRatios.putAll(constraintLayout.dimensionRatios);
    }

    public void setDimensionRatio(int viewId, String ratio) {
        if (ratio == null || ratio.isEmpty()) {
            dimensionRatios.remove(viewId);
        } else {
            dimensionRatios.put(viewId, ratio);
        }
    }

    public void applyTo(ConstraintLayout constraintLayout) {
        constraintLayout.dimensionRatios.clear();
        constraintLayout.dimensionRatios.putAll(dimensionRatios);
        constraintLayout.requestLayout();
    }
}
