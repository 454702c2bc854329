/*
 * Places timed items in a viewport by sending each one, by type code, to one of four strategies
 * that each keep a cache of the items they placed. For an unshown item, a strategy walks its cache
 * with a reused visitor, finds an item whose slot it can take or the items it collides with, and
 * derives a target; when the target fails the strategy's bounds test, it falls back to its start
 * position and empties its cache if layout proceeds. The base strategy starts at the minimum bound
 * and moves past each colliding item's getValue plus top padding; the cached one starts at the
 * maximum bound less positionY and steps to each colliding item's target less padding and
 * positionY. An optional interceptor can veto each layout.
 */
package unnamed;

public class ScrollController {
    private ScrollStrategy primaryStrategy = null;
    private ScrollStrategy secondaryStrategy = null;
    private ScrollStrategy tertiaryStrategy = null;
    private ScrollStrategy quaternaryStrategy = null;

    public ScrollController(boolean useCaching) {
        initStrategies(useCaching);
    }

    public void clearAll() {
        if (primaryStrategy != null)
            primaryStrategy.clear();
        if (secondaryStrategy != null)
            secondaryStrategy.clear();
        if (tertiaryStrategy != null)
            tertiaryStrategy.clear();
        if (quaternaryStrategy != null)
            quaternaryStrategy.clear();
    }

    /**
     * Code 7 skips every strategy and is laid out at 0, 0; codes other than 1, 4, 5, 6 and 7 are
     * ignored and the item is not placed.
     */
    public void dispatch(TimedItem timedItem, ViewLayoutAccessor viewportLayoutAccessor, ScrollInterceptor interceptor) {
        switch (timedItem.getType()) {
            case 1:
                primaryStrategy.scroll(timedItem, viewportLayoutAccessor, interceptor);
                break;
            case 4:
                quaternaryStrategy.scroll(timedItem, viewportLayoutAccessor, interceptor);
                break;
            case 5:
                tertiaryStrategy.scroll(timedItem, viewportLayoutAccessor, interceptor);
                break;
            case 6:
                secondaryStrategy.scroll(timedItem, viewportLayoutAccessor, interceptor);
                break;
            case 7:
                timedItem.layout(viewportLayoutAccessor, 0, 0);
                break;
        }
    }

    /**
     * Primary and secondary are rebuilt on every call, dropping their cached items, and follow
     * useCaching; tertiary and quaternary are built only once, so later calls keep them with their
     * caches.
     */
    public void initStrategies(boolean useCaching) {
        primaryStrategy = useCaching ? new CachedScrollStrategy() : new BaseScrollStrategy();
        secondaryStrategy = useCaching ? new CachedScrollStrategy() : new BaseScrollStrategy();
        if (tertiaryStrategy == null) {
            tertiaryStrategy = new ForwardScrollStrategy();
        }
        if (quaternaryStrategy == null) {
            quaternaryStrategy = new CachedScrollStrategy();
        }
    }

    public void reset() {
        clearAll();
    }

    public interface ScrollStrategy {
        void scroll(TimedItem timedItem, ViewLayoutAccessor viewportLayoutAccessor, ScrollInterceptor interceptor);

        void clear();
    }

    /**
     * 作用是用于计算各个弹幕view的位置
     */
    private static class BaseScrollStrategy implements ScrollStrategy {
        /**
         * Unshown items are added after layout, replacing the item whose slot they took over.
         */
        protected SortedCache cache = new SortedCache(1);
        /**
         * Set by clear and lowered by each unshown scroll before its walk; while set, the visitor
         * answers 1 to every element without counting it.
         */
        protected boolean stopped = false;
        protected CandidateCollector candidate = new CandidateCollector();

        /**
         * True when the target is less than the minimum bound, the first item other than the one
         * being placed has a positive target, or the target plus positionY passes the maximum
         * bound.
         */
        protected boolean needsScroll(boolean max, TimedItem item, ViewLayoutAccessor viewportLayoutAccessor, float currentTarget, TimedItem nearest, TimedItem farthest) {
            return currentTarget < viewportLayoutAccessor.getMinBound() || (nearest != null && nearest.getTarget() > 0) || currentTarget + item.positionY > viewportLayoutAccessor.getMaxBound();
        }


