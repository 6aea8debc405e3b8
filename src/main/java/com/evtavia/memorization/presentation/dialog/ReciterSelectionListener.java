/*
 * Reciter pick callback: mode 0 comes from the download click, 1 from the stream click.
 */
package com.evtavia.memorization.presentation.dialog;

public interface ReciterSelectionListener {
	
	void selectReciter (int mode, String reciterName, int choice);

}
