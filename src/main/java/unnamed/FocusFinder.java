package unnamed;

import android.graphics.Rect;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * With this class, you can find the next item to take focus in a layout given a
 * direction.
 */
class FocusFinder {

    /**
     * Score a candidate for being the next focus. The scoring criteria depend
     * on how far away the candidate is and if it is within the beam of the
     * desired direction. The candidate with the lowest score wins.
     *
     * @param major the distance along the search direction
     * @param minor the distance orthogonal to the search direction
     * @return The score
     */
    private static int beamScore(int major, int minor) {
        return (13 * major * major) + (minor * minor);
    }

    /**
     * Find the next item to take focus among root's items, starting from the
     * item with focus.
     *
     * @param root The container we are searching for focus
     * @param provider Supplies the items of root
     * @param rectProvider Supplies the bounds of an item
     * @param focused The item that currently has focus
     * @param direction One of {@link View#FOCUS_FORWARD} or
     *            {@link View#FOCUS_BACKWARD}
     * @param layoutRTL Whether the layout is right-to-left
     * @param wrap Whether to wrap around at the ends
     * @return The next focusable item, or null if none exists
     */
    public static <L, T> T findNextFocusInOrder(L root, ItemProvider<L, T> provider,
            RectProvider<T> rectProvider, T focused, int direction, boolean layoutRTL,
            boolean wrap) {
        int count = provider.getCount(root);
        ArrayList<T> items = new ArrayList<T>(count);
        for (int i = 0; i < count; i++) {
            items.add(provider.getItem(root, i));
        }

        Collections.sort(items, new FocusComparator<T>(layoutRTL, rectProvider));

        switch (direction) {
            case View.FOCUS_FORWARD:
                return getNextItem(focused, items, wrap);

            case View.FOCUS_BACKWARD:
                return getPreviousItem(focused, items, wrap);

            default:
                throw new IllegalArgumentException(
                        "direction must be one of " + "{FOCUS_FORWARD, FOCUS_BACKWARD}.");
        }

    }

    private static <T> T getNextItem(T focused, ArrayList<T> items, boolean wrap) {
        int count = items.size();
        int focusIndex = (focused == null) ? -1 : items.lastIndexOf(focused);
        if (++focusIndex < count) {
            return items.get(focusIndex);
        } else if (wrap && count > 0) {
            return items.get(0);
        } else {
            return null;
        }
    }

    private static <T> T getPreviousItem(T focused, ArrayList<T> items, boolean wrap) {
        int count = items.size();
        int focusIndex = (focused == null) ? count : items.indexOf(focused);
        if (--focusIndex >= 0) {
            return items.get(focusIndex);
        } else if (wrap && count > 0) {
            return items.get(count - 1);
        } else {
            return null;
        }
    }

    private static class FocusComparator<T> implements Comparator<T> {
        private final Rect firstRect = new Rect();

        private final Rect secondRect = new Rect();

        private final RectProvider<T> boundsProvider;

        private final boolean isRtl;

        FocusComparator(boolean isRtl, RectProvider<T> boundsProvider) {
            this.isRtl = isRtl;
            this.boundsProvider = boundsProvider;
        }

        @Override
        public int compare(T first, T second) {
            final Rect firstRect = this.firstRect;
            final Rect secondRect = this.secondRect;
            boundsProvider.getBounds(first, firstRect);
            boundsProvider.getBounds(second, secondRect);

            // First is less than second if its top is less than the
            // second's top, if its top is equal to second's top (same line) and
            // its left is more to the left or (same line) left is the same and
            // its bottom higher
            if (firstRect.top < secondRect.top) {
                return -1;
            } else if (firstRect.top > secondRect.top) {
                return 1;
            } else if (firstRect.left < secondRect.left) {
                return isRtl ? 1 : -1;
            } else if (firstRect.left > secondRect.left) {
                return isRtl ? -1 : 1;
            } else if (firstRect.bottom < secondRect.bottom) {
                return -1;
            } else if (firstRect.bottom > secondRect.bottom) {
                return 1;
            } else if (firstRect.right < secondRect.right) {
                return isRtl ? 1 : -1;
            } else if (firstRect.right > secondRect.right) {
                return isRtl ? -1 : 1;
            } else {
                return 0;
            }
        }
    }

    public interface ItemProvider<T, V> {
        int getCount(T parent);

        V getItem(T parent, int position);
    }

    public interface RectProvider<T> {
        void getBounds(T child, Rect outRect);
    }

