/*
 * Wraps one private SharedPreferences file in a lazily created singleton, built from the
 * application context held in QuranApplication.appContext. Getters return the default when the key
 * is absent. Each put goes through a single editor kept for the instance's life and commits at
 * once, so the value is written to storage before the call returns.
 */
package app.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.evtavia.memorization.presentation.QuranApplication;

public class QuranPreferences {
	private static QuranPreferences instance;
	
	private SharedPreferences.Editor editor;
	private SharedPreferences prefs;
	private String prefsName = "QuranPreference";

	public static final String MAIN_VIEW_DIALOG = "MainViewDialog";
	public static final String START_MEMORIZE_DIALOG = "StartMemorizeDialog";
	public static final String END_MEMORIZE_DIALOG = "EndMemorizeDialog";

	public static final String LEAVE_DIALOG = "leave_dialog";

	protected QuranPreferences() {
		this.prefs = QuranApplication.appContext.getSharedPreferences(this.prefsName,
				Context.MODE_PRIVATE);
		this.editor = prefs.edit();	

	}

	public static QuranPreferences getInstance() {
		if (instance == null) {
			instance = new QuranPreferences();
		}
		return instance;
	}

	public int getInt(String key, int defValue) {
		return prefs.getInt(key, defValue);
	}

	public String getString(String key, String defValue) {
		return prefs.getString(key, defValue);
	}
	
	public boolean getBoolean(String key,boolean value){
		return prefs.getBoolean(key, value);	
	}

	public void putInt(String key, int Value) {
		this.editor.putInt(key, Value);
		this.editor.commit();
	}

	public void putString(String Key, String Value) {
		this.editor.putString(Key, Value);
		this.editor.commit();
	}
	
	public void putBoolean(String key,boolean value){
		this.editor.putBoolean(key, value);
		this.editor.commit();
		
	}
}
