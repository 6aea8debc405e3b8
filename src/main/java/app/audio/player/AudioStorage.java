/*
 * Maps recitations and page images to paths under a fixed folder on external storage and answers
 * what is stored there. Static helpers create the base, Sounds and PagesAndroid folders, count
 * stored ayah files per reciter and sura, count pages, remove leftover "tmp" page files and delete
 * a reciter's folders. Instance methods hold one built path (setPath and getPath) and test files
 * relative to baseDir. countAyahFiles and countPages skip names containing "tmp", so a partial
 * download never makes a sura or the page set look complete.
 */
package app.audio.player;

import android.os.Environment;
import android.util.Log;

import app.util.TextBuilder;

import com.evtavia.memorization.presentation.QuranApplication;

import java.io.File;
import java.io.IOException;

public class AudioStorage {

	private String path;
	/**
	 * Download base URLs; the relative path is appended. pagesUrl serves page images and the
	 * verse audio SoundDownloader fetches, audioUrl the recitations of AudioDownloader and AyahPlayer.
	 */
	public static String pagesUrl = "https://storage.example/assets";
	public static String audioUrl = "https://audio.example/recitations";
	/**
	 * Both folder constants are computed when the class loads, and filesDir reads
	 * QuranApplication.appContext at that moment.
	 */
	public static final String baseDir = Environment.getExternalStorageDirectory().getAbsolutePath()
			+ "/QuranMemorization";
	public static final String filesDir=QuranApplication.appContext.getExternalFilesDir(null).getAbsolutePath()
			+ "/QuranMemorization";
	/**
	 * Looks in the folder built from "/Sounds/", the lowercased reciter and the sura padded to
	 * three digits, so sura 7 gives folder "007". A missing folder is created and counts as 0.
	 * Otherwise every entry without "tmp" in its name counts, so the result can be compared
	 * directly with the sura's ayah count.
	 */
	public static int countAyahFiles(String reciter,int sura) {
		
		int ayahCount = 0;
		String sura2_str = String.format("%03d", sura);
		StringBuilder sb = new StringBuilder(TextBuilder.create("/Sounds/" + reciter.toLowerCase() + "/" + sura2_str));
		File file = new File(baseDir+sb.toString());
		if(file.exists() == false) {
		    
			file.mkdirs();
			
			
		}
		else{
		String[] list = file.list();
		
		if (list == null)
			return ayahCount;

		
		for (String s : list) {
			if (s.contains("tmp"))
				continue;
			ayahCount++;
		}
	}
		return ayahCount;
	}

	public static void deleteReciter(String reciter) {

		StringBuilder sb = new StringBuilder(TextBuilder.create("/Sounds/" + reciter.toLowerCase()));
		File file = new File(baseDir+sb.toString());
		if (file.exists() == false )
			return;
		// Walks the fixed range of sura folders 001 to 114 and empties each one before deleting
		// it, because File.delete removes only empty directories; the reciter folder is deleted
		// last for the same reason.
		for (int i = 1; i <= 114; i++) {
			
			String sura2_str = String.format("%03d", i);
			File soraFile = new File(baseDir+sb.toString() + "/" + sura2_str);
			if (soraFile.exists()) {
				File[] ayahFiles = soraFile.listFiles();
				for (File ayahFile : ayahFiles) {
					ayahFile.delete();
				}
				soraFile.delete();
			}
		}
	    file.delete();
	}
	
	/**
	 * Unlike countAyahFiles, this uses the reciter name as given, not lowercased. It counts every
	 * entry in each sura folder, ".tmp" files included, and skips plain files lying directly under
	 * the reciter folder.
	 */
	public static int countSoundFiles(String reciter) {
		int ayahCount = 0;
		
		File file = new File(baseDir+"/Sounds/" + reciter);
		if(file.exists() == false) {
		    
			file.mkdirs();
			return ayahCount;
			
		}

		File[] soraDirs = file.listFiles();
		if (soraDirs == null || soraDirs.length < 1)
			return ayahCount;

		for (File sora : soraDirs) {
			
			if ( !(sora.isDirectory()))
				continue;
			ayahCount += sora.list().length;
			
		}
		
		return ayahCount;
	}
	public  int ensurePagesDir() {
		
		File file = new File(baseDir+"/PagesAndroid");
		
		if(file.exists() == false) {
		    
			file.mkdirs();
		}
	
		return 0;
	}
	public static void createDirectories() {
		
		
		// The ".nomedia" marker, which Android's media scanner treats as a sign to skip the
		// folder, is created here only together with a new base folder; createNoMedia adds it for
		// one that already exists.
		if (new File(baseDir).exists() == false) {
			new File(baseDir).mkdir();
			File file = new File(TextBuilder.join(new StringBuilder(), baseDir, "/.nomedia"));
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		if (new File(TextBuilder.join(new StringBuilder(), baseDir, "/PagesAndroid")).exists() == false) {
			new File(TextBuilder.join(new StringBuilder(), baseDir, "/PagesAndroid")).mkdir();
		}
		
		if (new File(TextBuilder.join(new StringBuilder(), baseDir, "/Sounds")).exists() == false) {
			new File(TextBuilder.join(new StringBuilder(), baseDir, "/Sounds")).mkdir();
		}
		
	}
	
	public static void createNoMedia() {
		
		File file = new File(TextBuilder.join(new StringBuilder(), baseDir, "/.nomedia"));
		try {
			file.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public static void cleanTempFiles() {
		/**
		 * ********************************** Delete old temp pages
		 ************************************/
		String pagesDir = TextBuilder.join(new StringBuilder(), baseDir, "/PagesAndroid");
		String[] pages = new File(pagesDir).list();
		if (pages == null)
			return;

		for (String page : pages) {
			if (page.contains("tmp"))
				new File(pagesDir, page).delete();
		}
		
		
		
	}
	
	public static int countPages() {
		int pagesCount = 0;
		File file = new File(baseDir+"/PagesAndroid");
		if(file.exists() == false) {
		    
			file.mkdirs();
			return pagesCount;
		}
		
		String[] list = file.list();
		
		if (list == null)
			return pagesCount;

		for (String s : list) {
			if (s.contains("tmp"))
				continue;
			pagesCount++;
		}
		
		return pagesCount;
	}
	public static boolean baseDirExists() {
		
		return new File(baseDir).exists();
	}
	public static boolean checkNoMedia() {

		Log.e("Create No Media file ::","can not create no media file");
		return new File(TextBuilder.join(new StringBuilder(), baseDir, "/.nomedia")).exists();
	}

	public void clear() {};


	/**
	 * path is relative and is joined after baseDir, in the same form as setPath's, such as
	 * "/Sounds/...".
	 */
	public boolean fileExists(String path) {

		String fullPath = TextBuilder.join(new StringBuilder(), baseDir, path);
		File file = new File(fullPath);
		return file.exists();
		
	}

	public void init() {
		
	}

	public boolean makeDir(String path) {
		
		File file = new File(path);
		return file.mkdirs();
	}
	
	public boolean renameFile(String source, String destination) {
		
		File from = new File(source);
		File to = new File(destination);
		return from.renameTo(to);
		
	}

	public void setPath(String path) {
		/**
		 * ************************** build file full path to create or test existence
		 ******************************/
		StringBuilder sb = new StringBuilder(baseDir);
		sb.append(path);
		this.path = sb.toString();		
	}

	public String getPath(){ return path; }
}
