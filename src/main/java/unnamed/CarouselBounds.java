/*
 * Supplies the bounds of a CarouselLayoutManager for one of two modes chosen at construction.
 * Every getter switches on mode. Mode 0 reads left and right padding, and mode 1 reads top and
 * bottom padding. Any mode other than 0 follows the mode-1 branch.
 */
package unnamed;

import com.google.android.material.carousel.CarouselLayoutManager;

public final class CarouselBounds extends BoundsBase {

    @Override
    public final int getEndBound() {
        switch (this.mode) {
            case 0: {
                return this.layoutManager.z;
            }
            default: {
                return this.layoutManager.z - this.layoutManager.getPaddingBottom();
            }
        }
    }

    @Override
    public final int getStartBound() {
        switch (this.mode) {
            case 0: {
                return this.layoutManager.getPaddingLeft();
            }
            default: {
                return 0;
            }
        }
    }

    @Override
    public final int getRelativeEnd() {
        switch (this.mode) {
            case 0: {
                // For example, with y at 1000 and right padding 16, mode 0 gives 984.
                return this.layoutManager.y - this.layoutManager.getPaddingRight();
            }
            default: {
                return this.layoutManager.y;
            }
        }
    }

    @Override
    public final int getVisibleSize() {
        switch (this.mode) {
            case 0: {
                return 0;
            }
            default: {
                CarouselLayoutManager manager = this.layoutManager;
                boolean isVertical = manager.R0();
                return isVertical ? manager.y : 0;
            }
        }
    }

    @Override
    public final int getTopBound() {
        switch (this.mode) {
            case 0: {
                return 0;
            }
            default: {
                return this.layoutManager.getPaddingTop();
            }
        }
    }

    public final int mode;
    public final CarouselLayoutManager layoutManager;

    public CarouselBounds(CarouselLayoutManager layoutManager, int mode) {
        // Passes 0 to the base for mode 1 and 1 for any other mode, so mode 0 maps to 1.
        super(mode == 1 ? 0 : 1);
        this.mode = mode;
        this.layoutManager = layoutManager;
    }
}
