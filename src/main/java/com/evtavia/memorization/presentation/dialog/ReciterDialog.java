/*
 * Builds the reciter dialog: it marks the reciter saved in PlayerSettings and routes every button
 * click through one onClick switch. Change, delete and download buttons each open a confirmation
 * AlertDialog. That dialog's Yes listener receives this dialog and the reciter name taken from the
 * clicked view's tag. The delete and download paths first count the stored sound files and show a
 * toast instead when there is nothing to do. The pages button hands over to
 * AllPagesDownloadDialog.
 */
package com.evtavia.memorization.presentation.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

import com.evtavia.memorization.presentation.QuranApplication;

import org.pfl.memorizeQuran.R;

import app.audio.player.AudioStorage;
import app.audio.player.NetworkChecker;
import app.audio.player.PlayerSettings;

public class ReciterDialog extends Dialog implements android.view.View.OnClickListener {

	public static final int OPTION_ZERO = 0;
	public static final int OPTION_ONE = 1;

	public static final String OPERATION = "operation";
	public static final String RECITER_NAME = "reciterName";

	Context context;
	PlayerSettings preferences;
	NetworkChecker reciterHelper;
	ReciterSelectionListener callback;

	// UI Components
	Button hosaryButton;
	Button menshawyButton;
	Button alafasyButton;
	private ImageButton deleteHosaryButton;
	private ImageButton downloadHosaryButton;
	private ImageButton deleteMenshawyButton;
	private ImageButton downloadMenshawyButton;
	private ImageButton deleteAlafasyButton;
	private ImageButton downloadAlafasyButton;
	private View downloadPagesButton;

	/**
	 * All views are looked up and wired here rather than in onCreate, so the layout is inflated as
	 * soon as the dialog is constructed.
	 */
	public ReciterDialog(Context context, ReciterSelectionListener callback) {
		super(context);
		this.context = context;
		// The no-title feature must be requested before setContentView, which is why this call
		// comes first; requesting a feature after content is added throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		this.setContentView(R.layout.reciters_dialog);
		this.callback = callback;
		reciterHelper = new NetworkChecker();
		// The saved reciter id is read only here, so a preference change while the dialog is open
		// does not refresh the buttons.
		preferences = PlayerSettings.getInstance(context);
		alafasyButton = (Button) findViewById(R.id.changeAlafasyButton);
		hosaryButton = (Button) findViewById(R.id.changeHosaryButton);
		menshawyButton = (Button) findViewById(R.id.changeMenshawyButton);
		downloadPagesButton = findViewById(R.id.downloadPagesButton);

		// Reciter ids: 0 = Hosary, 1 = Menshawy, 2 = Alafasy
		if (preferences.getReciterId() == 0) {
			// The current reciter's button is highlighted and disabled so it cannot be chosen
			// again; an id other than 0, 1 or 2 leaves all three enabled and unhighlighted.
			hosaryButton
					.setBackgroundResource(R.drawable.reciter_dialog_name_selected);
			hosaryButton.setTextColor(Color.BLACK);
			hosaryButton.setEnabled(false);
		} else if (preferences.getReciterId() == 1) {
			menshawyButton
					.setBackgroundResource(R.drawable.reciter_dialog_name_selected);
			menshawyButton.setTextColor(Color.BLACK);
			menshawyButton.setEnabled(false);
		} else if (preferences.getReciterId() == 2) {
			alafasyButton
					.setBackgroundResource(R.drawable.reciter_dialog_name_selected);
			alafasyButton.setTextColor(Color.BLACK);
			alafasyButton.setEnabled(false);
		}

		// One listener, this dialog, serves all ten buttons; onClick tells them apart by view id.
		alafasyButton.setOnClickListener(this);
		hosaryButton.setOnClickListener(this);
		menshawyButton.setOnClickListener(this);
		downloadPagesButton.setOnClickListener(this);

		deleteAlafasyButton = (ImageButton) findViewById(R.id.delAlafasyImageButton);
		deleteHosaryButton = (ImageButton) findViewById(R.id.delHosaryImageButton);
		deleteMenshawyButton = (ImageButton) findViewById(R.id.delMenshawyImageButton);
		downloadAlafasyButton = (ImageButton) findViewById(R.id.downAlafasyImageButton);
		downloadHosaryButton = (ImageButton) findViewById(R.id.downHosaryImageButton);
		downloadMenshawyButton = (ImageButton) findViewById(R.id.downMenshawyImageButton);

		deleteAlafasyButton.setOnClickListener(this);
		deleteHosaryButton.setOnClickListener(this);
		deleteMenshawyButton.setOnClickListener(this);
		downloadAlafasyButton.setOnClickListener(this);
		downloadHosaryButton.setOnClickListener(this);
		downloadMenshawyButton.setOnClickListener(this);
	}