        /**
         * view的安放位置的相关计算
         */
        @Override
        public void scroll(TimedItem timedItem, ViewLayoutAccessor viewportLayoutAccessor, ScrollInterceptor interceptor) {
            if (timedItem.isBeforeWindow()) return;
            boolean mustClear = false;
            float target = viewportLayoutAccessor.getMinBound();
            TimedItem lookupResult = null;
            TimedItem firstItem = null;
            TimedItem prevItem = null;
            TimedItem nextItem = null;
            int invisibleCount = 0;
            boolean reunion = false;
            boolean shown = timedItem.isShown();
            // Only a starting value: after a walk it holds whether the last compared item
            // collided, and it reaches the interceptor as its last argument.
            boolean needsLayout = !shown && !this.cache.isEmpty();
            int paddingTop = viewportLayoutAccessor.getPaddingTop();
            // Already shown items skip the search and are not added to the cache again.
            if (!shown) {
                this.stopped = false;
                CandidateCollector lookup = this.candidate;
                lookup.viewport = viewportLayoutAccessor;
                lookup.anchor = timedItem;
                this.cache.forEach(lookup);
                SearchResult result = this.candidate.toResult();
                // firstVisible is a non-colliding item whose slot can be taken, or the item itself
                // when already cached; chosen is the last colliding item; nearest is the first
                // other item; farthest has the smallest getTo among items that did not overflow.
                if (result != null) {
                    invisibleCount = result.index;
                    lookupResult = result.firstVisible;
                    firstItem = result.nearest;
                    prevItem = result.chosen;
                    nextItem = result.farthest;
                    reunion = result.hasOverflow;
                    shown = result.hasChosen;
                    needsLayout = result.lastMatch;
                } else {
                    prevItem = null;
                    firstItem = null;
                    nextItem = null;
                    reunion = false;
                    lookupResult = null;
                    invisibleCount = 0;
                }
                // placing after the farthest item on overflow skips the bounds check
                boolean checkBounds = true;
                if (lookupResult != null) {
                    // Go just past the last colliding item if there is one, else take the free
                    // item's target. Example with paddingTop 0: the walk meets A (target 0, value
                    // 20), which collides, then B (target 20), which is free, so target becomes 0
                    // + 20 = 20 and B is replaced.
                    target = prevItem != null ? paddingTop + prevItem.getValue() : lookupResult.getTarget();
                    // The item is already cached: nothing is removed, and shown, set from
                    // hasChosen, stays true.
                    if (lookupResult == timedItem) {
                        lookupResult = null;
                    } else {
                        shown = false;
                    }
                } else if (!reunion || nextItem == null) {
                    if (prevItem != null) {
                        target = paddingTop + prevItem.getValue();
                        lookupResult = null;
                        needsLayout = false;
                    } else {
                        if (firstItem == null) {
                            target = viewportLayoutAccessor.getMinBound();
                            lookupResult = null;
                        } else {
                            target = firstItem.getTarget();
                            lookupResult = firstItem;
                            shown = false;
                        }
                    }
                } else {
                    // Overflow with a farthest item: share its target and add alongside it, with
                    // the bounds test skipped.
                    target = nextItem.getTarget();
                    lookupResult = null;
                    shown = false;
                    checkBounds = false;
                }

                // Failing the test restarts at the minimum bound with count 1. In the example, 20
                // is not below 0, A's target 0 is not positive, and 20 + positionY 20 = 40 stays
                // within a maximum bound of 100, so the test passes.
                mustClear = checkBounds && needsScroll(reunion, timedItem, viewportLayoutAccessor, target, firstItem, prevItem);
                if (mustClear) {
                    target = viewportLayoutAccessor.getMinBound();
                    needsLayout = true;
                    invisibleCount = 1;
                } else {
                    // The replaced item's visit is not counted, so the example passes 2 - 1 = 1.
                    if (lookupResult != null) invisibleCount--;
                }
                if (target == viewportLayoutAccessor.getMinBound()) {
                    shown = false;
                }
            }
            // A true answer skips the clear, the layout and the cache update.
            if (interceptor == null || !interceptor.intercept(timedItem, target, invisibleCount, needsLayout)) {
                if (mustClear) {
                    this.clear();
                }
                timedItem.layout(viewportLayoutAccessor, timedItem.getFrom(), target);
                if (!shown) {
                    this.cache.remove(lookupResult);
                    this.cache.add(timedItem);
                }
            }
        }

        @Override
        public void clear() {
            this.stopped = true;
            this.cache.clear();
        }

        protected class CandidateCollector extends ItemCollection.EntryVisitor<TimedItem, SearchResult> {
            int visitCount = 0;
            public TimedItem firstVisible = null;
            public TimedItem nearest = null;
            public TimedItem chosen = null;
            public TimedItem farthest = null;
            public TimedItem anchor = null;
            public ViewLayoutAccessor viewport;
            boolean hasOverflow = false;
            boolean hasChosen = false;
            boolean lastMatch = false;

