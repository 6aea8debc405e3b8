package app.audio.player;

/**
 * Receives the ayah to highlight (sura, ayah), or the next page to load.
 */
public interface RangeListener{
	public void onAyahChanged(int sura, int ayah);
	public void onPageNumberChanged(int page);
}
