/*
 * Drives memorization playback of one page's list of PageItem entries. startPlayback fetches each
 * entry's audio in turn through SoundDownloader, one onSegmentCompleted call per file, and tells
 * the ViewCallback to start once the list is done. playAyahs then plays the first entry, and every
 * finished file comes back through onAyahFinished, which picks the next file and schedules it on a
 * Timer after the pause delay. Mode 0 repeats each ayah repeatLimit times. Mode 1 plays an ayah
 * repeatLimit times and then replays from the range start up to it, tracked by listIndex,
 * replayAyah and replaySura. Running off the list's end asks RangeListener for another page.
 */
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

public class RecitationController implements IndexCallback, SelectionCallback {

	public RecitationController(RangeListener listener, Context context, int playerId, ArrayList<PageItem> verses, Bookmark settings) {
		this.settings = settings;
		reciterNames = context.getResources().getStringArray(R.array.reciter_names_en);
		this.context = context;
		audioPlayer = AudioPlayer2.getInstance(playerId, this);
		audioPlayer.setListener(this);
		this.progressListener = listener;
		ayahs = verses;
		// Bookmark values are stored zero-based, and adding 1 makes them one-based, so a stored 0
		// becomes 1.
		startAyah = settings.getStartAyah() + 1;
		endAyah = settings.getEndAyah() + 1;
		startSura = settings.getStartSura() + 1;
		endSura = settings.getEndSura() + 1;
		resetState();
		delaySeconds = settings.getPauseTime();
		delayMillis = TimeUnit.SECONDS.toMillis(delaySeconds);
		playMode = settings.getAyahStack();
		// In PLAY_MODE_REP the repeat limit is the ayah repeat count. Every other mode uses
		// getLastAyahRepeatCount().
		if (playMode == PLAY_MODE_REP)
			repeatLimit = settings.getAyahRepeatCount();
		else {
			repeatLimit = settings.getLastAyahRepeatCount();
			com.evtavia.memorization.presentation.QuranApplication.isTestMode = pendingReplay;
		}
	}
	