            /**
             * Clears per-walk results but not anchor or viewport, which scroll sets before each
             * walk.
             */
            @Override
            public void reset() {
                this.visitCount = 0;
                this.hasChosen = false;
                this.hasOverflow = false;
                this.chosen = null;
                this.firstVisible = null;
                this.nearest = null;
                this.farthest = null;
                this.lastMatch = false;
            }

            /**
             * Returns 0 only for an item colliding with the anchor; returns 1 on reaching the
             * anchor itself, an overflowing item or a free item.
             */
            @Override
            public int accept(TimedItem element) {
                if (BaseScrollStrategy.this.stopped) return 1;
                this.visitCount++;
                if (element == this.anchor) {
                    this.firstVisible = element;
                    this.chosen = null;
                    this.hasChosen = true;
                    this.lastMatch = false;
                    return 1;
                } else {
                    if (this.nearest == null) {
                        this.nearest = element;
                    }
                    // Example: positionY 20 plus a target of 90 gives 110, past a maximum bound of
                    // 100, so overflow is recorded.
                    if (this.anchor.positionY + element.getTarget() > this.viewport.getMaxBound()) {
                        this.hasOverflow = true;
                        return 1;
                    }
                    // Keeps the smallest getTo seen; on ties the later item wins.
                    if (this.farthest == null || this.farthest.getTo() >= element.getTo()) {
                        this.farthest = element;
                    }
                    this.lastMatch = CollisionUtils.isCollision(viewport, element, this.anchor, this.anchor.getDuration(), this.anchor.getWindow().time);
                    if (!this.lastMatch) {
                        this.firstVisible = element;
                        return 1;
                    }
                    this.chosen = element;
                    return 0;
                }
            }

            public SearchResult toResult() {
                SearchResult searchResult = new SearchResult();
                searchResult.index = this.visitCount;
                searchResult.firstVisible = this.firstVisible;
                searchResult.nearest = this.nearest;
                searchResult.chosen = this.chosen;
                searchResult.farthest = this.farthest;
                searchResult.hasOverflow = this.hasOverflow;
                searchResult.hasChosen = this.hasChosen;
                searchResult.lastMatch = this.lastMatch;
                return searchResult;
            }
        }
    }

    /**
     * Fails only when the target plus positionY passes the maximum bound; the walk and placement
     * are the base ones.
     */
    private static class ForwardScrollStrategy extends BaseScrollStrategy {
        @Override
        protected boolean needsScroll(boolean max, TimedItem item, ViewLayoutAccessor viewportLayoutAccessor, float currentTarget, TimedItem nearest, TimedItem farthest) {
            return currentTarget + item.positionY > viewportLayoutAccessor.getMaxBound();
        }
    }

    private static class CachedScrollStrategy extends ForwardScrollStrategy {
        protected CandidateSearch searchState = new CandidateSearch();
        protected SortedCache cache2 = new SortedCache(2);

        @Override
        protected boolean needsScroll(boolean max, TimedItem item, ViewLayoutAccessor viewportLayoutAccessor, float currentTarget, TimedItem nearest, TimedItem farthest) {
            // Fails when the target is less than the minimum bound or the first cached item's
            // getValue differs from the maximum bound.
            return currentTarget < viewportLayoutAccessor.getMinBound() || (nearest != null && nearest.getValue() != viewportLayoutAccessor.getMaxBound());
        }

        @Override
        public void clear() {
            this.stopped = true;
            this.cache2.clear();
        }

