package app.audio.player;

import android.content.Context;

import app.database.QuranRepository;
import app.download.manager.DownloadListener;
import app.util.TextBuilder;

/**
 * Chains downloads: after each finished file (onFileDownloaded), picks the next ayah not yet on
 * disk and queues it. Files and whole suras already present are skipped.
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
	 * Only checks whether the file exists and reports progress for it.
	 */
	private  boolean reportIfStored(int sura, int ayah) {
		
		boolean exists = false;
		
		AudioStorage storage = new AudioStorage();
		String ayahName = String.format("%03d", ayah);
		String suraFolder = String.format("%03d", sura);
		StringBuilder sb = new StringBuilder(TextBuilder.create("/Sounds/").append(reciter.toLowerCase()).append("/").append(suraFolder).append("/").append(suraFolder).append(ayahName).append(".mp3").toString());
		exists = storage.fileExists(sb.toString());
		if (exists) {
			listener.onProgress(1, sura, ayah);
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
	public void onFileDownloaded(int sura,int ayah) {
		
		if (stopped)
			return;
		
		// Nothing follows sura 114, ayah 6, so no further download is queued.
		if ((sura == 114) && (ayah == 6)) return;
		
		listener.onProgress(1,sura,ayah);
		
		
		int count = ayahDatabase.getSuraAyahCount(sura);
		// At or past the sura's last ayah, moves on to the next sura and starts at ayah 1,
		// skipping suras whose files are all present. If every sura up to 114 is complete, it
		// falls back to the last complete one.
		if (ayah >= count) {
			sura++;
			int lastSura = sura;
			// skip the following suras whose files are all present
			while (true) {
				if (sura <= 114) { 
					int fileCount = AudioStorage.countAyahFiles(reciter,sura);
					int suraAyahCount = ayahDatabase.getSuraAyahCount(sura);
					if (fileCount ==  suraAyahCount){
						listener.onProgress(suraAyahCount,sura,suraAyahCount);
						lastSura = sura;
						sura++;
						continue;
					}
				}
				else {
					sura = lastSura;
				}
				ayah = 1;
				break;
			}
		}
		else {
			// Otherwise skips ayahs already on disk, stopping at the sura's last ayah, which is
			// reported once, by the onFileDownloaded its download (or stored file) leads to.
			while(true) {
				ayah++;
				if (ayah == count || reportIfStored(sura,ayah) == false)
					break;
			}
		}
		
		// Without a network, reports a reset instead of queueing a download.
		if (networkChecker.isNetworkAvailable(context) == false) {
			listener.onReset();
			return;
		}
			downloader.download(sura, ayah);	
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
	public void downloadFromStart(){
		int mSura=1,lastSura=0;
		try{
		while (true) {
			if (mSura > 114) {
				mSura = lastSura;
				break;
			}
			int count = AudioStorage.countAyahFiles(reciter,mSura);
			int suraAyahCount = ayahDatabase.getSuraAyahCount(mSura);
			if (count != suraAyahCount)
				break;
			listener.onProgress(suraAyahCount,mSura,suraAyahCount);
			lastSura = mSura;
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
