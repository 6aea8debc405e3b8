/*
 * Edits the audio memorization settings stored in PlayerSettings. These cover stacking or
 * non-stacking mode with their pause and repeat seek bars, the start surah and ayah, the end surah
 * and ayah count, and the reciter. onCreate gets the repository, builds views and adapters in
 * initViews, and fills them from the saved preferences in loadSettings. Only after that does it
 * attach listeners, posting the spinner listeners to their spinners. The listener classes read and
 * write the package-visible fields. The end surah list begins at the start surah, so end positions
 * are offsets from it. When start and end surah match, the ayah count list omits the ayahs before
 * the start ayah.
 */
package com.evtavia.memorization.presentation;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import app.audio.player.PlayerSettings;
import app.database.QuranRepository;
import app.util.TextBuilder;
import com.evtavia.memorization.presentation.list.SurahNameAdapter;
import org.pfl.memorizeQuran.R;

public class SettingsActivity extends Activity {
    TextView nonStackRepeatTextView;
    TextView nonStackPauseTextView;
    SeekBar nonStackPauseSeekBar;
    TextView stackRepeatTextView;
    TextView stackPauseTextView;
    SeekBar stackPauseSeekBar;
    private ImageButton saveButton;
    private SeekBar nonStackRepeatSeekBar;
    private SeekBar stackRepeatSeekBar;
    private ArrayList startSurahList;
    /**
     * endSurahList has its leading names removed so it begins at the start surah; end spinner
     * position 0 therefore means the start surah itself.
     */
    private ArrayList endSurahList;
    /**
     * Ayah entries of the end surah shown by the ayah count spinner; when the end surah is the
     * start surah, its first startAyahOffset entries are removed.
     */
    ArrayList ayahCountList;
    Spinner startSurahSpinner;
    Spinner endSurahSpinner;
    /**
     * Both surah indexes are 0-based; getAyahList is always called with the index plus 1.
     */
    int startSurahIndex;
    int endSurahIndex;
    /**
     * Position chosen in startAyahList, and also how many leading entries ayahCountList lacks when
     * start and end surah are the same.
     */
    int startAyahOffset;
    /**
     * End ayah as an index into the end surah's full ayah list, even while the spinner shows a
     * shortened list.
     */
    int selectedAyahIndex;
    Spinner ayahCountSpinner;
    private Spinner reciterSpinner;
    int selectedReciterIndex;
    int pauseSeconds;
    /**
     * 1 for stacking and 0 for non-stacking, matching the value of getAyahStack.
     */
    int stackingMode;
    /**
     * Set in initViews from PlayerSettings.getInstance; loadSettings and restoreAyahCountSelection
     * read saved values from it, so initViews must run first.
     */
    PlayerSettings preferences;
    public ArrayList reciterNames;
    /**
     * Full ayah list of the start surah; its size minus ayahCountList's size tells
     * StartAyahSelectedListener how many entries were removed.
     */
    ArrayList startAyahList;
    Spinner startAyahSpinner;
    RadioButton stackingRadio;
    RadioButton nonStackingRadio;
    private TextView nonStackPauseTitleView;
    private TextView nonStackRepeatTitleView;
    private TextView stackPauseTitleView;
    private TextView stackRepeatTitleView;
    /**
     * Repeat counts start at 1, while the repeat seek bars hold the count minus one.
     */
    int stackRepeatCount = 1;
    int nonStackRepeatCount = 1;
    private QuranRepository quranData;

    /**
     * Turns the whole non-stacking group of title, seek bar and value text on or off together;
     * loadSettings enables one group and disables the other.
     */
    void setNonStackingEnabled(boolean enabled) {
        nonStackPauseTitleView.setEnabled(enabled);
        nonStackPauseSeekBar.setEnabled(enabled);
        nonStackPauseTextView.setEnabled(enabled);
        nonStackRepeatTitleView.setEnabled(enabled);
        nonStackRepeatSeekBar.setEnabled(enabled);
        nonStackRepeatTextView.setEnabled(enabled);
    }

