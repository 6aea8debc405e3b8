/*
 * Keeps the player's range, reciter and repeat settings in the default SharedPreferences, and each
 * setter commits at once. One instance is shared, created from the first Context passed to
 * getInstance. The start and end getters also copy the stored value into fields. path is held only
 * in memory and is never written to preferences.
 */
package app.audio.player;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PlayerSettings{

	private static PlayerSettings instance;
	private Context context;
	private int startSura;
	private int endSura;
	private int startAyah;
	private int endAyah;
	private String path;
	
	private SharedPreferences shpref;
	/**
	 * A single editor is reused for every put and commit.
	 */
	private SharedPreferences.Editor editor;
	
	private PlayerSettings(Context context) {
		this.context = context;
		shpref = PreferenceManager.getDefaultSharedPreferences(this.context);
		editor = shpref.edit();
	}

	/**
	 * Creates the instance on the first call only; a later context argument has no effect.
	 */
	public static PlayerSettings getInstance(Context context) {
        if (instance == null)
            instance = new PlayerSettings(context);

        return instance;
    }

	/**
	 * Writes every range, reciter-name and repeat value, but leaves the reciterID key untouched.
	 * Pause time becomes 1 here, while an absent key reads as 0.
	 */
	public void resetDefaults() {
		setStartSura(0);
		setEndSura(0);
		setStartAyah(0);
		setEndAyah(0);
		setReciterName(0);
		setPauseTime(1);
		setAyahStack(0);
		setLastAyahRepeat(1);
		setAyahRepeatNum(1);
	}
	
	public void setAyahRepeatNum (int ayahRepeatNum){
		// Values live under these fixed key strings, so renaming a key loses whatever was saved
		// under the old one.
		editor.putInt("ayahRepeateNumSP", ayahRepeatNum);
		editor.commit();
	}
	
	public int getAyahRepeatNum (){
		return shpref.getInt("ayahRepeateNumSP", 1);
	}
	
	public void setAyahStack (int ayahStack){
		editor.putInt("ayahStackSP", ayahStack);
		editor.commit();
	}
	
	public int getAyahStack (){
		return shpref.getInt("ayahStackSP", 0);
	}
	
	public void setEndAyah (int endAyah){
		editor.putInt("endAyahSP", endAyah);
		editor.commit();
	}
	
	public int getEndAyah (){
		endAyah = shpref.getInt("endAyahSP", 0);
		return endAyah;
	}
	
	public void setEndSura (int endSura){
		editor.putInt("endSuraSP", endSura);
		editor.commit();
	}
	
	public int getEndSura (){
		endSura = shpref.getInt("endSuraSP", 0);
		return endSura;
	}
	
	public void setLastAyahRepeat (int lastAyahRepeat){
		editor.putInt("lastAyahRepeateSP", lastAyahRepeat);
		editor.commit();
	}
	
	public int getLastAyahRepeat (){
		return shpref.getInt("lastAyahRepeateSP", 1);
	}
	
	public void setPauseTime (int pausetime){
		editor.putInt("pausetimeSP", pausetime);
		editor.commit();
	}
	
	public int getPauseTime (){
		return shpref.getInt("pausetimeSP", 0);
	}
	
	/**
	 * reciterID and reciterNameSP are separate keys: this one picks the audio folder in
	 * AyahPlayer, and the other picks the display name in AyahUtils.getReciterInfo.
	 */
	public void setReciterId (int reciterID){
		editor.putInt("reciterID", reciterID);
		editor.commit();
	}
	
	public int getReciterId (){
		
		return shpref.getInt("reciterID", 0);
	}
	
	public void setReciterName (int reciterName){

		editor.putInt("reciterNameSP", reciterName);
		editor.commit();
	}
	
	public int getReciterName (){
		return shpref.getInt("reciterNameSP", 0);
	}
	
	public void setStartAyah (int startAyah){
		editor.putInt("startAyahSP", startAyah);
		editor.commit();
	}
	
	public int getStartAyah (){
		startAyah = shpref.getInt("startAyahSP", 0);
		return startAyah;
	}
	
	public void setStartSura (int startSura){
		editor.putInt("startSuraSP", startSura);
		editor.commit();
	}
	
	public int getStartSura (){
		startSura = shpref.getInt("startSuraSP", 0);
		return startSura;
	}
	
	/**
	 * Each setter commits on its own, and reciterName goes to reciterNameSP, not reciterID.
	 */
	public void saveAll(int startSura, int endSura, int startAyah , int endAyah, int reciterName, int pausetime, int ayahStack, int lastAyahRepeat, int ayahRepeatNum){
		setStartSura (startSura);
		setEndSura (endSura);
		setStartAyah (startAyah);
		setEndAyah(endAyah);
		setReciterName (reciterName);
		setPauseTime (pausetime);
		setAyahStack(ayahStack);
		setLastAyahRepeat(lastAyahRepeat);
		setAyahRepeatNum(ayahRepeatNum);
	}
	/**
	 * Kept only in this object and never written to preferences.
	 */
	public void setPath(String path){
		this.path = path;
	}
	public String getPath(){
		return path;
	}
}
