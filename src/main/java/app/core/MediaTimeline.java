/*
 * Models an ordered list of windows, where each window covers a contiguous run of periods from its
 * firstPeriodIndex to its lastPeriodIndex. Subclasses supply the counts and fill TimelineWindow
 * and TimelinePeriod objects that the caller owns; the methods here reuse those objects as scratch
 * space, so their earlier contents are overwritten. The navigation helpers step through indices
 * under an integer repeat setting. getPeriodPosition turns a position inside a window into a
 * period uid plus an offset within that period. equals and hashCode compare timelines by their
 * window and period contents, not by identity.
 */
package app.core;

import android.util.Pair;

import java.util.Objects;

public abstract class MediaTimeline {

    /** An empty timeline. */
    public static final EmptyTimeline EMPTY =
            new EmptyTimeline();

    /**
     * Returns the number of windows in the timeline.
     */
    public abstract int getWindowCount();

    /**
     * Returns the number of periods in the timeline.
     */
    public abstract int getPeriodCount();

    /**
     * Only windows are counted, so a timeline with periods but no windows still reports empty.
     */
    public final boolean isEmpty() {
        return getWindowCount() == 0;
    }

    /**
     * Returns -1 for an empty timeline and 0 otherwise. The shuffle flag does not change the
     * result in this base version.
     */
    public int getFirstWindowIndex(boolean shuffleModeEnabled) {
        return isEmpty() ? -1 : 0;
    }

    public int getLastWindowIndex(boolean shuffleModeEnabled) {
        return isEmpty() ? -1 : getWindowCount() - 1;
    }

    /**
     * Treats the index as a period index. It finds the window that owns the period; if the period
     * is that window's last one, it jumps to the first period of the window picked by
     * getNextIndex, and otherwise returns index + 1. Example: window 0 covers periods 0 to 2, so
     * index 1 gives 2, while index 2 asks getNextIndex for the window after window 0 and returns
     * -1 if there is none.
     */
    public final int getNextWindowIndex(
            int windowIndex,
            TimelinePeriod period,
            TimelineWindow window,
            int repeatMode,
            boolean shuffleModeEnabled) {
        int periodIndex = getPeriod(windowIndex, period, false).windowIndex;
        if (getWindow(periodIndex, window, 0).lastPeriodIndex == windowIndex) {
            int periodIndexNext = getNextIndex(periodIndex, repeatMode, shuffleModeEnabled);
            if (periodIndexNext == -1) {
                return -1;
            }
            return getWindow(periodIndexNext, window, 0).firstPeriodIndex;
        }
        return windowIndex + 1;
    }

    /**
     * For repeat 0, the last index gives -1 and any other index gives i + 1. Repeat 1 returns i
     * unchanged. Repeat 2 wraps from the last index to the first. With 3 windows and i = 2, the
     * three settings give -1, 2 and 0. Any other repeat value throws IllegalStateException.
     */
    public int getNextIndex(int i, int repeat, boolean shuffle) {
        switch (repeat) {
            case 0:
                if (i == getLastWindowIndex(shuffle)) {
                    return -1;
                }
                return i + 1;
            case 1:
                return i;
            case 2:
                return i == getLastWindowIndex(shuffle)
                        ? getFirstWindowIndex(shuffle)
                        : i + 1;
        }
        throw new IllegalStateException();
    }

    /**
     * Does not wrap: the first index gives -1. On an empty timeline the first index is itself -1,
     * so an input of -1 also gives -1.
     */
    public int getPreviousWindowIndex(int windowIndex) {
        return windowIndex == getFirstWindowIndex(false) ? -1 : windowIndex - 1;
    }

    /**
     * Same lookup as getPeriodPosition with a projection of 0, except that a null result throws
     * NullPointerException instead of being returned.
     */
    public final Pair<Object, Long> getPeriodPositionUs(
            TimelineWindow window,
            TimelinePeriod period,
            int windowIndex,
            long windowPositionUs) {
        Pair<Object, Long> position = getPeriodPosition(window, period, windowIndex, windowPositionUs, 0);
        Objects.requireNonNull(position);
        return position;
    }

