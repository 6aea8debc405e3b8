package app.audio.player;

import android.content.Context;

import app.download.manager.DownloadListener;
import app.memorize.model.Bookmark;
import app.memorize.model.PageItem;
import app.util.TextBuilder;

import com.evtavia.memorization.presentation.QuranApplication;

import java.util.ArrayList;
import java.util.Timer;
import java.util.concurrent.TimeUnit;

import org.pfl.memorizeQuran.R;

/**
 * Drives memorization playback over a list of PageItem entries: each entry is downloaded through
 * SoundDownloader, then played on the shared AudioPlayer2 after a delay, and repeated or replayed
 * according to the bookmark's play mode and repeat limit.
 */
public class RecitationController implements IndexCallback, SelectionCallback {

	public RecitationController(RangeListener listener, Context context, int playerId, ArrayList verses, Bookmark settings) {
		this.settings = settings;
		reciterNames = context.getResources().getStringArray(R.array.reciter_names_en);
		this.context = context;
		audioPlayer = AudioPlayer2.getInstance(playerId, this);
		audioPlayer.setListener(this);
		this.progressListener = listener;
		ayahs = verses;
		// Bookmark values are stored zero-based, and adding 1 makes them one-based, so a stored 0
		// becomes 1. Here sura/verse hold the ayah and aya/currentVerse the sura, so startSura and
		// endSura take the ayahs (the end ayah is getMode()) and startAyah and endAyah the suras.
		startSura = settings.getStartAyah() + 1;
		endSura = settings.getEndAyah() + 1;
		startAyah = settings.getStartSura() + 1;
		endAyah = settings.getEndSura() + 1;
		resetState();
		delaySeconds = settings.getPauseTime();
		// For example, a delay of 3 seconds becomes 3000 ms before each segment is played.
		delayMillis = TimeUnit.SECONDS.toMillis(delaySeconds);
		playMode = settings.getAyahStack();
		// In PLAY_MODE_REP the repeat limit is the ayah repeat count. Every other mode uses
		// getLastAyahRepeatCount().
		if (playMode == PLAY_MODE_REP)
			repeatLimit = settings.getAyahRepeatCount();
		else {
			repeatLimit = settings.getLastAyahRepeatCount();
			// pendingReplay still holds its initial false here, so this always clears the global
			// test-mode flag.
			com.evtavia.memorization.presentation.QuranApplication.isTestMode = pendingReplay;
		}
	}
	
	/**
	 * Rewinds all cursors to the start of the range. listIndex -1 means the replay pass has played
	 * nothing yet, and segmentIndex 1 means the first repetition.
	 */
	private void resetState() {
		
		listIndex = -1;
		verse = startSura - 1;
		currentVerse = startAyah;
		sura = startSura;
		aya = currentVerse;
		segmentIndex = 1;
	}

	private static final int PLAY_MODE_REP = 0;
	private SoundDownloader player;
	private DownloadListener playerListener;
	private ViewCallback listener;
	private Thread thread;
	private boolean pendingReplay = false;
	private boolean stopped = false;
	AudioPlayer2 audioPlayer;
	RangeListener progressListener;
	boolean resumePending = false;
	String currentPath;
	int currentPage;
	private int currentAya;
	boolean paused = false;
	private int startSura;
	private int startAya;
	private int endSura;
	private int startAyah;
	private int endAyah;
	protected long delayMillis;
	private int count = 0;
	private String reciterFolder;
	private Bookmark settings;
	private String[] reciterNames;
	private Context context;
	private int delaySeconds;
	private int repeatCount;
	private int playMode;
	private int repeatLimit;
	private int sura;
	private int aya;
	private int currentVerse;
	private ArrayList ayahs;
	private String fileName;
	private int segmentIndex;
	private int verse;
	private StringBuilder pathBuilder;
	private int listIndex;
	
	/**
	 * Records the path, page and ayah so that resume() can replay the segment if it is paused
	 * during the delay. Each call cancels the earlier Timer and creates a new one.
	 */
	private void playSegment(String path, int sura, int repeat, int aya) {
		
		currentPath = path;
		currentPage = sura;
		this.currentAya = aya;
		cancelTimer();
		timer = new Timer();
		// plays the file after the configured delay
        timer.schedule(new DelayedPlayTask(this, aya, sura),  delayMillis);
	}
	
	private Timer timer;
	private int ayahPos;

	private void cancelTimer() {
		
		if (timer != null) {
			timer.cancel();
			timer.purge();
			timer = null;
		}
		
	}

	/**
	 * Setting stopped makes onSegmentCompleted ignore any download callbacks that arrive later;
	 * a segment still waiting out its delay is cancelled.
	 */
	public void stop() {
		
		cancelTimer();
		if (player != null) {
			player.cancel();
			player = null;
			count = 0;
		}
		stopped = true;
	}

	@Override
	public void onSegmentFinished(int index) {}

