/*
 * Walks a chain of widgets along one orientation, starting at the widget given to the constructor,
 * and records the chain's ends, counts and size totals. define() runs the walk only on its first
 * call and then marks the chain computed. The walk also writes to the widgets it visits: E0 links
 * each widget to the one after it, and D0 links each counted MATCH_CONSTRAINT widget to the next
 * such widget. The fields it fills are protected or package-visible so other code can read them
 * once define() has run.
 */
package unnamed;

import java.util.ArrayList;

public class ConstraintChain {

    /**
     * Start of the walk; in every case except a horizontal RTL chain, lastVisible is set to this
     * widget.
     */
    protected j1 widget;

    protected j1 first;

    protected j1 firstVisible;

    protected j1 firstMatch;

    protected j1 last;

    protected j1 lastVisible;

    protected j1 lastMatch;

    protected ArrayList<j1> matchConstrainedWidgets;

    /**
     * Counts every widget visited, including those whose B() returns 8, which visibleWidgets
     * leaves out.
     */
    protected int chainCount;

    /**
     * Sum of the C0 entries above zero for widgets counted in matchCount; zero and negative
     * weights add nothing.
     */
    protected float totalWeight = 0.0f;

    protected int matchCount;

    protected boolean hasPositiveWeight;

    protected boolean hasNegativeWeight;

    /**
     * True only when widgets that pass isMatchConstrained have both a weight below zero and one at
     * or above zero.
     */
    protected boolean isSpreadOnly;

    private boolean useRtl = false;

    private int orientation;

    private boolean computed;

    int visibleWidgets;

    /**
     * Sizes of visible widgets that are not MATCH_CONSTRAINT, plus both margins of every visible
     * widget, minus the first widget's leading margin and the last widget's trailing margin.
     */
    int totalSize;

    /**
     * Both margins of every visible widget, with nothing removed at the chain ends.
     */
    int totalSizeWithMargins;

    public ConstraintChain(j1 widget, int orientation, boolean rtl) {
        this.widget = widget;
        this.orientation = orientation;
        this.useRtl = rtl;
    }

    /**
     * The guard matters because defineChain only adds to the counters, so a second run would
     * double every total.
     */
    public void define() {
        if (!computed) {
            defineChain();
        }
        this.computed = true;
    }

    /**
     * True when B() is not 8, the widget is MATCH_CONSTRAINT in this orientation and its p entry
     * is 0 or 3; a p value of 2 counts toward matchCount in defineChain but does not pass here.
     */
    private static boolean isMatchConstrained(j1 widget, int orientation) {
        boolean r;
        if (widget.B() != 8 && widget.S[orientation] == j1.b.MATCH_CONSTRAINT) {
            if (widget.p[orientation] == 0 || widget.p[orientation] == 3) {
                r = true;
            } else {
                r = false;
            }
        } else {
            r = false;
        }
        return r;
    }


