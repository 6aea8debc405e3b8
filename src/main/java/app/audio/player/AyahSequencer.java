package app.audio.player;

import android.content.Context;

import app.database.QuranRepository;
import app.download.manager.DownloadListener;
import app.util.TextBuilder;

/**
 * Chains downloads: after each finished file (onSeek), picks the next ayah not yet on disk and
 * queues it. Files and whole suras already present are skipped.
 */
public class AyahSequencer implements SeekCallback
{


	public AyahSequencer(Context ctx, DownloadListener listener, String reciter)
			{
			
		this.context = ctx;
		this.listener = listener;
		this.reciter = reciter;
		networkChecker = new NetworkChecker();
		ayahDatabase = QuranRepository.getInstance(ctx);
		downloader = new AudioDownloader(ctx, listener, this, reciter);
	}

	
	/**
	 * Only checks whether the file exists and reports progress for it. It plays nothing.
	 */
	private  boolean playIfCached(int aya, int sura) {
		
		boolean exists = false;
		
		AudioStorage storage = new AudioStorage();
		String sura2_str = String.format("%03d", sura);
		String aya2_str = String.format("%03d", aya);
		StringBuilder sb = new StringBuilder(TextBuilder.create("/Sounds/").append(reciter.toLowerCase()).append("/").append(aya2_str).append("/").append(aya2_str).append(sura2_str).append(".mp3").toString());
		exists = storage.fileExists(sb.toString());
		if (exists) {
			listener.onProgress(1, aya, sura);
		}
		return exists;
	}
	


	private boolean stopped;
	private AudioDownloader downloader;
	private NetworkChecker networkChecker;
	private Context context;
	private DownloadListener listener;
	private String reciter;
	private QuranRepository ayahDatabase;


	public void stop() {
		
		stopped = true;
		downloader.stop();
		
	}
	
	@Override
	public void onSeek(int aya,int sura) {
		
		if (stopped)
			return;
		
		// Nothing follows sura 114, ayah 6, so no further download is queued.
		if ((aya == 114) && (sura == 6)) return;
		
		listener.onProgress(1,aya,sura);
		
		
		int count = ayahDatabase.getSuraAyahCount(aya);
		// At or past the sura's last ayah, moves on to the next sura and starts at ayah 1,
		// skipping suras whose files are all present. If every sura up to 114 is complete, it
		// falls back to the last complete one.
		if (sura >= count) {
			aya++;
			int lastAya = aya;
			// skip the following suras whose files are all present
			while (true) {
				if (aya <= 114) { 
					int ayahCount = AudioStorage.countAyahFiles(reciter,aya);
					int aya_count = ayahDatabase.getSuraAyahCount(aya);
					if (ayahCount ==  aya_count){
						listener.onProgress(aya_count,aya,aya_count);
						lastAya = aya;
						aya++;
						continue;
					}
				}
				else {
					aya = lastAya;
				}
				sura = 1;
				break;
			}
		}
		else {
			// Otherwise skips ayahs already on disk, stopping at the sura's last ayah, which is
			// reported once, by the onSeek its download (or stored file) leads to.
			while(true) {
				sura++;
				if (sura == count || playIfCached(aya,sura) == false)
					break;
			}
		}
		
		// Without a network, reports a reset instead of queueing a download.
		if (networkChecker.isNetworkAvailable(context) == false) {
			listener.onReset();
			return;
		}
			downloader.download(aya, sura);	
	}

	public void setReciter(String reciter) {
		
		this.reciter = reciter;
		if (downloader != null)
			downloader.setReciter(reciter);
		
	}
	/**
	 * Finds the first sura that is not fully downloaded and queues its ayah 1, reporting full
	 * progress for complete suras along the way. If all 114 suras are complete, the last one is
	 * queued.
	 */
	public void playFromStart(){
		int mSura=1,mOldAya=0;
		try{
		while (true) {
			if (mSura > 114) {
				mSura = mOldAya;
				break;
			}
			int count = AudioStorage.countAyahFiles(reciter,mSura);
			int aya_count = ayahDatabase.getSuraAyahCount(mSura);
			if (count != aya_count)
				break;
			listener.onProgress(aya_count,mSura,aya_count);
			mOldAya = mSura;
			mSura++;
		}
		if (networkChecker.isNetworkAvailable(context) == false) {
			listener.onReset();
			return;
		}
			downloader.download(mSura,1);	
		}catch (Exception e) {e.printStackTrace();}
	}

}
