/*
 * Drives verse-by-verse recitation of a playlist: first it makes sure each verse's audio file is
 * on disk, then it plays the files one after another. start() turns a sura number into a playlist
 * index and asks a SoundDownloader for that verse. Each onSegmentCompleted moves a counter on and
 * requests the next verse until the list is done, then tells the view to start playing.
 * onSegmentFinished, given the index just played, plays the following entry and reports sura and
 * ayah changes. stop() and release() set a flag that halts the fetching chain.
 */
package app.audio.player;

import android.annotation.SuppressLint;
import android.content.Context;

import app.download.manager.DownloadListener;
import app.memorize.model.PageList;

import org.pfl.memorizeQuran.R;

@SuppressLint("DefaultLocale")
public class ReciterPlaybackController implements IndexCallback, SelectionCallback {
    private RangeListener playbackController;
    private ViewCallback listener;
    private DownloadListener downloadListener;
    private PlayerSettings settings;
    private String reciterName;
    private String[] reciterNames;
    /**
     * playlist is what onSegmentFinished reads back; pendingPlaylist is the list that paths and
     * fetches use, and clear() empties only the latter.
     */
    private PageList playlist;
    private PageList pendingPlaylist;
    private int currentSura;
    private int currentAyah;
    /**
     * Playlist index of the first verse, set by start() and reused by stop() and resume().
     */
    private int currentIndex;
    private int startIndex;
    private Context context;
    private SoundDownloader soundDownloader;
    private boolean stopped = false;

    private AudioPlayer2 player;
    /**
     * Index of the verse being fetched; during the download chain it runs ahead of playback.
     */
    private int playIndex = 0;

    public ReciterPlaybackController(RangeListener playbackController, PageList playlist, DownloadListener listener, Context context, int startIndex) {
        settings = PlayerSettings.getInstance(context);
        reciterNames = context.getResources().getStringArray(R.array.reciter_names_en);
        this.downloadListener = listener;
        player = AudioPlayer2.getInstance(1, this);
        player.setListener(this);
        this.pendingPlaylist = playlist;
        this.playbackController = playbackController;
        this.startIndex = startIndex;
        stopped = false;
        this.context = context;
    }

    public void stop() {
        if (soundDownloader != null) {
            soundDownloader.cancel();
            soundDownloader = null;
        }
        if (player != null) {
            player.stopPlayback();
        }
        // The fetch counter goes back to the index where start() began.
        playIndex = currentIndex;
        stopped = true;
    }

    @Override
    public void onSegmentFinished(int index) {
        // Re-reads the list set by start() or resume(), so the paths built below come from it.
        pendingPlaylist = getPlaylist();
        if (index < pendingPlaylist.getAyahs().size() - 1) {
            int sura = pendingPlaylist.getAyahs().get(index + 1).getSura();
            int ayah = pendingPlaylist.getAyahs().get(index + 1).getAyah();
            currentSura = sura;
            currentAyah = ayah;
            playbackController.onAyahChanged(sura, ayah);
            // When index 3 finishes, index 4 is reported and then played.
            player.playFile(buildVersePath(index + 1), index + 1, 1);
            // A change is reported only when the next verse lies in a different sura.
            if (sura != pendingPlaylist.getAyahs().get(index).getSura()) {
                listener.onPageUpdated(sura);
            }
        } else {
            listener.onPlaybackFinished(true);
        }
    }

    @Override
    public void onAyahFinished(int startIndex, int endIndex) {
    }

    public void setListener(ViewCallback listener) {
        this.listener = listener;
    }

    public void start(final PageList playlist) {
        pendingPlaylist = playlist;
        setPlaylist(pendingPlaylist);
        stopped = false;
        reciterName = reciterNames[settings.getReciterId()];
        // startIndex is a sura number, turned into a playlist index here.
        currentIndex = pendingPlaylist.indexOfSura(startIndex);
        playIndex = currentIndex;
        // The downloader reports back to this object as its IndexCallback, which keeps the fetch
        // chain going.
        soundDownloader = new SoundDownloader(context, reciterName, downloadListener, this);
        soundDownloader.resume();
        int sura = pendingPlaylist.getAyahs().get(currentIndex).getSura();
        int ayah = pendingPlaylist.getAyahs().get(currentIndex).getAyah();
        // downloadAudio takes ayah first, then sura, then index.
        soundDownloader.downloadAudio(ayah, sura, currentIndex);
    }

    public void clear() {
        pendingPlaylist = null;
        reciterName = null;
    }

    public void resume(PageList pl) {
        pendingPlaylist = pl;
        setPlaylist(pl);
        // Playback restarts at currentIndex, so this needs start() to have set that index; the
        // fetch chain is not restarted.
        playbackController.onAyahChanged(pendingPlaylist.getAyahs().get(currentIndex).getSura(), pendingPlaylist.getAyahs().get(currentIndex).getAyah());
        currentSura = pendingPlaylist.getAyahs().get(currentIndex).getSura();
        currentAyah = pendingPlaylist.getAyahs().get(currentIndex).getAyah();
        player.playFile(buildVersePath(currentIndex), currentIndex, 1);
    }

    public PageList getPlaylist() {
        return playlist;
    }

    public void setPlaylist(PageList playlist) {
        this.playlist = playlist;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public void pause() {
        if (player != null) {
            player.pausePlayback();
        }
    }

    public void replay() {
        // Replays the current verse from the player's own position, after telling the range
        // listener which ayah it is.
        int position = player.getPosition();
        playbackController.onAyahChanged(currentSura, currentAyah);
        player.seekAndPlay(position);
    }

    public void playNext() {
        if (player != null) {
            player.destroyInstance();
        }
    }

    public String buildVersePath(int index) {
        // clear() nulls the reciter name, so it is looked up again from the settings here.
        if (reciterName == null) {
            reciterName = reciterNames[settings.getReciterId()];
        }

        String suraNo = String.format("%03d", pendingPlaylist.getAyahs().get(index).getSura());
        String ayahNo = String.format("%03d", pendingPlaylist.getAyahs().get(index).getAyah());

        // Sura 36, ayah 1 gives baseDir/Sounds/<reciter>/036/036001.mp3, the same relative path
        // SoundDownloader stores to.
        return new StringBuilder(AudioStorage.baseDir + "/Sounds/" + reciterName.toLowerCase() + "/" + suraNo + "/" + suraNo + ayahNo + ".mp3").toString();
    }

    @Override
    public void onSegmentCompleted(int index) {
        // The counter advances even after a stop. After clear() or release() nothing is fetched.
        playIndex++;
        if (stopped || pendingPlaylist == null) {
            return;
        }
        // Starting at index 4 of a 6-entry list, completions raise the counter to 5 and fetch it,
        // then to 6, which is past the end and calls startPlaying. The index argument is not used;
        // only the counter matters.
        if (playIndex <= pendingPlaylist.getAyahs().size() - 1) {
            if (pendingPlaylist != null) {
                int sura = pendingPlaylist.getAyahs().get(playIndex).getSura();
                int ayah = pendingPlaylist.getAyahs().get(playIndex).getAyah();
                soundDownloader.downloadAudio(ayah, sura, playIndex);
            }
        } else {
            listener.startPlaying();
        }
    }

    public void release() {
        // A download still running is cancelled, so its completion fetches nothing more.
        if (soundDownloader != null) {
            soundDownloader.cancel();
        }
        stopped = true;
        listener = null;
        playbackController = null;
        downloadListener = null;
        soundDownloader = null;
    }


}