        @Override
        public void scroll(TimedItem timedItem, ViewLayoutAccessor viewportLayoutAccessor, ScrollInterceptor interceptor) {
            if (timedItem.isBeforeWindow()) return;
            boolean recycled = false;
            // Unshown items begin at -1; any target below the minimum bound, -1 included when that
            // bound is 0 or more, moves to the maximum bound less positionY, e.g. 100 - 20 = 80.
            float target = -1f;
            TimedItem lookupResult = null;
            TimedItem firstItem = null;
            int invisibleCount = 0;
            boolean shown = timedItem.isShown();
            if (shown) {
                target = timedItem.getTarget();
            }
            boolean isStuckAtTop = !shown && !this.cache2.isEmpty();
            if (target < viewportLayoutAccessor.getMinBound()) {
                target = viewportLayoutAccessor.getMaxBound() - timedItem.positionY;
            }
            if (!shown) {
                this.stopped = false;
                CandidateSearch lookup = this.searchState;
                // The walk moves this target step by step, and its final value is read back as the
                // target.
                lookup.bestDistance = target;
                lookup.viewport = viewportLayoutAccessor;
                lookup.lastCandidate = timedItem;
                this.cache2.forEach(lookup);
                SearchResult result = this.searchState.toResult();
                target = this.searchState.bestDistance;
                if (result != null) {
                    invisibleCount = result.index;
                    lookupResult = result.nearest;
                    firstItem = result.anchor;
                    shown = result.hasChosen;
                    isStuckAtTop = result.lastMatch;
                } else {
                    firstItem = null;
                    lookupResult = null;
                    invisibleCount = 0;
                }
                // The first item visited serves as nearest; failing the test restarts at the
                // maximum bound less positionY with count 1.
                recycled = this.needsScroll(false, timedItem, viewportLayoutAccessor, target, lookupResult, null);
                if (recycled) {
                    target = viewportLayoutAccessor.getMaxBound() - timedItem.positionY;
                    isStuckAtTop = true;
                    invisibleCount = 1;
                } else {
                    // A target not below the minimum bound clears the flag sent to the
                    // interceptor.
                    if (target >= viewportLayoutAccessor.getMinBound()) {
                        isStuckAtTop = false;
                    }
                    // Taking over bestMatch's slot does not count its visit.
                    if (firstItem != null) invisibleCount--;
                }
            }
            if (interceptor == null || !interceptor.intercept(timedItem, target, invisibleCount, isStuckAtTop)) {
                if (recycled) {
                    this.clear();
                }
                timedItem.layout(viewportLayoutAccessor, timedItem.getFrom(), target);
                if (!shown) {
                    this.cache2.remove(firstItem);
                    this.cache2.add(timedItem);
                }
            }
        }

        protected class CandidateSearch extends ItemCollection.EntryVisitor<TimedItem, SearchResult> {
            int visitCount = 0;
            public TimedItem bestMatch = null;
            public TimedItem firstCandidate = null;
            public TimedItem lastCandidate = null;
            public ViewLayoutAccessor viewport;
            float bestDistance;
            boolean hasPending = false;

            @Override
            public int accept(TimedItem element) {
                if (CachedScrollStrategy.this.stopped) return 1;
                this.visitCount++;
                int returnValue = 0;
                // The item is already in cache2, so no slot is taken.
                if (element == this.lastCandidate) {
                    this.bestMatch = null;
                    returnValue = 1;
                    this.hasPending = false;
                } else {
                    // The walk continues past the first item only if its getValue equals the
                    // maximum bound.
                    if (this.firstCandidate == null) {
                        this.firstCandidate = element;
                        if (element.getValue() != this.viewport.getMaxBound()) {
                            return 1;
                        }
                    }
                    // Once the target is below the minimum bound, no slot is taken.
                    if (this.bestDistance < this.viewport.getMinBound()) {
                        this.bestMatch = null;
                        return 1;
                    }
                    this.hasPending = CollisionUtils.isCollision(viewport, element, lastCandidate, lastCandidate.getDuration(), lastCandidate.getWindow().time);
                    if (!this.hasPending) {
                        this.bestMatch = element;
                        return 1;
                    }
                    // A colliding item moves the target to its own target less top padding and
                    // positionY. Example: from 80, with a maximum bound of 100 and positionY 20, a
                    // colliding first item A with value 100 and target 80 gives 80 - 0 - 20 = 60;
                    // a free item B next becomes the slot to take, and the item is laid out at 60.
                    this.bestDistance = element.getTarget() - this.viewport.getPaddingTop() - this.lastCandidate.positionY;
                }
                return returnValue;
            }

            /**
             * Leaves bestDistance, lastCandidate and viewport alone, since scroll sets them before
             * each walk.
             */
            @Override
            public void reset() {
                this.visitCount = 0;
                this.firstCandidate = null;
                this.bestMatch = null;
                this.hasPending = false;
            }

            /**
             * Fills only index, nearest, anchor and lastMatch; the other fields keep their
             * defaults.
             */
            public SearchResult toResult() {
                SearchResult searchResult = new SearchResult();
                searchResult.index = this.visitCount;
                searchResult.nearest = this.firstCandidate;
                searchResult.anchor = this.bestMatch;
                searchResult.lastMatch = this.hasPending;
                return searchResult;
            }
        }
    }

    private static class SearchResult {
        public int index = 0;
        public TimedItem firstVisible = null;
        public TimedItem nearest = null;
        public TimedItem chosen = null;
        public TimedItem farthest = null;
        public TimedItem anchor = null;
        public boolean hasOverflow = false;
        public boolean hasChosen = false;
        public boolean lastMatch = false;
    }

    /**
     * Sees the item, its computed target, the visit count and the strategy's flag before layout;
     * returning true skips the layout and the cache update.
     */
    public interface ScrollInterceptor {
        boolean intercept(TimedItem timedItem, float startY, int sequence, boolean isBoundary);
    }
}