    private void defineChain() {
        // Picks the anchor pair for this orientation: orientation 0 uses P[0] and P[1],
        // orientation 1 uses P[2] and P[3].
        int offset = this.orientation * 2;
        j1 widget = this.widget;
        j1 previous = widget;
        boolean chainVisited = false;
        while (!chainVisited) {
            this.chainCount++;
            j1[] nextChainWidget = widget.E0;
            int orientation = this.orientation;
            j1 nextWidget = null;
            // Clears both links for this orientation first; E0 is set again only when a following
            // widget is reached, so the last widget keeps null.
            nextChainWidget[orientation] = null;
            widget.D0[orientation] = null;
            if (widget.B() != 8) {
                this.visibleWidgets++;
                // MATCH_CONSTRAINT widgets add only their margins to totalSize, not their size.
                if (widget.b(this.orientation) != j1.b.MATCH_CONSTRAINT) {
                    this.totalSize += widget.c(this.orientation);
                }
                // Margins are added for every visible widget here; the two outer margins are taken
                // off again after the loop.
                this.totalSize += widget.P[offset].c();
                i1[] anchors = widget.P;
                int n = offset + 1;
                this.totalSize += anchors[n].c();
                this.totalSizeWithMargins += widget.P[offset].c();
                this.totalSizeWithMargins += widget.P[n].c();
                if (this.first == null) {
                    this.first = widget;
                }
                this.last = widget;
                if (widget.S[this.orientation] == j1.b.MATCH_CONSTRAINT) {
                    int[] defaults = widget.p;
                    int dir = this.orientation;
                    // p values 0, 3 and 2 all count toward matchCount and the weight sum, but only
                    // 0 and 3 go on to set the weight flags and enter matchConstrainedWidgets.
                    if (defaults[dir] == 0 || defaults[dir] == 3 || defaults[dir] == 2) {
                        this.matchCount++;
                        float f = widget.C0[dir];
                        if (f > 0.0f) {
                            this.totalWeight += widget.C0[dir];
                        }
                        if (isMatchConstrained(widget, this.orientation)) {
                            // A weight of exactly zero sets hasPositiveWeight.
                            if (f < 0.0f) {
                                this.hasNegativeWeight = true;
                            } else {
                                this.hasPositiveWeight = true;
                            }
                            if (this.matchConstrainedWidgets == null) {
                                this.matchConstrainedWidgets = new ArrayList<>();
                            }
                            this.matchConstrainedWidgets.add(widget);
                        }
                        if (this.firstMatch == null) {
                            this.firstMatch = widget;
                        }
                        // Builds a singly linked list through D0, running from firstMatch to
                        // lastMatch in chain order.
                        j1 previousMatch = this.lastMatch;
                        if (previousMatch != null) {
                            previousMatch.D0[this.orientation] = widget;
                        }
                        this.lastMatch = widget;
                    }
                    // these values are read but have no effect on the chain
                    if (this.orientation == 0) {
                        if (widget.n == 0 && widget.q == 0) {
                            int sizeLimit = widget.r;
                        }
                    } else if (widget.o == 0 && widget.t == 0) {
                        int sizeLimit = widget.u;
                    }
                    float f2 = widget.W;
                    int sign = f2 > 0.0f ? 1 : f2 == 0.0f ? 0 : -1;
                }
            }
            // Skipped on the first pass, when previous and widget are both the start widget.
            if (previous != widget) {
                previous.E0[this.orientation] = widget;
            }
            // the next widget belongs to the chain only if it points back to this one
            i1 target = widget.P[offset + 1].f;
            if (target != null) {
                j1 candidate = target.d;
                i1[] anchors2 = candidate.P;
                if (anchors2[offset].f != null && anchors2[offset].f.d == widget) {
                    nextWidget = candidate;
                }
            }
            // With no two-way link, the loop ends and widget stays on the last widget visited;
            // that widget is what firstVisible, and lastVisible in a horizontal RTL chain, receive
            // below.
            if (nextWidget == null) {
                nextWidget = widget;
                chainVisited = true;
            }
            previous = widget;
            widget = nextWidget;
        }
        j1 firstWidget = this.first;
        // Takes off the outer margins. For example, three visible fixed widgets of size 10 with a
        // margin of 2 on each side give 30 + 12 - 2 - 2 = 38, while totalSizeWithMargins stays 12.
        if (firstWidget != null) {
            this.totalSize -= firstWidget.P[offset].c();
        }
        j1 lastWidget = this.last;
        if (lastWidget != null) {
            this.totalSize -= lastWidget.P[offset + 1].c();
        }
        this.firstVisible = widget;
        if (this.orientation == 0 && this.useRtl) {
            this.lastVisible = widget;
        } else {
            this.lastVisible = this.widget;
        }
        this.isSpreadOnly = this.hasPositiveWeight && hasNegativeWeight;
    }
}
