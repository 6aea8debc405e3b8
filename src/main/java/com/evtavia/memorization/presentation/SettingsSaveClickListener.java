/*
 * Saves all settings fields in one call and confirms with a toast. It then returns to the caller
 * with RESULT_OK, mode 0 and the page on which the stored start ayah lies.
 */
package com.evtavia.memorization.presentation;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import app.audio.player.PlayerSettings;
import app.database.QuranRepository;

class SettingsSaveClickListener implements View.OnClickListener{
    final SettingsActivity activity;
    SettingsSaveClickListener(SettingsActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.preferences.saveAll(
                activity.startSurahIndex,
                activity.endSurahIndex,
                activity.startAyahOffset,
                activity.selectedAyahIndex,
                activity.selectedReciterIndex,
                activity.pauseSeconds,
                activity.stackingMode,
                activity.stackRepeatCount,
                activity.nonStackRepeatCount
        );

        Toast toast = Toast.makeText(activity.getApplicationContext(),
                "Items saved successfully", Toast.LENGTH_LONG);
        toast.show();
        Intent intent = new Intent();
        intent.putExtra("mode", 0);
        PlayerSettings settings = PlayerSettings.getInstance(activity.getApplicationContext());
        // The stored start values are raised by one before the lookup, so sura 0, ayah 0 is looked
        // up as 1 and 1.
        int surah = settings.getStartSura() + 1;
        int ayah = settings.getStartAyah() + 1;
        QuranRepository data = QuranRepository.getInstance(activity.getApplicationContext());
        int page = data.getPageOfAyah(surah,  ayah);
        intent.putExtra("PageNumber", page);
        // The result carries mode 0 and PageNumber back to the launching activity, and then the
        // screen closes.
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
