/*
 * Converts the stored memorization range into one-based sura and ayah numbers, and looks up their
 * page numbers in QuranRepository. Positions in PlayerSettings and in a Bookmark are kept
 * zero-based, so the lookups add one first. Most methods come in pairs, one reading the settings
 * and one reading a given bookmark. The range walks visit the first sura from the start ayah, any
 * middle suras in full by getSuraAyahCount, and the last sura up to the end ayah, with one page
 * lookup per ayah; getReciterInfo instead copies settings into a Session.
 */
package app.audio.player;

import android.content.Context;

import java.util.ArrayList;

import org.pfl.memorizeQuran.R;

import app.database.QuranRepository;
import app.memorize.model.Bookmark;
import app.memorize.model.PageItem;
import app.memorize.model.Session;

/**
 * Static helpers with no state; each call fetches the settings and repository singletons afresh.
 */
public class AyahUtils {

    /**
     * Builds a PageItem for the saved start position, with its Quran page. For example, stored
     * sura 1, ayah 4 becomes sura 2, ayah 5.
     */
    public static PageItem getCurrentAyah(Context context) {

        PageItem currentAyah = new PageItem();
        PlayerSettings settings = PlayerSettings.getInstance(context);
        QuranRepository repository = QuranRepository.getInstance(context);
        int startAyah = settings.getStartAyah() + 1;
        int startSura = settings.getStartSura() + 1;

        int page = repository.getPageOfAyah(startSura, startAyah);
        currentAyah.setAyah(startAyah);
        currentAyah.setSura(startSura);
        currentAyah.setPage(page);

        return currentAyah;
    }

    /**
     * Same conversion as getCurrentAyah, but the start comes from the bookmark and the settings
     * are not read.
     */
    public static PageItem getAyahForPosition(Context context, Bookmark bookmark) {

        PageItem currentAyah = new PageItem();
        QuranRepository repository = QuranRepository.getInstance(context);
        int startAyah = bookmark.getStartAyah() + 1;
        int startSura = bookmark.getStartSura() + 1;

        int page = repository.getPageOfAyah(startSura, startAyah);
        currentAyah.setAyah(startAyah);
        currentAyah.setSura(startSura);
        currentAyah.setPage(page);

        return currentAyah;
    }

    /**
     * Returns every ayah in the saved start to end range that lies on the page, in reading
     * order. The list is empty when none match.
     */
    public static ArrayList findAyahsOnPage(Context context, int page) {

        ArrayList<PageItem> ayahs = new ArrayList<PageItem>();
        PlayerSettings settings = PlayerSettings.getInstance(context);
        QuranRepository repository = QuranRepository.getInstance(context);
        int startAyah = settings.getStartAyah() + 1;
        int startSura = settings.getStartSura() + 1;
        int endSura = settings.getEndSura() + 1;
        int endAyah = settings.getEndAyah() + 1;

        int sPage = repository.getPageOfAyah(startSura, startAyah);
        int ePage = repository.getPageOfAyah(endSura, endAyah);


        // When start and end share a sura, every ayah between them is checked, using startAyah
        // itself as the loop counter.
        if (startSura == endSura) {
            while (startAyah <= endAyah) {

                int num = repository.getPageOfAyah(startSura, startAyah);

                if (num == page) {

                    PageItem ayah = new PageItem();
                    ayah.setAyah(startAyah);
                    ayah.setSura(startSura);
                    ayah.setPage(num);

                    ayahs.add(ayah);
                }

                startAyah++;
            }
        } else {
            // Example: a start of 2:250 and an end of 3:10 visit 2:250 through 2:N, where N is
            // getSuraAyahCount(2), then 3:1 through 3:10, keeping only those whose page equals the
            // argument.
            int sura = startSura;
            while (sura <= endSura) {

                int count = 0;

                // Only the first sura begins at startAyah; every later sura restarts at ayah 1.
                if (sura != startSura)
                    count = 1;
                else
                    count = startAyah;

                int numOfAyas = 0;

                // Only the last sura is cut at endAyah; earlier suras run to their full ayah count
                // from the repository.
                if (sura != endSura)
                    numOfAyas = repository.getSuraAyahCount(sura);
                else
                    numOfAyas = endAyah;

                while (count <= numOfAyas) {
                    int num = repository.getPageOfAyah(sura, count);
                    if (num == page) {

                        PageItem ayah = new PageItem();
                        ayah.setAyah(count);
                        ayah.setPage(num);
                        ayah.setSura(sura);

                        ayahs.add(ayah);
                    }

                    count++;
                }
                sura++;
            }
        }

        return ayahs;
    }