    /**
     * Fills window for windowIndex, then walks that window's periods to find the one containing
     * windowPositionUs. It returns that period's uid paired with the offset into the period.
     */
    public final Pair<Object, Long> getPeriodPosition(
            TimelineWindow window,
            TimelinePeriod period,
            int windowIndex,
            long windowPositionUs,
            long defaultPositionProjectionUs) {
        Checks.checkIndex(windowIndex, getWindowCount());
        getWindow(windowIndex, window, defaultPositionProjectionUs);
        // This sentinel position is treated as the start of the window.
        if (windowPositionUs == -9223372036854775807L) {
            windowPositionUs = 0L;
        }
        int periodIndex = window.firstPeriodIndex;
        getPeriod(periodIndex, period, false);
        int nextPeriodIndex;
        // Stops early on an exact start match, and also stops when the next period begins after
        // the target, so periodIndex ends on the last period starting at or before the target.
        // Example: periods start at 0, 3000 and 8000, and the target is 5000; the loop stops on
        // the second period.
        for (; periodIndex < window.lastPeriodIndex; periodIndex = nextPeriodIndex) {
            if (period.positionInWindowUs == windowPositionUs) {
                break;
            }
            nextPeriodIndex = periodIndex + 1;
            if (Objects.requireNonNull(getPeriod(nextPeriodIndex, period, false)).positionInWindowUs > windowPositionUs) {
                break;
            }
        }
        // Fetched again because the loop may have left period holding the next period's data.
        // Passing true is what fills in the uid that is read below.
        getPeriod(periodIndex, period, true);
        long durationUs = period.durationUs;
        long periodPositionUs = windowPositionUs - period.positionInWindowUs;
        // Clamps the offset to the range 0 to durationUs - 1 whenever the duration is not the
        // sentinel. Example: a target of 5000 in a period starting at 3000 with duration 1500
        // gives min(2000, 1499) = 1499.
        long positionUs = Math.max(0L, durationUs != -9223372036854775807L
                ? Math.min(periodPositionUs, durationUs - 1L)
                : periodPositionUs);
        Object periodUid = Objects.requireNonNull(period.uid);
        return Pair.create(periodUid, positionUs);
    }


    public abstract int getIndexOfPeriod(Object uid);

    public abstract TimelineWindow getWindow(int windowIndex, TimelineWindow window, long defaultPositionProjectionUs);

    public abstract TimelinePeriod getPeriod(int periodIndex, TimelinePeriod period, boolean setIds);

    public abstract Object getUidOfPeriod(int periodIndex);


    /**
     * The index from getIndexOfPeriod goes straight to getPeriod, so what happens with an unknown
     * uid depends on the subclass.
     */
    public TimelinePeriod getPeriodByUid(Object periodUid, TimelinePeriod period) {
        return getPeriod(getIndexOfPeriod(periodUid), period, true);
    }

    // Object overrides.

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MediaTimeline)) {
            return false;
        }
        MediaTimeline other = (MediaTimeline) obj;
        if (other.getWindowCount() != getWindowCount()
                || other.getPeriodCount() != getPeriodCount()) {
            return false;
        }
        // Four scratch objects are allocated once per call and reused for every index, so each
        // comparison uses only the data just fetched.
        TimelineWindow window = new TimelineWindow();
        TimelinePeriod period = new TimelinePeriod();
        TimelineWindow otherWindow = new TimelineWindow();
        TimelinePeriod otherPeriod = new TimelinePeriod();
        // Windows are compared before periods, and the method returns at the first mismatch.
        // Windows are fetched with a projection of 0 on both sides.
        for (int i = 0; i < getWindowCount(); i++) {
            if (!getWindow(i, window, 0).equals(other.getWindow(i, otherWindow, 0))) {
                return false;
            }
        }
        for (int i = 0; i < getPeriodCount(); i++) {
            if (!getPeriod(i, period, true).equals(other.getPeriod(i, otherPeriod, true))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        TimelineWindow window = new TimelineWindow();
        TimelinePeriod period = new TimelinePeriod();
        // Each count is mixed in before its elements. For an empty timeline: 31 * 7 + 0 = 217,
        // then 31 * 217 + 0 = 6727.
        int result = 7;
        result = 31 * result + getWindowCount();
        for (int i = 0; i < getWindowCount(); i++) {
            result = 31 * result + getWindow(i, window, 0).hashCode();
        }
        result = 31 * result + getPeriodCount();
        for (int i = 0; i < getPeriodCount(); i++) {
            result = 31 * result + getPeriod(i, period, true).hashCode();
        }
        return result;
    }

}