	@Override
	public void onAyahFinished(int index, int repeat) {
		if ((playMode == 1) && (verse == endSura) && (currentVerse == endAyah)) {
			resetState();
			listener.onNetworkStateChanged(true);
			return;
		}
		
		if ((playMode == PLAY_MODE_REP) && (segmentIndex == repeatLimit) && (sura == endSura) && (aya == endAyah)) {
			resetState();
			listener.onNetworkStateChanged(true);
			return;
		}
		
		// All repetitions of the last entry are done and no replay pass is pending, so the next
		// sura is requested: the first entry's index + 1.
		if ((segmentIndex == repeatLimit) && ayahPos > ayahs.size() - 1) if (pendingReplay == false) {
			progressListener.onPageNumberChanged(((PageItem) ayahs.get(0)).getPage() + 1);
			return;
		}
		
		// Mode 1 first plays the current entry repeatLimit times.
		if ((playMode == 1) && (segmentIndex < repeatLimit))
		{
			if (ayahPos > ayahs.size() - 1) {
				progressListener.onPageNumberChanged(((PageItem) ayahs.get(0)).getPage() + 1);
				return;
			}
			segmentIndex++;
			// segmentIndex only reaches 1 here after a finished replay pass set it to 0, so this
			// step loads the entry at ayahPos.
			if (segmentIndex == 1) {
				aya = ((PageItem) ayahs.get(ayahPos)).getSura();
				sura = ((PageItem) ayahs.get(ayahPos)).getAyah();
			}
			// Zero-padded to three digits, so 7 becomes "007".
			String sura2_str = String.format("%03d", aya);
			fileName = String.format("%03d", sura);
			pathBuilder =  new StringBuilder(TextBuilder.join(new StringBuilder(AudioStorage.baseDir+"/Sounds/" + reciterFolder + "/" + sura2_str +"/" + sura2_str), fileName, ".mp3"));
			playSegment(pathBuilder.toString(),sura ,0, aya);
			// After the last repetition, the replay cursors rewind so the replay pass starts from
			// the beginning of the range.
			if (segmentIndex == repeatLimit) {
				verse = startSura - 1;
				currentVerse = startAyah;
				listIndex = -1;
			}
			return;
		}
		
		// The replay pass walks the list from index 0 up to the current entry, with the global
		// test-mode flag raised.
		if ((playMode == 1) && (segmentIndex == repeatLimit)) {
			pendingReplay = true;
			QuranApplication.isTestMode = pendingReplay;
			// If the list does not start at startAya, that sura is requested first.
			if ((listIndex == -1) && (startAya != ((PageItem) ayahs.get(0)).getPage())) {
				progressListener.onPageNumberChanged(startAya);
				return;
			}
			listIndex++;
			if (listIndex > ayahs.size() - 1) {
				progressListener.onPageNumberChanged(((PageItem) ayahs.get(0)).getPage() + 1);
				return;
			}
			currentVerse = ((PageItem) ayahs.get(listIndex)).getSura();
			verse = ((PageItem) ayahs.get(listIndex)).getAyah();
			String sura2_str = String.format("%03d", currentVerse);
			fileName = String.format("%03d", verse);
			pathBuilder =  new StringBuilder(TextBuilder.join(new StringBuilder(AudioStorage.baseDir+"/Sounds/" + this.reciterFolder + "/" + sura2_str +"/" + sura2_str), fileName, ".mp3"));
			playSegment(pathBuilder.toString(),verse , 0, currentVerse);
			// The replay has caught up with the current entry. Setting segmentIndex to 0 makes the
			// next ++ yield 1, which loads the entry at ayahPos.
			if ((verse >= sura) && (currentVerse == aya)) {
				pendingReplay = false;
				segmentIndex = 0;
				ayahPos += 1;
				QuranApplication.isTestMode = pendingReplay;
			}
			return;
		}
		
		// Repeats the current entry until repeatLimit is reached, then advances ayahPos and
		// restarts the count at 1.
		if (playMode == PLAY_MODE_REP) {
			if (segmentIndex < repeatLimit)
				segmentIndex++;
			else {
				ayahPos++;
				segmentIndex = 1;
				if (ayahPos > ayahs.size() - 1) {
					progressListener.onPageNumberChanged(((PageItem) ayahs.get(0)).getPage() + 1);
					segmentIndex = 1;
					return;
				}
				aya = ((PageItem) ayahs.get(ayahPos)).getSura();
				sura = ((PageItem) ayahs.get(ayahPos)).getAyah();
			}
			String sura2_str = String.format("%03d", aya);
			fileName = String.format("%03d", sura);
			pathBuilder =  new StringBuilder(TextBuilder.join(new StringBuilder(AudioStorage.baseDir+"/Sounds/" + reciterFolder + "/" + sura2_str +"/" + sura2_str), fileName, ".mp3"));			playSegment(pathBuilder.toString(),sura , 0, aya);
			return;
		}
	}

	public void setPlayerListener(DownloadListener listener) {
		playerListener = listener;
	}

	public void setListener(ViewCallback listener) {
		this.listener = listener;
	}