	/**
	 * Returns the position to the range start: ayah and sura at startAyah and startSura, the
	 * replay pointer one ayah before the start, no replay entry (-1) and the first repetition.
	 */
	private void resetState() {
		
		listIndex = -1;
		replayAyah = startAyah - 1;
		replaySura = startSura;
		ayah = startAyah;
		sura = replaySura;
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
	int currentAyah;
	private int currentSura;
	boolean paused = false;
	private int startAyah;
	private int startPage;
	private int endAyah;
	private int startSura;
	private int endSura;
	protected long delayMillis;
	private int count = 0;
	private String reciterFolder;
	private Bookmark settings;
	private String[] reciterNames;
	private Context context;
	private int delaySeconds;
	private int lastPage;
	private int playMode;
	private int repeatLimit;
	private int ayah;
	private int sura;
	private int replaySura;
	private ArrayList<PageItem> ayahs;
	private String fileName;
	/**
	 * Counts repetitions of the current ayah from 1 to repeatLimit; mode 1 sets it to 0 after a
	 * replay pass so that the next increment starts the next ayah at 1.
	 */
	private int segmentIndex;
	private int replayAyah;
	private StringBuilder pathBuilder;
	private int listIndex;
	
	/**
	 * Records the path, page and ayah so that resume() can replay the segment if it is paused
	 * during the delay. Each call cancels the earlier Timer and creates a new one.
	 */
	private void playSegment(String path, int ayah, int repeat, int sura) {
		
		currentPath = path;
		currentAyah = ayah;
		this.currentSura = sura;
		cancelTimer();
		timer = new Timer();
		// plays the file after the configured delay
        timer.schedule(new DelayedPlayTask(this, sura, ayah),  delayMillis);
	}
	
	private Timer timer;
	/**
	 * Indexes ayahs for the ayah being repeated; once it passes the last index the list is used up
	 * and a page request follows.
	 */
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
		// Mode 1 ends when the replay pointer reaches the range's last ayah, and mode 0 ends after
		// the last repetition of endAyah in endSura. In both cases the state goes back to the
		// range start before the view hears that playback finished.
		if ((playMode == 1) && (replayAyah == endAyah) && (replaySura == endSura)) {
			resetState();
			listener.onPlaybackFinished(true);
			return;
		}
		
		if ((playMode == PLAY_MODE_REP) && (segmentIndex == repeatLimit) && (ayah == endAyah) && (sura == endSura)) {
			resetState();
			listener.onPlaybackFinished(true);
			return;
		}
		
		// All repetitions of the last entry are done and no replay pass is pending, so the next
		// page is requested: the first entry's page + 1.
		if ((segmentIndex == repeatLimit) && ayahPos > ayahs.size() - 1) if (pendingReplay == false) {
			progressListener.onPageNumberChanged(ayahs.get(0).getPage() + 1);
			return;
		}
		
		// Plays the same ayah again. When segmentIndex was 0 after a replay pass, the increment
		// makes it 1 and the next entry's sura and ayah are loaded first. With repeatLimit 3,
		// successive calls raise segmentIndex from 1 to 2 to 3, and at 3 the replay pointer resets
		// so the next finished file enters the replay branch.
		if ((playMode == 1) && (segmentIndex < repeatLimit))
		{
			if (ayahPos > ayahs.size() - 1) {
				progressListener.onPageNumberChanged(ayahs.get(0).getPage() + 1);
				return;
			}
			segmentIndex++;
			if (segmentIndex == 1) {
				sura = ayahs.get(ayahPos).getSura();
				ayah = ayahs.get(ayahPos).getAyah();
			}
			String suraFolder = String.format("%03d", sura);
			fileName = String.format("%03d", ayah);
			// The file name is the three-digit sura followed by the three-digit ayah, under the
			// reciter and sura folders, the same layout AudioDownloader writes.
			pathBuilder =  new StringBuilder(TextBuilder.join(new StringBuilder(AudioStorage.baseDir+"/Sounds/" + reciterFolder + "/" + suraFolder +"/" + suraFolder), fileName, ".mp3"));
			playSegment(pathBuilder.toString(),ayah ,0, sura);
			if (segmentIndex == repeatLimit) {
				replayAyah = startAyah - 1;
				replaySura = startSura;
				listIndex = -1;
			}
			return;
		}
		
		// Replay pass: each finished file advances listIndex and plays that entry, from the list
		// start up to the ayah just repeated. Once the replayed entry reaches ayah in the same
		// sura, the pass ends: segmentIndex 0 and ayahPos + 1 make the next finished file start
		// the next ayah.
		if ((playMode == 1) && (segmentIndex == repeatLimit)) {
			pendingReplay = true;
			QuranApplication.isTestMode = pendingReplay;
			// If the list does not start at startPage, that page is requested first.
			if ((listIndex == -1) && (startPage != ayahs.get(0).getPage())) {
				progressListener.onPageNumberChanged(startPage);
				return;
			}
			listIndex++;
			if (listIndex > ayahs.size() - 1) {
				progressListener.onPageNumberChanged(ayahs.get(0).getPage() + 1);
				return;
			}
			replaySura = ayahs.get(listIndex).getSura();
			replayAyah = ayahs.get(listIndex).getAyah();
			String suraFolder = String.format("%03d", replaySura);
			fileName = String.format("%03d", replayAyah);
			pathBuilder =  new StringBuilder(TextBuilder.join(new StringBuilder(AudioStorage.baseDir+"/Sounds/" + this.reciterFolder + "/" + suraFolder +"/" + suraFolder), fileName, ".mp3"));
			playSegment(pathBuilder.toString(),replayAyah , 0, replaySura);
			if ((replayAyah >= ayah) && (replaySura == sura)) {
				pendingReplay = false;
				segmentIndex = 0;
				ayahPos += 1;
				QuranApplication.isTestMode = pendingReplay;
			}
			return;
		}
		
		// Mode 0 repeats until segmentIndex reaches repeatLimit, then moves ayahPos to the next
		// entry and starts again at 1, so repeatLimit 2 plays every entry twice.
		if (playMode == PLAY_MODE_REP) {
			if (segmentIndex < repeatLimit)
				segmentIndex++;
			else {
				ayahPos++;
				segmentIndex = 1;
				if (ayahPos > ayahs.size() - 1) {
					progressListener.onPageNumberChanged(ayahs.get(0).getPage() + 1);
					segmentIndex = 1;
					return;
				}
				sura = ayahs.get(ayahPos).getSura();
				ayah = ayahs.get(ayahPos).getAyah();
			}
			String suraFolder = String.format("%03d", sura);
			fileName = String.format("%03d", ayah);
			pathBuilder =  new StringBuilder(TextBuilder.join(new StringBuilder(AudioStorage.baseDir+"/Sounds/" + reciterFolder + "/" + suraFolder +"/" + suraFolder), fileName, ".mp3"));			playSegment(pathBuilder.toString(),ayah , 0, sura);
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
	public void startPlayback(ArrayList<PageItem> ayahs) {
		
		// count is both the number of finished downloads and the index of the next entry to fetch.
		count = 0;
		stopped = false;
		// Lowercased, as SoundDownloader stores the files under the lowercased name.
		this.reciterFolder = reciterNames[settings.getReciterId()].toLowerCase();
		player = new SoundDownloader(context, reciterFolder, playerListener, this);
		this.ayahs = ayahs;
		if (this.ayahs == null) return;
		AudioStorage.createDirectories();
		player.downloadAudio(this.ayahs.get(0).getAyah() , this.ayahs.get(0).getSura(), 0);	
	}

	public int getAyah() {
		return ayah;
	}

	@Override
	public void onSegmentCompleted(int index) {
		
		// count rises before the stopped check, so downloads that finish after stop() still move
		// it; startPlayback resets it. When count passes the last index, every file is on hand and
		// the view is told to start.
		count += 1;
		if (this.stopped == true)
			return;
		if (count > ayahs.size() - 1){
			listener.startPlaying();
			return;
		}
		if (ayahs == null) return;
		player.downloadAudio(ayahs.get(count).getAyah() , ayahs.get(count).getSura(), count);
	}


	public void playAyahs(ArrayList<PageItem> ayahs) {
		
		this.ayahs = ayahs;
		paused = false;
		listIndex = -1;
		int firstAyah;
		int firstSura;
		firstAyah = this.ayahs.get(0).getAyah();
		firstSura = this.ayahs.get(0).getSura();
		// With no replay pending, the list is a new page for the repeat position, so repetition
		// starts over at its first entry. With a replay pending, the first entry is only the next
		// replay target, and if it already reaches the repeated ayah the replay is over.
		if (pendingReplay == false ) {
			ayah = firstAyah;
			sura = firstSura;
			ayahPos = 0;
			segmentIndex = 1;
		} else {
			listIndex = 0;
			replayAyah = firstAyah;
			replaySura = firstSura;
			if ((replayAyah >= ayah) && (replaySura == sura)) {
				pendingReplay = false;
				segmentIndex = 0;
				ayahPos += 1;
				QuranApplication.isTestMode = pendingReplay;
			}
		}
		String suraFolder = String.format("%03d", firstSura);
		fileName = String.format("%03d", firstAyah);
		pathBuilder =  new StringBuilder(TextBuilder.join(new StringBuilder(AudioStorage.baseDir+"/Sounds/" + this.reciterFolder + "/" + suraFolder +"/" + suraFolder), fileName, ".mp3"));
		// The segment plays immediately, with no delay, only when no replay is pending and the
		// list starts at startPage.
		if (pendingReplay || this.ayahs.get(0).getPage() != startPage)
			playSegment(pathBuilder.toString(),firstAyah , 0, firstSura);
		else {
			progressListener.onAyahChanged(firstSura, firstAyah);
			audioPlayer.playFile(pathBuilder.toString(),firstAyah , 0);
		}
	}


	public void setPendingReplay(boolean repeat) {
		pendingReplay = repeat;
	}

	public int getLastPage() {
		
		return lastPage;
	}

	public void setAyah(int ayah) {
		this.ayah = ayah;
	}

	public boolean isPlaying() {
		if (audioPlayer != null)
			return audioPlayer.isPlaying();
		else return false;
	}

	public void setStartPage(int page) {
		startPage = page;
	}

	public void setLastPage(int page) {
		lastPage = page;
	}
	
	/**
	 * Pauses when sound is playing. Otherwise playback sits between files, so the waiting delayed
	 * segment is cancelled and resumePending makes resume() replay currentPath from its start.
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
	
	/**
	 * Without resumePending, the paused player continues from the position pausePlayback saved.
	 * With it, the last scheduled segment plays from the beginning and the listener is told its
	 * ayah.
	 */
	public void resume() {
		
		if (resumePending == false) {
			int position = audioPlayer.getPosition();
			audioPlayer.seekAndPlay(position);
		}
		else {
			progressListener.onAyahChanged(currentSura, currentAyah);
			audioPlayer.playFile(currentPath, currentAyah, 0);
			resumePending = false;
			paused = false;
		}
		
	}

	public void destroy() {
				
		// A waiting delay is cancelled only when nothing is sounding; the shared AudioPlayer2 is
		// then destroyed so that the next getInstance creates a fresh one.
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

	public void pause() {
		
		if (audioPlayer == null || audioPlayer.isPlaying() == false) {
			paused = true;
			cancelTimer();
		}
		
		// Clearing resumePending makes a later resume() seek the paused player instead of
		// replaying currentPath.
		resumePending = false;
		if (audioPlayer == null) return;
		if (audioPlayer.isPlaying() == true) {
			audioPlayer.pausePlayback();
		}
	}




}
