/*
 * Draws QuranImageView for real, with native graphics, over a white canvas. The highlighted range
 * runs from surah 82 into surah 83 on page 587. The test checks that the centre of surah 83's
 * first line box is not white, which means the highlight survives the gap where the new surah
 * begins.
 */
package com.evtavia.memorization.presentation.component;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import app.database.QuranRepository;
import app.memorize.model.PageItem;
import app.memorize.model.PageList;
import app.memorize.model.Stats;

import static org.junit.Assert.assertNotEquals;

/** The memorize page's highlight of a range, drawn for real. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QuranImageViewTest {

    @Test
    public void aSurahStartingMidPageKeepsItsHighlightAfterTheGapAboveIt() {
        // page 587: surah 82 from the top, surah 83 from mid-page; the range is 82:1 to 83:3
        PageList page = QuranRepository.getInstance(RuntimeEnvironment.getApplication()).getPageInfo(587);
        PageItem[] ayahs = page.getAyahs().toArray(new PageItem[0]);
        PageItem start = null, end = null, surahStart = null;
        // All three items are found by surah and ayah; if page 587 lacks any of them, the test
        // stops with a NullPointerException further down.
        for (PageItem ayah : ayahs) {
            if (ayah.getSura() == 82 && ayah.getAyah() == 1) start = ayah;
            if (ayah.getSura() == 83 && ayah.getAyah() == 3) end = ayah;
            if (ayah.getSura() == 83 && ayah.getAyah() == 1) surahStart = ayah;
        }
        QuranImageView view = new QuranImageView(RuntimeEnvironment.getApplication());
        view.setImageBitmap(Bitmap.createBitmap(1024, 1656, Bitmap.Config.ARGB_8888));
        // The bitmap and the layout share the page image size, 1024 by 1656, so the view has its
        // bounds before the segments are set.
        view.layout(0, 0, 1024, 1656);
        view.setStartSegment(start);
        view.setEndSegment(end);
        view.setSegmentsWithLayout(ayahs, page);

        Bitmap shown = Bitmap.createBitmap(1024, 1656, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(shown);
        // Filled white first, so any pixel the view paints, the highlight included, differs from
        // the background.
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        Stats box = surahStart.getLines().get(0);
        assertNotEquals(Color.WHITE, shown.getPixel((box.getLeft() + box.getRight()) / 2, (box.getTop() + box.getBottom()) / 2));
    }
}