    /**
     * Like findAyahsOnPage, but the bounds come from the bookmark and the end ayah is getEndAyah()
     * plus one. Callers must check for null.
     */
    public static ArrayList findAyahsInRange(Context context, int page, Bookmark bookmark) {

        ArrayList<PageItem> ayahs = new ArrayList<PageItem>();
        QuranRepository repository = QuranRepository.getInstance(context);
        int startAyah = bookmark.getStartAyah() + 1;
        int startSura = bookmark.getStartSura() + 1;
        int endSura = bookmark.getEndSura() + 1;
        int endAyah = bookmark.getEndAyah() + 1;

        int pageStart = repository.getPageOfAyah(startSura, startAyah);
        int pageEnd = repository.getPageOfAyah(endSura, endAyah);

        // A page before the start ayah's page or after the end ayah's page skips the walk entirely
        // and yields null, not an empty list.
        if (page < pageStart || page > pageEnd) return null;

        // Same walk as findAyahsOnPage, with its bounds taken from the bookmark.
        if (startSura == endSura) {
            while (startAyah <= endAyah) {

                int num = repository.getPageOfAyah(startSura, startAyah);

                if (num == page) {

                    PageItem ayah = new PageItem();
                    ayah.setAyah(startAyah);
                    ayah.setSura(startSura);
                    ayah.setPage(num);

                    ayahs.add(ayah);
                }

                startAyah++;
            }
        } else {
            int sura = startSura;
            while (sura <= endSura) {

                int count = 0;

                if (sura != startSura)
                    count = 1;
                else
                    count = startAyah;

                int numOfAyas = 0;

                if (sura != endSura)
                    numOfAyas = repository.getSuraAyahCount(sura);
                else
                    numOfAyas = endAyah;

                while (count <= numOfAyas) {
                    int num = repository.getPageOfAyah(sura, count);
                    if (num == page) {

                        PageItem ayah = new PageItem();
                        ayah.setAyah(count);
                        ayah.setPage(num);
                        ayah.setSura(sura);

                        ayahs.add(ayah);
                    }

                    count++;
                }
                sura++;
            }
        }

        return ayahs;
    }

    /**
     * Page on which the saved range begins, using the same one-based conversion.
     */
    public static int getCurrentAyahPage(Context context) {

        PlayerSettings settings = PlayerSettings.getInstance(context);
        QuranRepository repository = QuranRepository.getInstance(context);
        int startAyah = settings.getStartAyah() + 1;
        int startSura = settings.getStartSura() + 1;

        return repository.getPageOfAyah(startSura, startAyah);
    }

    /**
     * Page on which the bookmark's range begins.
     */
    public static int getAyahPageForPosition(Context context, Bookmark bookmark) {

        QuranRepository repository = QuranRepository.getInstance(context);
        int startAyah = bookmark.getStartAyah() + 1;
        int startSura = bookmark.getStartSura() + 1;

        return repository.getPageOfAyah(startSura, startAyah);
    }

    /**
     * Mirrors getCurrentAyah for the end of the saved range.
     */
    public static PageItem getLastAyah(Context context) {

        PageItem currentAyah = new PageItem();
        PlayerSettings settings = PlayerSettings.getInstance(context);
        QuranRepository repository = QuranRepository.getInstance(context);
        int endSura = settings.getEndSura() + 1;
        int endAyah = settings.getEndAyah() + 1;

        int page = repository.getPageOfAyah(endSura, endAyah);

        currentAyah.setAyah(endAyah);
        currentAyah.setSura(endSura);
        currentAyah.setPage(page);

        return currentAyah;
    }

