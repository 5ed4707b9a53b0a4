/*
 * Shows the picker's grid and list adapters in a real RecyclerView under Robolectric and checks
 * the bound cells: duration and info text, numbering in tap order, the max and preview rules, and
 * how reused cells drop the audio look. All tests share three items, one MediaPickerParameter
 * whose settings they change between steps, and a listener that records previews and counts
 * max-reached calls. show() must run before cell() or text(), because both read from the
 * RecyclerView that show() last created.
 */
package com.zendarel.media.picker.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zendarel.media.picker.R;
import com.zendarel.media.picker.model.MediaModel;
import com.zendarel.media.picker.model.MediaPickerParameter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MediaPickerAdapterTest {
    /**
     * The numbers after the name are width, height, timestamp, size and duration, as the info text
     * shows, so 2048 bytes show as 2KB and 65000 ms shows as 01:05 (65 s is 1 min 5 s).
     */
    private final List<MediaModel> items = List.of(
            new MediaModel(1, "/sdcard/a.jpg", "a.jpg", 640, 480, 1700000000000L, 2048, 0),
            new MediaModel(2, "/sdcard/b.mp4", "b.mp4", 1280, 720, 1700000000000L, 3 << 20, 65000),
            new MediaModel(3, "/sdcard/c.mp3", "c.mp3", 0, 0, 1700000000000L, 512, 5000));
    /**
     * Every adapter a test builds shares this object, and max is read at tap time, so setMax also
     * affects an adapter already on screen.
     */
    private final MediaPickerParameter parameter = new MediaPickerParameter();
    private final List<MediaModel> previewed = new ArrayList<>();
    private int maxSelected;
    private final MediaPickerListener listener = new MediaPickerListener() {
        @Override
        public void onPreview(View view, MediaModel item) {
            previewed.add(item);
        }

        @Override
        public void onMaxSelected() {
            maxSelected++;
        }
    };
    private RecyclerView list;

    @Before
    public void setUp() {
        parameter.setShowNum(true);
    }

    /** Shows the adapter's items in a RecyclerView on screen, as the picker does. */
    private <A extends MediaPickerAdapter> A show(A adapter) {
        Activity activity = Robolectric.setupActivity(Activity.class);
        list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        adapter.setList(items);
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();
        return adapter;
    }

    private View cell(int position, int id) {
        // Idles first so that rebinds posted by a tap are laid out; a position with no bound
        // holder gives null, and the lookup then throws.
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private String text(int position, int id) {
        return ((TextView) cell(position, id)).getText().toString();
    }

    @Test
    public void theGridBindsItsItemsAndNumbersTappedOnes() {
        MediaGridAdapter grid = show(new MediaGridAdapter(parameter, listener));
        assertEquals("", text(0, R.id.mediaPicker_duration));
        assertEquals("01:05", text(1, R.id.mediaPicker_duration));
        assertEquals(View.VISIBLE, cell(2, R.id.mediaPicker_audio_op).getVisibility());
        // b is tapped before a, and the numbers follow tap order rather than position: b gets 1, a
        // gets 2, and the untapped .mp3 shows none.
        cell(1, R.id.mediaPicker_cover).performClick();
        cell(0, R.id.mediaPicker_cover).performClick();
        assertEquals(List.of(items.get(1), items.get(0)), grid.getSelectedItems());
        assertEquals("1", text(1, R.id.mediaPicker_num));
        assertEquals("2", text(0, R.id.mediaPicker_num));
        assertEquals(View.GONE, cell(2, R.id.mediaPicker_num).getVisibility());
    }

    @Test
    public void theListBindsItsRowsAndNumbersTappedOnes() {
        MediaListAdapter rows = show(new MediaListAdapter(parameter, listener));
        assertEquals("b.mp4", text(1, R.id.mediaPicker_name));
        // Info is width x height, the date as yyyy.MM.dd and the size, joined by two tabs; the
        // timestamp falls late in the UTC day, so the time zone decides the day, hence 1[45].
        assertTrue(text(0, R.id.mediaPicker_info).matches("640x480\t\t2023\\.11\\.1[45]\t\t2KB"));
        assertTrue(text(1, R.id.mediaPicker_info).startsWith("01:05\t\t"));
        // Rows are picked by tapping the whole row and numbered in mediaPicker_num_oval.
        cell(2, R.id.mediaPicker_item).performClick();
        cell(0, R.id.mediaPicker_item).performClick();
        assertEquals(List.of(items.get(2), items.get(0)), rows.getSelectedItems());
        assertEquals("1", text(2, R.id.mediaPicker_num_oval));
        assertEquals("2", text(0, R.id.mediaPicker_num_oval));
    }

    @Test
    public void selectionRules() {
        MediaGridAdapter grid = show(new MediaGridAdapter(parameter, listener));
        // Picks all three as 1, 2 and 3, then unpicks a.jpg, so b and c move up to 1 and 2.
        for (int i = 0; i < 3; i++) cell(i, R.id.mediaPicker_cover).performClick();
        cell(0, R.id.mediaPicker_cover).performClick();
        assertEquals("removing renumbers the later ones", "1", text(1, R.id.mediaPicker_num));
        assertEquals("2", text(2, R.id.mediaPicker_num));

        // With two already picked, lowering max to 2 makes a third pick call onMaxSelected once
        // and leaves the selection as it was.
        parameter.setMax(2);
        cell(0, R.id.mediaPicker_cover).performClick();
        assertEquals(1, maxSelected);
        assertEquals(List.of(items.get(1), items.get(2)), grid.getSelectedItems());

        // A new grid with max 1, where picking b after a swaps them and a loses its number.
        parameter.setMax(1);
        grid = show(new MediaGridAdapter(parameter, listener));
        cell(0, R.id.mediaPicker_cover).performClick();
        cell(1, R.id.mediaPicker_cover).performClick();
        assertEquals("with max 1 a new pick replaces the old", List.of(items.get(1)), grid.getSelectedItems());
        assertEquals(View.GONE, cell(0, R.id.mediaPicker_num).getVisibility());

        // Turns preview on and puts c in pickerData, where it stays for the rest of this test, so
        // the new grid starts with c picked as number 1.
        parameter.setMax(9);
        parameter.setNeedPreview(true);
        parameter.getPickerData().add(items.get(2));
        grid = show(new MediaGridAdapter(parameter, listener));
        assertEquals("pickerData starts selected", "1", text(2, R.id.mediaPicker_num_oval));
        // With preview on, tapping the cover previews instead of picking; picking goes through the
        // number badge, which makes a number 2.
        cell(0, R.id.mediaPicker_cover).performClick();
        assertEquals(List.of(items.get(0)), previewed);
        assertEquals(List.of(items.get(2)), grid.getSelectedItems());
        cell(0, R.id.mediaPicker_num_oval).performClick();
        assertEquals("2", text(0, R.id.mediaPicker_num_oval));
    }

    @Test
    public void recycledCellsDropTheAudioLook() {
        // Sets a tint for the audio icon, so an audio bind leaves something that a later image
        // bind must clear.
        parameter.setAudioIconColorRes(android.R.color.black);
        List<MediaModel> images = List.of(items.get(0), items.get(1), new MediaModel(1, "/sdcard/d.jpg", "d.jpg", 640, 480, 0, 1, 0));
        List<MediaModel> audio = List.of(items.get(2), new MediaModel(3, "/sdcard/e.mp3", "e.mp3", 0, 0, 0, 1, 1000),
                new MediaModel(3, "/sdcard/f.mp3", "f.mp3", 0, 0, 0, 1, 1000));
        for (MediaPickerAdapter adapter : List.of(new MediaGridAdapter(parameter, listener), new MediaListAdapter(parameter, listener))) {
            // Replacing the list rebinds the cells already on screen, so position 2, drawn as
            // .mp3, is reused for d.jpg and must lose the audio control and colour filter.
            show(adapter).setList(images);
            for (int i = 0; i < 3; i++) {
                assertEquals(View.GONE, cell(i, R.id.mediaPicker_audio_op).getVisibility());
                assertNull(((ImageView) cell(i, R.id.mediaPicker_cover)).getColorFilter());
            }
            adapter.setList(audio);
            for (int i = 0; i < 3; i++) {
                // Glide keeps a view's request under this tag id, so null means the image request
                // was cleared when the cell was rebound as audio.
                assertNull("no image load is left on an audio cover",
                        cell(i, R.id.mediaPicker_cover).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag));
            }
        }
    }
}