    /**
     * Find the nearest item to the focused one, in the specified direction.
     *
     * @param root The container we are searching for focus
     * @param itemProvider Supplies the items of root
     * @param rectProvider Supplies the bounds of an item
     * @param focused The item that currently has focus
     * @param focusedRect The bounds of the item that currently has focus
     * @param direction Direction to look
     * @return The nearest item, or null if none exists.
     */
    public static <L, T> T findNextFocusInRect(L root, ItemProvider<L, T> itemProvider,
            RectProvider<T> rectProvider, T focused, Rect focusedRect, int direction) {
        Rect offsetFocusRect = new Rect(focusedRect);

        // Transpose the focus bounds to fall outside of the item upon visual
        // inspection.
        switch (direction) {
            case View.FOCUS_UP:
                offsetFocusRect.offset(0, focusedRect.height() + 1);
                break;
            case View.FOCUS_DOWN:
                offsetFocusRect.offset(0, -(focusedRect.height() + 1));
                break;
            case View.FOCUS_LEFT:
                offsetFocusRect.offset(focusedRect.width() + 1, 0);
                break;
            case View.FOCUS_RIGHT:
                offsetFocusRect.offset(-(focusedRect.width() + 1), 0);
                break;
            default:
                throw new IllegalArgumentException(
                        "direction must be one of " + "{FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
        }
        T closest = null;
        final Rect other = new Rect();
        final int childCount = itemProvider.getCount(root);

        for (int i = 0; i < childCount; i++) {
            T view = itemProvider.getItem(root, i);
            if (view != focused) {
                rectProvider.getBounds(view, other);

                // check if the neighbour is the nearest onto this edge
                if (isBetterCandidate(direction, focusedRect, other, offsetFocusRect)) {
                    offsetFocusRect.set(other);
                    closest = view;
                }
            }
        }

        return closest;
    }

    private static boolean isCandidateInDirection(Rect src, Rect dest, int direction) {
        boolean isOk = false;

        switch (direction) {
            case View.FOCUS_LEFT:
                isOk = ((src.right > dest.right || src.left >= dest.right) && src.left > dest.left);
                break;

            case View.FOCUS_RIGHT:
                isOk = ((src.left < dest.left || src.right <= dest.left) && src.right < dest.right);
                break;

            case View.FOCUS_UP:
                isOk = ((src.bottom > dest.bottom || src.top >= dest.bottom) && src.top > dest.top);
                break;

            case View.FOCUS_DOWN:
                isOk = ((src.top < dest.top || src.bottom <= dest.top) && src.bottom < dest.bottom);
                break;

            default:
                throw new IllegalArgumentException(
                        "direction must be one of " + "{FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
        }

        return isOk;

    }

    /**
     * Do the "source" and "dest" overlap on the axis orthogonal to the
     * specified direction?
     *
     * @return true if they overlap, false if they do not.
     */
    private static boolean isOverlappingInAxis(int direction, Rect source, Rect dest) {
        switch (direction) {
            case View.FOCUS_LEFT:
            case View.FOCUS_RIGHT:
                return dest.bottom >= source.top && dest.top <= source.bottom;
            case View.FOCUS_UP:
            case View.FOCUS_DOWN:
                return dest.right >= source.left && dest.left <= source.right;
            default:
                throw new IllegalArgumentException(
                        "direction must be one of " + "{FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
        }
    }

    /**
     * Is the beam of 'candidate' nearer than the beam of 'nearest'? The beam of
     * a rect is the their span on the minor axis (as defined by the direction).
     *
     * @param direction The direction to determine the minor axis
     * @param source The source rect we search from
     * @param candidate The rect that may be in the beam of nearest
     * @param nearest The current nearest rect
     * @return Is candidate better aligned with source than nearest?
     */
    private static boolean isBetterAlignedCandidate(int direction, Rect source, Rect candidate,
            Rect nearest) {
        boolean overlapInAxis = isOverlappingInAxis(direction, source, candidate);
        boolean nearestOverlapInAxis = isOverlappingInAxis(direction, source, nearest);
        // If the nearest option is disjoint from the source, then an
        // overlapping option may be an improvement
        if (!nearestOverlapInAxis && overlapInAxis) {
            if (!isEdgeAtOrBeyond(direction, source, nearest) || (direction == View.FOCUS_LEFT
                    || direction == View.FOCUS_RIGHT)) {
                // The overlapping candidate wins if nearest is not fully past
                // the source edge, or if the search is horizontal.
                return true;
            } else {
                return getMajorAxisDistance(direction, source, candidate) <
                        getMinimumDistance(direction, source, nearest);
            }
        } else {
            return false;
        }
    }

    /**
     * Is dest entirely at or beyond the edge of source in the given direction?
     */
    private static boolean isEdgeAtOrBeyond(int direction, Rect source, Rect dest) {
        switch (direction) {
            case View.FOCUS_LEFT:
                return source.left >= dest.right;
            case View.FOCUS_UP:
                return source.top >= dest.bottom;
            case View.FOCUS_RIGHT:
                return source.right <= dest.left;
            case View.FOCUS_DOWN:
                return source.bottom <= dest.top;
            default:
                throw new IllegalArgumentException(
                        "direction must be one of " + "{FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
        }
    }

    /**
     * Get the distance along the major axis between these two rects
     *
     * @param direction The direction (up, down, left, right)
     * @param source The source rect
     * @param dest The destination rect
     * @return The distance.
     */
    private static int getMajorAxisDistance(int direction, Rect source, Rect dest) {
        return Math.max(0, getRawGap(direction, source, dest));
    }

    /**
     * Supports {@link #getMajorAxisDistance(int, Rect, Rect)}
     */
    private static int getRawGap(int direction, Rect source, Rect dest) {
        switch (direction) {
            case View.FOCUS_RIGHT:
                return dest.left - source.right;
            case View.FOCUS_DOWN:
                return dest.top - source.bottom;
            case View.FOCUS_LEFT:
                return source.left - dest.right;
            case View.FOCUS_UP:
                return source.top - dest.bottom;
            default:
                throw new IllegalArgumentException(
                        "direction must be one of " + "{FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");

        }
    }

    /**
     * Get the distance along the major axis from the edge of source to the
     * far edge of dest.
     * <p>
     * This returns a distance of at least 1.
     *
     * @return The distance
     */
    private static int getMinimumDistance(int direction, Rect source, Rect dest) {
        return Math.max(1, getEdgeDistance(direction, source, dest));
    }

    /**
     * Get the distance along the direction axis from the edge of source to the
     * far edge of dest.
     */
    private static int getEdgeDistance(int direction, Rect source, Rect dest) {
        switch (direction) {
            case View.FOCUS_RIGHT:
                return dest.right - source.right;
            case View.FOCUS_DOWN:
                return dest.bottom - source.bottom;
            case View.FOCUS_LEFT:
                return source.left - dest.left;
            case View.FOCUS_UP:
                return source.top - dest.top;
            default:
                throw new IllegalArgumentException(
                        "direction must be one of " + "{FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");

        }
    }

    /**
     * Find the distance on the minor axis between the centers of the rects.
     */
    private static int getMinorAxisCenterDistance(int direction, Rect source, Rect dest) {
        switch (direction) {
            case View.FOCUS_UP:
            case View.FOCUS_DOWN:
                return Math.abs((source.left + source.width() / 2)
                        - (dest.left + dest.width() / 2));
            case View.FOCUS_LEFT:
            case View.FOCUS_RIGHT:
                return Math.abs((source.top + source.height() / 2)
                        - (dest.top + dest.height() / 2));
            default:
                throw new IllegalArgumentException(
                        "direction must be one of " + "{FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");

        }
    }

    /**
     * Is rect1 a better candidate than rect2 for a focus search in a
     * particular direction from a source rect? This is the core routine that
     * determines the order of focus searching.
     *
     * @param direction the direction (up, down, left, right)
     * @param source The source we are searching from
     * @param rect1 The candidate rectangle
     * @param rect2 The current best candidate.
     * @return Is rect1 a better candidate?
     */
    private static boolean isBetterCandidate(int direction, Rect source, Rect rect1, Rect rect2) {
        // to be a better candidate, we need at least to be a candidate in the
        // first
        // place :)
        if (!isCandidateInDirection(source, rect1, direction)) {
            return false;
        }

        // we know that rect1 is a candidate.. if rect2 is not a candidate,
        // rect1 is better
        if (!isCandidateInDirection(source, rect2, direction)) {
            return true;
        }

        // if rect1 is better by beam, it wins
        if (isBetterAlignedCandidate(direction, source, rect1, rect2)) {
            return true;
        }
        // if rect2 is better, then rect1 cant' be :)
        if (isBetterAlignedCandidate(direction, source, rect2, rect1)) {
            return false;
        }

        // otherwise, do fudge-tastic comparison of the major and minor axis
        return (beamScore(getMajorAxisDistance(direction, source, rect1),
                getMinorAxisCenterDistance(direction, source, rect1))
                < beamScore(getMajorAxisDistance(direction, source, rect2),
                        getMinorAxisCenterDistance(direction, source, rect2)));
    }
}
