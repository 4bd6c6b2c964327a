/*
 * Helpers that put a RecyclerView's rows on screen the way a user's scroll would. row scrolls a
 * row into view and returns it. scrollToEnd scrolls to the last row so that the list's end-of-list
 * handling runs. Both need a list that already has a width and a height and an adapter set.
 */
package izx.kaxiaosu.theboxapp.star;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import izx.kaxiaosu.theboxapp.AppTestSupport;

/** A user's moves on a list: scrolling a row into sight, scrolling to the end. */
public final class Views {
    private Views() {
    }

    /** The row shown at the list's position (headers count), scrolled into sight and laid out. */
    public static View row(RecyclerView list, int position) {
        // scrollToPosition only requests the scroll. Without the layout pass that follows,
        // findViewHolderForAdapterPosition would still find the old rows and return null.
        list.scrollToPosition(position);
        layOut(list);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            // Failing with both the position and the adapter's item count shows whether the row
            // was out of range or simply not bound.
            throw new AssertionError("no row at " + position + " of " + list.getAdapter().getItemCount());
        }
        return holder.itemView;
    }

    /** Scrolls to the last row, as a finger does, so that the list asks for more. */
    public static void scrollToEnd(RecyclerView list) {
        // An empty adapter makes this scroll to position -1.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        layOut(list);
    }

    private static void layOut(RecyclerView list) {
        AppTestSupport.waitFor(() -> true, 0);
        // Measures the list to exactly its current size and lays it out within its current bounds.
        // The list binds the rows of the new position without being resized.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
    }
}
