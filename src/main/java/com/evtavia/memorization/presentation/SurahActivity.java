/*
 * Lists the surahs from QuranRepository and opens QuranActivity at the tapped surah's start page.
 * A tap first checks the external storage write permission. If it is missing, the permission is
 * requested with code 2, and the tapped position is kept. onRequestPermissionsResult then opens
 * that same surah when the permission is granted, or shows a PermissionDialogBuilder dialog when
 * it is refused.
 */
package com.evtavia.memorization.presentation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

import app.audio.player.NetworkChecker;
import app.database.QuranRepository;
import app.memorize.model.Verse;
import com.evtavia.memorization.presentation.dialog.PermissionDialogBuilder;
import org.pfl.memorizeQuran.R;

public class SurahActivity extends Activity implements AdapterView.OnItemClickListener {
    private ArrayList<Verse> surahs;
    private SurahListAdapter surahAdapter;
    private ListView surahListView;
    /**
     * Id of the last opened surah, set just before the list is redrawn.
     */
    int surahIndex;
    /**
     * Kept between the tap and the asynchronous permission result, so the callback knows which
     * surah to open.
     */
    private int clickedPosition;
    protected NetworkChecker settings;
    /**
     * True after onCreate, set false each time a surah is opened.
     */
    boolean surahLoaded = false;
    private QuranRepository quranData;

    /**
     * Sends the surah's id as surahIndex and its start page as PageNumber, with mode 1. These keys
     * must match what QuranActivity reads. invalidateViews redraws the rows after surahIndex
     * changes.
     */
    private void openQuran(int position) {
        this.surahLoaded = false;
        this.surahIndex = this.surahs.get(position).getId();
        this.surahListView.invalidateViews();
        Intent intent = new Intent(getApplicationContext(), QuranActivity.class);
        intent.putExtra("surahIndex", this.surahs.get(position).getId());
        intent.putExtra("PageNumber", this.surahs.get(position).getStartPage());
        intent.putExtra("mode", 1);
        startActivity(intent);
    }

    /**
     * Returns null when the repository is unset, leaving surahs as an empty list for the adapter;
     * otherwise it returns the repository's list, also kept in surahs for openQuran.
     */
    public ArrayList<Verse> loadSurahs() {
        this.surahs = new ArrayList<>();
        if (this.quranData == null) {
            return null;
        }
        this.surahs = this.quranData.getSuras();
        return this.surahs;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_surah);
        this.surahListView = (ListView) findViewById(R.id.surahlist);
        this.surahLoaded = true;
        this.quranData = QuranRepository.getInstance(getApplicationContext());
        this.settings = new NetworkChecker();
        loadSurahs();
        this.surahAdapter = new SurahListAdapter(this, this, this.surahs);
        this.surahListView.setAdapter(this.surahAdapter);
        // 1 is ListView.CHOICE_MODE_SINGLE, so at most one row is shown as checked.
        this.surahListView.setChoiceMode(1);
        this.surahListView.setOnItemClickListener(this);
    }

    public void onItemClick(AdapterView parent, View view, int position, long id) {
        this.clickedPosition = position;
        // 0 is PackageManager.PERMISSION_GRANTED; any other result asks for the permission instead
        // of opening.
        if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 2);
        } else {
            openQuran(this.clickedPosition);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 2, the one sent from onItemClick, is handled; other codes are ignored.
        if (requestCode == 2) {
            // An empty result array or a first result other than granted counts as refused and
            // shows the permission dialog.
            if (grantResults.length <= 0 || grantResults[0] != 0) {
                new PermissionDialogBuilder(this, 2).showDialog();
            } else {
                openQuran(this.clickedPosition);
            }
        }
    }

    protected void onResume() {
        super.onResume();
    }
}