	/**
	 * Only the first entry's download starts here. Later entries follow one by one through
	 * onSegmentCompleted.
	 */
	public void startPlayback(ArrayList ayahs) {
		
		count = 0;
		stopped = false;
		// Lowercased, as SoundDownloader stores the files under the lowercased name.
		this.reciterFolder = reciterNames[settings.getReciterId()].toLowerCase();
		player = new SoundDownloader(context, reciterFolder, playerListener, this);
		this.ayahs = ayahs;
		if (this.ayahs == null) return;
		AudioStorage.createDirectories();
		player.downloadAudio(((PageItem) this.ayahs.get(0)).getAyah() , ((PageItem) this.ayahs.get(0)).getSura(), 0);	
	}

	public int getSura() {
		return sura;
	}

	@Override
	public void onSegmentCompleted(int sura) {
		
		count += 1;
		if (this.stopped == true)
			return;
		if (count > ayahs.size() - 1){
			listener.startPlaying();
			return;
		}
		if (ayahs == null) return;
		player.downloadAudio(((PageItem) ayahs.get(count)).getAyah() , ((PageItem) ayahs.get(count)).getSura(), count);
	}


	/**
	 * Without a pending replay, repetition restarts at the first entry. With one, the replay pass
	 * continues from index 0.
	 */
	public void setAyahs(ArrayList ayahs) {
		
		this.ayahs = ayahs;
		paused = false;
		listIndex = -1;
		int ayahChanged;
		int suraChanged;
		ayahChanged = ((PageItem) this.ayahs.get(0)).getAyah();
		suraChanged = ((PageItem) this.ayahs.get(0)).getSura();
		if (pendingReplay == false ) {
			sura = ayahChanged;
			aya = suraChanged;
			ayahPos = 0;
			segmentIndex = 1;
		} else {
			listIndex = 0;
			verse = ayahChanged;
			currentVerse = suraChanged;
			if ((verse >= sura) && (currentVerse == aya)) {
				pendingReplay = false;
				segmentIndex = 0;
				ayahPos += 1;
				QuranApplication.isTestMode = pendingReplay;
			}
		}
		String sura2_str = String.format("%03d", suraChanged);
		fileName = String.format("%03d", ayahChanged);
		pathBuilder =  new StringBuilder(TextBuilder.join(new StringBuilder(AudioStorage.baseDir+"/Sounds/" + this.reciterFolder + "/" + sura2_str +"/" + sura2_str), fileName, ".mp3"));
		// The segment plays immediately, with no delay, only when no replay is pending and the
		// list starts at startAya.
		if (pendingReplay || ((PageItem) this.ayahs.get(0)).getPage() != startAya)
			playSegment(pathBuilder.toString(),ayahChanged , 0, suraChanged);
		else {
			progressListener.onPageLoaded(suraChanged, ayahChanged);
			audioPlayer.playFile(pathBuilder.toString(),ayahChanged , 0);
		}
	}


	public void setPendingReplay(boolean repeat) {
		pendingReplay = repeat;
	}

	public int getRepeatCount() {
		
		return repeatCount;
	}

	public void setSura(int sura) {
		this.sura = sura;
	}

	public boolean isPlaying() {
		if (audioPlayer != null)
			return audioPlayer.isPlaying();
		else return false;
	}

	public void setStartAya(int ayaIndex) {
		startAya = ayaIndex;
	}

	public void setRepeatCount(int repeat) {
		repeatCount = repeat;
	}
	
	/**
	 * When nothing is playing, the controller is waiting out the delay. The timer is cancelled,
	 * and resumePending makes resume() replay currentPath from the beginning.
	 */
	public void togglePause() {
		
		if (audioPlayer == null) return;
		
		if (audioPlayer.isPlaying() == true) {
			audioPlayer.pausePlayback();
		}
		else {
			paused = true;
			resumePending = true;
			cancelTimer();
			if (thread != null) {
				synchronized (thread) {
					thread.notifyAll();
				}
			}
		}
	}

	public void onStop() {}
	
	public void stopPlayer() {
		if (audioPlayer != null)
			audioPlayer.stopPlayback();
	}
	
	public void resume() {
		
		// Continues from the position that pausePlayback saved.
		if (resumePending == false) {
			int position = audioPlayer.getPosition();
			audioPlayer.seekAndPlay(position);
		}
		else {
			progressListener.onPageLoaded(currentAya, currentPage);
			audioPlayer.playFile(currentPath, currentPage, 0);
			resumePending = false;
			paused = false;
		}
		
	}

	public void destroy() {
				
		if (audioPlayer == null || audioPlayer.isPlaying() == false) {
			paused = true;
			cancelTimer();
		}
		if (audioPlayer != null) {
			audioPlayer.destroyInstance();
			audioPlayer.setListener(null);
			audioPlayer = null;
		}
	}

	/**
	 * Clearing resumePending makes the next resume() seek within the current file rather than
	 * replay it.
	 */
	public void pause() {
		
		if (audioPlayer == null || audioPlayer.isPlaying() == false) {
			paused = true;
			cancelTimer();
		}
		
		resumePending = false;
		if (audioPlayer == null) return;
		if (audioPlayer.isPlaying() == true) {
			audioPlayer.pausePlayback();
		}
	}




}
