/*
 * States for MultimediaButton; parse accepts only an exact constant name and throws
 * IllegalArgumentException otherwise.
 */
package com.evtavia.memorization.presentation.component;

public enum ButtonState 
{
	PAUSE,
	PLAY,
	DOWNLOAD,
	DOWNLOAD_PROGRESS,
	NEW;
	
	public static ButtonState parse(String str)
	{
		return ButtonState.valueOf(ButtonState.class, str);
	}
	
}