    /**
     * Mirrors getAyahForPosition for the end of the bookmark's range.
     */
    public static PageItem getLastAyahForPosition(Context context, Bookmark bookmark) {

        PageItem currentAyah = new PageItem();
        QuranRepository repository = QuranRepository.getInstance(context);
        int endSura = bookmark.getEndSura() + 1;
        int endAyah = bookmark.getEndAyah() + 1;

        int page = repository.getPageOfAyah(endSura, endAyah);

        currentAyah.setAyah(endAyah);
        currentAyah.setSura(endSura);
        currentAyah.setPage(page);

        return currentAyah;
    }

    /**
     * Page on which the saved range ends.
     */
    public static int getLastAyahPage(Context context) {

        PlayerSettings settings = PlayerSettings.getInstance(context);
        QuranRepository repository = QuranRepository.getInstance(context);
        int endSura = settings.getEndSura() + 1;
        int endAyah = settings.getEndAyah() + 1;

        return repository.getPageOfAyah(endSura, endAyah);
    }

    /**
     * Page on which the bookmark's range ends.
     */
    public static int getLastAyahPageForPosition(Context context, Bookmark bookmark) {

        QuranRepository repository = QuranRepository.getInstance(context);
        int endSura = bookmark.getEndSura() + 1;
        int endAyah = bookmark.getEndAyah() + 1;

        return repository.getPageOfAyah(endSura, endAyah);
    }

    /**
     * Lists the ayahs of the saved range in reading order with their pages, whatever page each is
     * on.
     */
    public static ArrayList getAyahsToEnd(Context context) {

        ArrayList<PageItem> al = new ArrayList<PageItem>();

        PlayerSettings settings = PlayerSettings.getInstance(context);
        QuranRepository repository = QuranRepository.getInstance(context);

        int startAyah = settings.getStartAyah() + 1;
        int startSura = settings.getStartSura() + 1;
        int endSura = settings.getEndSura() + 1;
        int endAyah = settings.getEndAyah() + 1;


        if (startSura == endSura) {
            while (startAyah <= endAyah) {

                PageItem item = new PageItem();
                item.setAyah(startAyah);
                item.setSura(startSura);
                int page = repository.getPageOfAyah(startSura, startAyah);
                // In the single-sura case a page lookup of 0 ends the list early and drops the
                // remaining ayahs; the multi-sura branch below adds every ayah with whatever page
                // it gets.
                if (page == 0) {
                    break;
                }

                item.setPage(page);
                al.add(item);

                startAyah++;
            }
        } else {
            int sura = startSura;
            while (sura <= endSura) {

                int count = 0;

                if (sura != startSura)
                    count = 1;
                else
                    count = startAyah;

                int numOfAyas = 0;

                if (sura != endSura)
                    numOfAyas = repository.getSuraAyahCount(sura);
                else
                    numOfAyas = endAyah;

                while (count <= numOfAyas) {

                    PageItem item = new PageItem();
                    item.setAyah(count);
                    int page = repository.getPageOfAyah(sura, count);
                    item.setPage(page);
                    item.setSura(sura);

                    al.add(item);
                    count++;
                }
                sura++;
            }
        }

        return al;
    }

    /**
     * Fills a Session from the current settings for display.
     */
    public static Session getReciterInfo(Context context) {

        // Indexed by getReciterName, which uses a different key and array from the reciterID and
        // reciter_names_en that AyahPlayer uses for file paths.
        String[] reciterArray = context.getResources().getStringArray(R.array.reciter_names);

        PlayerSettings settings = PlayerSettings.getInstance(context);
        Session session = new Session();

        // Suras are shifted to one-based here, while the start and end ayah below are copied as
        // stored, without the shift.
        session.setStartSura(settings.getStartSura() + 1);
        session.setEndSura(settings.getEndSura() + 1);
        session.setPauseTime(settings.getPauseTime());
        session.setReciterName(reciterArray[settings.getReciterName()]);
        session.setAyahRepeatNum(settings.getAyahRepeatNum());
        session.setLastAyahRepeat(settings.getLastAyahRepeat());
        session.setAyahStack(settings.getAyahStack());

        session.setStartAyah(settings.getStartAyah());
        session.setEndAyah(settings.getEndAyah());

        return session;


    }

}
