/*
 * Exercises the list Adapter's bulk edits outside any screen: removing given items, replacing a
 * range, and inserting before an item, each checked by the order of ids that follows. Row is a
 * minimal Item with a fixed id and view type 0. adapter() fills a fresh Adapter with seven rows,
 * and ids reads their ids back in order.
 */
package ru.dornevia.cp_android_utils.recycler;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * The rules of the lists' adapter that no screen reaches yet.
 */
@RunWith(RobolectricTestRunner.class)
public class AdapterTest {

    private static class Row extends Item {
        private final long id;

        Row(long id) {
            this.id = id;
        }

        @Override
        public long getId() {
            return id;
        }

        @Override
        public int getViewType() {
            return 0;
        }
    }

    /**
     * Rows with the ids 0 to 6.
     */
    private static Adapter adapter() {
        Adapter adapter = new Adapter() {
            @Override
            public ViewHolder onCreateHolder(View v, int viewType) {
                return null;
            }
        };
        for (long id = 0; id < 7; id++) {
            adapter.add(new Row(id));
        }
        return adapter;
    }

    private static List<Long> ids(Adapter adapter) {
        List<Long> ids = new ArrayList<>();
        for (Item item : adapter.getItems()) {
            ids.add(item.getId());
        }
        return ids;
    }

    @Test
    public void rowsAreRemovedReplacedAndAddedWhereAsked() {
        Adapter adapter = adapter();
        // Removing items 2 and 5 by value leaves the other rows in their order.
        adapter.removeAll(Arrays.asList(adapter.getItem(2), adapter.getItem(5)));
        assertEquals(Arrays.asList(0L, 1L, 3L, 4L, 6L), ids(adapter));

        adapter = adapter();
        // The range end is exclusive: positions 2, 3 and 4, holding ids 2 to 4, give way to ids 10
        // to 12, and the list stays seven long.
        adapter.replaceRange(2, 5, Arrays.<Item>asList(new Row(10), new Row(11), new Row(12)));
        assertEquals(Arrays.asList(0L, 1L, 10L, 11L, 12L, 5L, 6L), ids(adapter));

        // The new row takes the position of id 1, index 1, and pushes id 1 and everything after it
        // down by one.
        adapter.addItemBefore(new Row(20), adapter.getItem(1));
        assertEquals(Arrays.asList(0L, 20L, 1L, 10L, 11L, 12L, 5L, 6L), ids(adapter));
    }
}