    void setStackingEnabled(boolean enabled) {
        stackPauseTitleView.setEnabled(enabled);
        stackPauseSeekBar.setEnabled(enabled);
        stackPauseTextView.setEnabled(enabled);
        stackRepeatTitleView.setEnabled(enabled);
        stackRepeatSeekBar.setEnabled(enabled);
        stackRepeatTextView.setEnabled(enabled);
    }

    private void setupSaveButton() {
        saveButton.setOnClickListener(new SettingsSaveClickListener(this));
    }

    /**
     * Rebuilds the ayah count spinner for end surah surahIndex (0-based) and records it as
     * endSurahIndex. If it is the start surah, the first startAyahOffset ayahs are dropped.
     * selectedAyahIndex then starts at the dropped count, so it still indexes the full list: start
     * offset 3 gives position 0 meaning index 3.
     */
    final void updateAyahCountList(int surahIndex) {
        int surahNumber = surahIndex + 1;
        ayahCountList = getAyahList(surahNumber);
        endSurahIndex = surahIndex;
        int removed = 0;
        if (surahIndex == startSurahIndex) {
            for (int i = 0; i < startAyahOffset; i++) {
                ayahCountList.remove(0);
                removed++;
            }
        }

        SettingsSpinnerAdapter adapter = new SettingsSpinnerAdapter(
                SettingsActivity.this,
                SettingsActivity.this,
                android.R.layout.simple_spinner_item,
                ayahCountList);
        ayahCountSpinner.setAdapter(adapter);
        selectedAyahIndex = removed;
    }

    private void setupSeekBarListeners() {
        stackPauseSeekBar.setOnSeekBarChangeListener(new SettingsSecondsSeekListener(this));
        stackRepeatSeekBar.setOnSeekBarChangeListener(new SettingsTimeSeekListener(this));
        nonStackRepeatSeekBar.setOnSeekBarChangeListener(new SettingsIntervalSeekListener(this));
        nonStackPauseSeekBar.setOnSeekBarChangeListener(new SettingsDelaySeekListener(this));
    }

    /**
     * Rebuilds the ayah count spinner for the saved end surah and selects the saved end ayah. The
     * saved end ayah is a full-list index. When start and end surah match, the list has lost
     * getStartAyah entries, so the spinner position is their difference: start 2, end 5 selects
     * position 3.
     */
    private void restoreAyahCountSelection(int surahIndex) {
        int surahNumber = surahIndex + 1;
        // If the lookup throws, ayahCountList and endSurahIndex keep their previous values and the
        // rest proceeds with them.
        try {
            ayahCountList = getAyahList(surahNumber);
            endSurahIndex = surahIndex;
        } catch (Exception ignored) {
        }

        if (preferences.getStartSura() == preferences.getEndSura()) {
            for (int i = 0; i < preferences.getStartAyah(); i++) {
                ayahCountList.remove(0);
            }
        }

        SettingsSpinnerAdapter adapter = new SettingsSpinnerAdapter(
                SettingsActivity.this,
                SettingsActivity.this,
                android.R.layout.simple_spinner_item,
                ayahCountList);
        ayahCountSpinner.setAdapter(adapter);

        if (preferences.getStartSura() == preferences.getEndSura()) {
            if (preferences.getEndAyah() - preferences.getStartAyah() < startAyahList.size()) {
                ayahCountSpinner.setSelection(preferences.getEndAyah() - preferences.getStartAyah(), true);
            }
        } else if (preferences.getEndAyah() < ayahCountList.size()) {
            ayahCountSpinner.setSelection(preferences.getEndAyah(), true);
        }

        // Stored as the full-list index whichever branch set the spinner, and even when no
        // selection was made.
        selectedAyahIndex = preferences.getEndAyah();
    }

    /**
     * The surah and ayah spinner listeners are attached through post, so each is set in a later
     * UI-thread pass; the reciter listener is set at once.
     */
    private void setupSpinnerListeners() {
        startSurahSpinner.post(new SettingsSpinnerSetupRunnable(this));

        endSurahSpinner.post(new SettingsSpinnerListenerTask(this));

        startAyahSpinner.post(new StartAyahListenerRunnable(this));

        ayahCountSpinner.post(new AyahCountListenerRunnable(this));

        reciterSpinner.setOnItemSelectedListener(new SettingsSpinnerListener(this));
    }

