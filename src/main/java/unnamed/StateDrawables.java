/*
 * Bundles optional drawables for positions (start, end, top, bottom, right) and view states
 * (pressed, selected, focused, hovered, checked, disabled), plus icon, background, overlay and a
 * tint ColorStateList. Instances come only from StateDrawablesBuilder: its chainable setters fill
 * matching fields, and build passes the builder to the private constructor, which copies all
 * fifteen. The result exposes getters only, so its values stay fixed after build. The Drawable
 * objects themselves are still shared with whoever supplied them.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

public class StateDrawables {

    private Drawable iconDrawable;
    private Drawable topDrawable;
    private Drawable bottomDrawable;
    private Drawable startDrawable;
    private Drawable endDrawable;
    private Drawable rightDrawable;
    private Drawable backgroundDrawable;
    private Drawable pressedDrawable;
    private Drawable selectedDrawable;
    private Drawable focusedDrawable;
    private Drawable hoveredDrawable;
    private Drawable checkedDrawable;
    private Drawable disabledDrawable;
    private Drawable overlayDrawable;

    private ColorStateList tintList;

    /**
     * Copies each builder field by reference at build time, so later builder changes do not reach
     * an instance already built.
     */
    private StateDrawables(StateDrawablesBuilder builder) {
        this.startDrawable = builder.startDrawable;
        this.endDrawable = builder.endDrawable;
        this.topDrawable = builder.topDrawable;
        this.rightDrawable = builder.rightDrawable;
        this.bottomDrawable = builder.bottomDrawable;
        this.disabledDrawable = builder.disabledDrawable;
        this.pressedDrawable = builder.pressedDrawable;
        this.hoveredDrawable = builder.hoveredDrawable;
        this.focusedDrawable = builder.focusedDrawable;
        this.selectedDrawable = builder.selectedDrawable;
        this.checkedDrawable = builder.checkedDrawable;
        this.tintList = builder.tintList;
        this.backgroundDrawable = builder.backgroundDrawable;
        this.iconDrawable = builder.iconDrawable;
        this.overlayDrawable = builder.overlayDrawable;
    }

    public Drawable getIconDrawable() {
        return iconDrawable;
    }

    public Drawable getFocusedDrawable() {
        return focusedDrawable;
    }

    public Drawable getBottomDrawable() {
        return bottomDrawable;
    }

    public Drawable getHoveredDrawable() {
        return hoveredDrawable;
    }

    /**
     * Kept separately from the end drawable; neither is derived from the other.
     */
    public Drawable getRightDrawable() {
        return rightDrawable;
    }

    public Drawable getCheckedDrawable() {
        return checkedDrawable;
    }

    public Drawable getPressedDrawable() {
        return pressedDrawable;
    }

    /**
     * The only non-drawable value; null when the builder never set it.
     */
    public ColorStateList getTintList() {
        return tintList;
    }

    public Drawable getSelectedDrawable() {
        return selectedDrawable;
    }

    public Drawable getDisabledDrawable() {
        return disabledDrawable;
    }

    public Drawable getOverlayDrawable() {
        return overlayDrawable;
    }

    public Drawable getBackgroundDrawable() {
        return backgroundDrawable;
    }

    /**
     * Like every getter here, returns null when the matching setter was not called.
     */
    public Drawable getStartDrawable() {
        return startDrawable;
    }

    public Drawable getEndDrawable() {
        return endDrawable;
    }

    public Drawable getTopDrawable() {
        return topDrawable;
    }

    /**
     * Each setter accepts null and overwrites any earlier call, so the last value set wins. Setter
     * order does not matter because build reads all fields at once.
     */
    public static class StateDrawablesBuilder {

        private Drawable iconDrawable;
        private Drawable topDrawable;
        private Drawable bottomDrawable;
        private Drawable startDrawable;
        private Drawable endDrawable;
        private Drawable rightDrawable;
        private Drawable backgroundDrawable;
        private Drawable pressedDrawable;
        private Drawable selectedDrawable;
        private Drawable focusedDrawable;
        private Drawable hoveredDrawable;
        private Drawable checkedDrawable;
        private Drawable disabledDrawable;
        private Drawable overlayDrawable;

        private ColorStateList tintList;

        /**
         * The tint is stored apart from the drawables and is not applied to them here.
         */
        public StateDrawablesBuilder setTintList(ColorStateList tintList) {
            this.tintList = tintList;
            return this;
        }

        public StateDrawablesBuilder setIconDrawable(Drawable iconDrawable) {
            this.iconDrawable = iconDrawable;
            return this;
        }

        /**
         * Can be called more than once; each call returns a new instance holding the builder's
         * values at that moment.
         */
        public StateDrawables build() {
            return new StateDrawables(this);
        }

        public StateDrawablesBuilder setFocusedDrawable(Drawable focusedDrawable) {
            this.focusedDrawable = focusedDrawable;
            return this;
        }

        public StateDrawablesBuilder setBottomDrawable(Drawable bottomDrawable) {
            this.bottomDrawable = bottomDrawable;
            return this;
        }

        public StateDrawablesBuilder setHoveredDrawable(Drawable hoveredDrawable) {
            this.hoveredDrawable = hoveredDrawable;
            return this;
        }

        public StateDrawablesBuilder setRightDrawable(Drawable rightDrawable) {
            this.rightDrawable = rightDrawable;
            return this;
        }

        public StateDrawablesBuilder setCheckedDrawable(Drawable checkedDrawable) {
            this.checkedDrawable = checkedDrawable;
            return this;
        }

        public StateDrawablesBuilder setPressedDrawable(Drawable pressedDrawable) {
            this.pressedDrawable = pressedDrawable;
            return this;
        }

        public StateDrawablesBuilder setSelectedDrawable(Drawable selectedDrawable) {
            this.selectedDrawable = selectedDrawable;
            return this;
        }

        /**
         * Stored in its own field; it is not derived from the pressed, selected or other state
         * drawables.
         */
        public StateDrawablesBuilder setDisabledDrawable(Drawable disabledDrawable) {
            this.disabledDrawable = disabledDrawable;
            return this;
        }

        public StateDrawablesBuilder setOverlayDrawable(Drawable overlayDrawable) {
            this.overlayDrawable = overlayDrawable;
            return this;
        }

        /**
         * The background is held alongside the state drawables, not merged with them; callers
         * decide how to combine them.
         */
        public StateDrawablesBuilder setBackgroundDrawable(Drawable backgroundDrawable) {
            this.backgroundDrawable = backgroundDrawable;
            return this;
        }

        public StateDrawablesBuilder setStartDrawable(Drawable startDrawable) {
            this.startDrawable = startDrawable;
            return this;
        }

        public StateDrawablesBuilder setEndDrawable(Drawable endDrawable) {
            this.endDrawable = endDrawable;
            return this;
        }

        /**
         * Like each setter, returns this builder so calls can chain into build().
         */
        public StateDrawablesBuilder setTopDrawable(Drawable topDrawable) {
            this.topDrawable = topDrawable;
            return this;
        }

    }

}
