/*
 * ImageButton that keeps a ButtonState and picks its background drawable from it. Each constructor
 * starts in PLAY and registers the button as its own click listener. A click toggles between PLAY
 * and PAUSE, reapplies DOWNLOAD or DOWNLOAD_PROGRESS unchanged, and ignores NEW.
 */
package com.evtavia.memorization.presentation.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;

import org.pfl.memorizeQuran.R;

public class MultimediaButton extends ImageButton implements View.OnClickListener{

	private ButtonState state;
	
	public MultimediaButton(Context context) {
		super(context);
		this.setState(ButtonState.PLAY);
		
		// Because the button listens to itself, a later setOnClickListener by a caller replaces
		// this toggling.
		this.setOnClickListener(this);
	}
	
	public MultimediaButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setState(ButtonState.PLAY);
		this.setOnClickListener(this);
	}
	
	public MultimediaButton(Context context, AttributeSet attrs,
			 int defStyle) {
		super(context,attrs,defStyle);
		this.setState(ButtonState.PLAY);
		this.setOnClickListener(this);
	}

	public ButtonState getState() {
		return state;
	}

	public void setState(ButtonState state) {
		this.state = state;
		
		// Only PAUSE uses b5; PLAY and the three download-related states all use b2, and a null
		// state leaves the background as it was.
		if(this.state == ButtonState.PLAY)
			this.setBackgroundResource(R.drawable.b2);
		else if(this.state == ButtonState.PAUSE)
			this.setBackgroundResource(R.drawable.b5);
		else if(this.state == ButtonState.DOWNLOAD || this.state == ButtonState.DOWNLOAD_PROGRESS || this.state == ButtonState.NEW)
			this.setBackgroundResource(R.drawable.b2);
	}

	@Override
	public void onClick(View v) {
		if(state == ButtonState.PAUSE)
		{
			this.setState(ButtonState.PLAY);
		}
		else if(state == ButtonState.PLAY)
		{
			this.setState(ButtonState.PAUSE);
		}
		else if(state == ButtonState.DOWNLOAD || state == ButtonState.DOWNLOAD_PROGRESS)
		{
			// Reapplying the same state only resets the b2 background; the state itself does not
			// move.
			this.setState(state);
		}
		else
		{
			return;
		}
	}

}