    /**
     * Fills the start ayah spinner for surah surahIndex (0-based). If the lookup throws,
     * startAyahList and startSurahIndex keep their old values.
     */
    private void updateStartAyahList(int surahIndex) {
        int surahNumber = surahIndex + 1;
        try {
            startAyahList = getAyahList(surahNumber);
            startSurahIndex = surahIndex;
        } catch (Exception ignored) {
        }

        SettingsSpinnerAdapter adapter = new SettingsSpinnerAdapter(
                SettingsActivity.this,
                SettingsActivity.this,
                android.R.layout.simple_spinner_item,
                startAyahList);
        startAyahSpinner.setAdapter(adapter);

        // Only a saved start ayah that fits the list is selected and copied to startAyahOffset;
        // otherwise the offset keeps its previous value.
        if (preferences.getStartAyah() < startAyahList.size()) {
            startAyahSpinner.setSelection(preferences.getStartAyah(), true);
            startAyahOffset = preferences.getStartAyah();
        }
    }

    /**
     * Copies the saved preferences into widgets and fields. Only the active mode's seek bars and
     * labels take the saved values; the inactive mode's labels are reset to 0 seconds and 1 time,
     * and its seek bars are left as they are. pauseSeconds is always taken from the saved pause
     * time.
     */
    public void loadSettings() {
        pauseSeconds = this.preferences.getPauseTime();
        if (this.preferences.getAyahStack() == 1) {
            this.stackingRadio.setChecked(true);
            this.nonStackingRadio.setChecked(false);
            this.stackingMode = 1;
            // Progress is the repeat count minus one: 3 repeats gives progress 2.
            this.stackRepeatSeekBar.setProgress(this.preferences.getLastAyahRepeat() - 1);
            this.stackRepeatCount = this.preferences.getLastAyahRepeat();
            this.stackPauseTextView.setText(TextBuilder.create("").append(this.preferences.getPauseTime()).append(getString(R.string._seconds)).toString());
            this.nonStackPauseTextView.setText(TextBuilder.create("0").append(getString(R.string._seconds)).toString());
            this.stackPauseSeekBar.setProgress(this.preferences.getPauseTime());
            this.stackRepeatTextView.setText(TextBuilder.create("").append(this.preferences.getLastAyahRepeat()).append(getResources().getString(R.string.time)).toString());
            this.nonStackRepeatTextView.setText(TextBuilder.create("1").append(getResources().getString(R.string.time)).toString());
            setStackingEnabled(true);
            setNonStackingEnabled(false);
        } else {
            this.stackingRadio.setChecked(false);
            this.nonStackingRadio.setChecked(true);
            this.stackingMode = 0;
            this.nonStackRepeatSeekBar.setProgress(this.preferences.getAyahRepeatNum() - 1);
            this.nonStackRepeatCount = this.preferences.getAyahRepeatNum();
            this.nonStackPauseTextView.setText(TextBuilder.create("").append(this.preferences.getPauseTime()).append(getString(R.string._seconds)).toString());
            this.stackPauseTextView.setText(TextBuilder.create("0").append(getString(R.string._seconds)).toString());
            this.nonStackPauseSeekBar.setProgress(this.preferences.getPauseTime());
            this.stackRepeatTextView.setText(TextBuilder.create("1").append(getResources().getString(R.string.time)).toString());
            this.nonStackRepeatTextView.setText(TextBuilder.create("").append(this.preferences.getAyahRepeatNum()).append(getResources().getString(R.string.time)).toString());
            setStackingEnabled(false);
            setNonStackingEnabled(true);
        }

        // A saved value of 0 leaves the spinner at its current position, but the ayah list below
        // is still built for surah 0.
        if (this.preferences.getStartSura() != 0) {
            this.startSurahSpinner.setSelection(this.preferences.getStartSura(), true);
        }
        updateStartAyahList(this.preferences.getStartSura());

        if (this.preferences.getEndSura() != 0) {
            // The end spinner counts from the start surah, so its position is saved end minus
            // saved start: start 2 and end 5 select position 3.
            this.endSurahSpinner.setSelection(this.preferences.getEndSura() - this.preferences.getStartSura(), true);
        }
        restoreAyahCountSelection(this.preferences.getEndSura());

        // Reciter 0 skips setSelection, but selectedReciterIndex below is still set from the saved
        // value.
        if (this.preferences.getReciterName() != 0) {
            this.reciterSpinner.setSelection(this.preferences.getReciterName(), true);
        }

        this.selectedReciterIndex = this.preferences.getReciterName();
    }

