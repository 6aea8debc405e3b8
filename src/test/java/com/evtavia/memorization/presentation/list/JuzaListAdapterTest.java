/*
 * Builds JuzaListAdapter over the repository's quarter list with one section header inserted. It
 * checks a quarter row that opens a hizb, a later quarter of the same hizb, and the header row.
 */
package com.evtavia.memorization.presentation.list;

import android.app.Activity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pfl.memorizeQuran.R;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import app.database.QuranRepository;
import app.memorize.model.Lesson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** getQuarters handed to JuzaListAdapter, as a juz list would do. */
@RunWith(RobolectricTestRunner.class)
public class JuzaListAdapterTest {

    private QuranRepository repo;

    @After
    public void tearDown() {
        // Closed after the test so that a later getInstance call does not get this instance.
        repo.close();
    }

    @Test
    public void rendersQuarterRowsAndHeaders() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        QuranRepository.getInstance(activity).close(); // drop an instance left by an earlier test
        repo = QuranRepository.getInstance(activity);
        ArrayList quarters = repo.getQuarters();
        // 240 quarters are 30 juz of 8 each, so the last one is in juz 30, hizb 60.
        assertEquals(240, quarters.size());
        assertEquals(30, ((Lesson) quarters.get(239)).getJuz());
        assertEquals(60, ((Lesson) quarters.get(239)).getHezb());
        // Juz 1 fills indices 0 to 7. After the insert, the header sits at 8 and juz 2's quarters
        // start at 9.
        Lesson header = new Lesson();
        header.setName("section");
        header.setJuz(2);
        quarters.add(8, header); // before juz 2's first quarter
        JuzaListAdapter adapter = new JuzaListAdapter(activity, quarters);
        ListView parent = new ListView(activity);

        // Position 9 is juz 2's first quarter, which is also the first quarter of hizb 3, since
        // each juz holds two hizbs.
        View first = adapter.getView(9, null, parent);
        assertEquals("Al-Baqarah 2:142", text(first, R.id.ayatxt));
        assertEquals("22", text(first, R.id.juzapage));
        assertEquals("3", text(first, R.id.qurterTxt)); // the hizb, on a hizb's first quarter
        assertEquals(View.VISIBLE, first.findViewById(R.id.qurterTxt).getVisibility());
        ImageButton icon = first.findViewById(R.id.juzaimgg);
        assertEquals(R.drawable.c1, shadowOf(icon.getDrawable()).getCreatedFromResId());

        // Position 11 is the third quarter of hizb 3. The hizb number is INVISIBLE, so it keeps
        // its space in the row, and the icon is c3.
        View third = adapter.getView(11, null, parent);
        assertEquals(View.INVISIBLE, third.findViewById(R.id.qurterTxt).getVisibility());
        assertEquals(R.drawable.c3, shadowOf(((ImageButton) third.findViewById(R.id.juzaimgg)).getDrawable())
                .getCreatedFromResId());

        View head = adapter.getView(8, null, parent);
        assertNotNull(head.findViewById(R.id.textSeparator));
        // The header row shows its juz number, 2, after a leading space.
        assertEquals(" 2", text(head, R.id.textSeparator));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
