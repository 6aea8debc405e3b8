package app.audio.player;

/**
 * Receives a chosen page, or the new start and end of a range.
 */
public interface RangeListener{
	public void onRangeSelected(int page);
	public void onRangeChanged(int start, int end);
}