    /**
     * Resets the dependent spinners after a new start surah is chosen. The start ayah list is
     * rebuilt with offset 0, and the end surah list is trimmed to begin at surahIndex, with the
     * removed count passed as the adapter's number offset. The ayah count list is rebuilt for the
     * same surah, so selectedAyahIndex becomes 0. Any exception stops the rebuild partway and is
     * ignored, leaving the earlier spinners updated and the later ones not.
     */
    public void populateSpinners(int surahIndex) {
        int surahNumber = surahIndex + 1;
        try {
            this.startAyahList = getAyahList(surahNumber);
            this.startSurahIndex = surahIndex;
            SettingsSpinnerAdapter startAdapter = new SettingsSpinnerAdapter(this,
                    this, android.R.layout.simple_spinner_item, this.startAyahList);
            this.startAyahSpinner.setAdapter(startAdapter);
            this.startAyahOffset = 0;
            int endOffset = 0;
            if (surahIndex >= 0) {
                this.endSurahList = getSurahList();
                // Surah index 4 removes the first four names, so end position 0 is the new start
                // surah.
                for (int i = 0; i < surahIndex; i++) {
                    endSurahList.remove(0);
                    endOffset++;
                }
            }
            SurahNameAdapter surahAdapter = new SurahNameAdapter(this, android.R.layout.simple_spinner_item,
                    this.endSurahList);
            surahAdapter.setNumberOffset(endOffset);
            this.endSurahSpinner.setAdapter(surahAdapter);
            this.ayahCountList = getAyahList(surahNumber);
            int removed = 0;
            // startAyahOffset was just set to 0, so this loop removes nothing and removed stays 0.
            for (int i = 0; i < this.startAyahOffset; i++) {
                this.ayahCountList.remove(0);
                removed++;
            }
            SettingsSpinnerAdapter adapter = new SettingsSpinnerAdapter(this,
                    this, android.R.layout.simple_spinner_item, this.ayahCountList);
            this.ayahCountSpinner.setAdapter(adapter);
            this.selectedAyahIndex = removed;
        } catch (Exception ignored) {
        }
    }

    /**
     * Returns the repository's surah names, or null when quranData is not yet set.
     */
    public ArrayList getSurahList() {
        if (quranData == null)
            return null;
        new ArrayList();
        return quranData.getSuraNames();
    }

    /**
     * surahNumber is 1-based; returns null when quranData is not yet set.
     */
    public ArrayList getAyahList(int surahNumber) {
        new ArrayList();
        if (quranData == null)
            return null;
        return quranData.getAyahNumbers(surahNumber);
    }