	/**
	 * Asks before switching reciter; Yes hands this dialog and the name to
	 * ReciterChoiceClickListener, while No goes to EmptyClickListener.
	 */
	private void showChangeReciterDialog(String reciterName) {

		AlertDialog.Builder bodyDialog = new AlertDialog.Builder(context);
		bodyDialog.setTitle("Change reciter")
				.setMessage("Are you sure you want to change reciter?")
				.setPositiveButton("Yes",
						new ReciterChoiceClickListener(this, reciterName))
				.setNegativeButton("No", new EmptyClickListener(this)).show();
	}

	/**
	 * Confirmation before removing a reciter's stored recitation; onClick reaches it only when at
	 * least one sound file exists for that name.
	 */
	private void showDeleteSoundsDialog(String reciterName) {
		AlertDialog.Builder bodyDialog = new AlertDialog.Builder(context);
		bodyDialog
				.setTitle("Delete sound files")
				.setMessage(
						"Are you sure you want to remove the entire Quran for the selected reciter?")
				.setPositiveButton("Yes",
						new ReciterStreamClickListener(this, reciterName))
				.setNegativeButton("No", new ReciterDialogDismissListener(this))
				.show();
	}

	/**
	 * Confirmation before a full download; onClick reaches it only while fewer than 6236 sound
	 * files are stored for that name.
	 */
	private void showDownloadSoundsDialog(String reciterName) {
		AlertDialog.Builder bodyDialog = new AlertDialog.Builder(context);
		bodyDialog
				.setTitle("Download sound files")
				.setMessage(
						"Are you sure you want to download entire Quran recitation by the selected Reciter. It may take several minutes depending on your Internet speed")
				.setPositiveButton("Yes",
						new ReciterDownloadClickListener(this, reciterName))
				.setNegativeButton("No", new ReciterDialogCloseListener(this))
				.show();
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		switch (id) {
			case R.id.changeAlafasyButton:
			case R.id.changeHosaryButton:
			case R.id.changeMenshawyButton:
				// The reciter name comes from the view's tag, so each of these buttons needs a
				// String tag; a tag of any other type makes the cast throw ClassCastException.
				showChangeReciterDialog((String) view.getTag());
				break;
			case R.id.delAlafasyImageButton:
			case R.id.delHosaryImageButton:
			case R.id.delMenshawyImageButton:
				// With zero files the delete dialog is skipped and a toast says everything is
				// already gone.
				if (AudioStorage.countSoundFiles((String) view.getTag()) > 0) {
					showDeleteSoundsDialog((String) view.getTag());
				} else {
					Toast.makeText(context, "All sounds have been deleted",
							Toast.LENGTH_LONG).show();
				}
				break;
			case R.id.downAlafasyImageButton:
			case R.id.downHosaryImageButton:
			case R.id.downMenshawyImageButton:

				String tag = (String) view.getTag();
				// Example: with 6000 files stored the download dialog opens; with 6236 or more the
				// toast is shown instead.
				if (AudioStorage.countSoundFiles(tag) < 6236) {
					showDownloadSoundsDialog(tag);
				} else {
					Toast.makeText(context,
							"All Quran sounds have  been downloaded for this reciter",
							Toast.LENGTH_LONG).show();
				}
				break;
			case R.id.downloadPagesButton:
				if(AudioStorage.countPages() < QuranApplication.pageCount) {
					// This dialog is dismissed before the page download dialog is shown, so the
					// two are not on screen together; once countPages reaches
					// QuranApplication.pageCount only the toast appears.
					dismiss();
					new AllPagesDownloadDialog(context).show();
				}
				else {
					Toast.makeText(context,
							"All pages already have been downloaded",
							Toast.LENGTH_LONG).show();
				}
			
			default:
				break;
		}
	}
}