    /**
     * Looks up every widget, so it must follow setContentView; it also sets preferences, which
     * loadSettings needs. The end surah list drops its first getStartSura names so it begins at
     * the saved start surah, and the end adapter gets that count as its number offset: a saved
     * start of 3 removes three names.
     */
    public void initViews() {
        this.startSurahList = getSurahList();
        this.endSurahList = getSurahList();
        this.stackingRadio = (RadioButton) findViewById(R.id.stackingRadioButton);
        this.stackPauseTitleView = (TextView) findViewById(R.id.stackPauseTimeTitleTxt);
        this.stackPauseSeekBar = (SeekBar) findViewById(R.id.stackPauseTimeSBar);
        this.stackPauseTextView = (TextView) findViewById(R.id.stackingPauseTimeTextView);
        this.stackRepeatTitleView = (TextView) findViewById(R.id.stackLastAyaRepeatTitleTxt);
        this.stackRepeatSeekBar = (SeekBar) findViewById(R.id.stackRepeatLastAyahSBar);
        this.stackRepeatTextView = (TextView) findViewById(R.id.stacklastAyaRepeatTxt);
        this.nonStackingRadio = (RadioButton) findViewById(R.id.nonstackingRadioButton);
        this.nonStackPauseTitleView = (TextView) findViewById(R.id.nonStackPauseTimeTitleTxt);
        this.nonStackPauseSeekBar = (SeekBar) findViewById(R.id.nonStackPauseTimeSeekBar);
        this.nonStackPauseTextView = (TextView) findViewById(R.id.nonStackPauseTimeTextView);
        this.nonStackRepeatTitleView = (TextView) findViewById(R.id.nonStackRepeatTitleTxt);
        this.nonStackRepeatSeekBar = (SeekBar) findViewById(R.id.nonStackRepeatEachAyahSBar);
        this.nonStackRepeatTextView = (TextView) findViewById(R.id.nonStackRepeatEachAyahTxt);
        this.startSurahSpinner = (Spinner) findViewById(R.id.spinnerStartSurah);
        this.endSurahSpinner = (Spinner) findViewById(R.id.spinnerEndsurah);
        this.reciterSpinner = (Spinner) findViewById(R.id.spinnerreciter);
        this.startAyahSpinner = (Spinner) findViewById(R.id.spinnerstartayah);
        this.ayahCountSpinner = (Spinner) findViewById(R.id.spinnernuberofayah);
        this.saveButton = (ImageButton) findViewById(R.id.savesettings);
        this.preferences = PlayerSettings.getInstance(getApplicationContext());
        SurahNameAdapter startAdapter = new SurahNameAdapter(this, android.R.layout.simple_spinner_item,
                this.startSurahList);
        this.startSurahSpinner.setAdapter(startAdapter);

        int endOffset = 0;
        if (this.preferences.getStartSura() != 0) {
            for (int i = 0; i < this.preferences.getStartSura(); i++) {
                endOffset++;
                this.endSurahList.remove(0);
            }
        }
        SurahNameAdapter endAdapter = new SurahNameAdapter(this, android.R.layout.simple_spinner_item,
                this.endSurahList);
        endAdapter.setNumberOffset(endOffset);
        this.endSurahSpinner.setAdapter(endAdapter);
        // Reciter names come from a string array resource, not the repository, so the reciter
        // spinner fills even without quranData.
        String[] reciters = getResources().getStringArray(R.array.reciter_names);
        this.reciterNames = new ArrayList(Arrays.asList(reciters));
        SettingsSpinnerAdapter reciterAdapter = new SettingsSpinnerAdapter(
                this,
                this,
                android.R.layout.simple_spinner_item,
                this.reciterNames);
        this.reciterSpinner.setAdapter(reciterAdapter);
    }

    public void setReciterIndex(int reciterIndex) {
        this.selectedReciterIndex = reciterIndex;
    }

    /**
     * Result code 0 is Activity.RESULT_CANCELED, so leaving by Back reports a cancel to the
     * caller.
     */
    public void onBackPressed() {
        setResult(0);
        super.onBackPressed();
    }

    /**
     * quranData must be set before initViews, since both list getters return null without it.
     * Listeners are attached only after loadSettings, so its setSelection and setProgress calls
     * run with no listener set directly at that time.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        quranData = QuranRepository.getInstance(getApplicationContext());
        initViews();
        loadSettings();
        setupSeekBarListeners();
        stackingRadio.setOnCheckedChangeListener(new SettingsModeCheckListener(this));
        nonStackingRadio.setOnCheckedChangeListener(new SettingsAltCheckListener(this));
        setupSpinnerListeners();
        setupSaveButton();
    }
}
