/*
 * Deletes a reciter's stored audio through AudioStorage.deleteReciter on a background thread, then
 * shows a confirmation toast on the UI thread. The reciter name must be the first argument passed
 * to execute.
 */
package com.evtavia.memorization.presentation;

import android.os.AsyncTask;
import android.widget.Toast;

import app.audio.player.AudioStorage;

class DeleteFilesTask extends AsyncTask {
    final MainActivity activity;

    DeleteFilesTask(MainActivity activity){
        this.activity = activity;
    }
    protected Void deleteFiles (final String... args) {
        AudioStorage.deleteReciter(args[0]);
        return null;
    }

    protected void showDeleted(Void result) {
        Toast.makeText(activity.getApplicationContext(), "Files deleted successfully", Toast.LENGTH_LONG).show();
        super.onPostExecute(result);
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        // The reciter name is the first argument, whatever the array's own type.
        return deleteFiles((String) objects[0]);
    }

    @Override
    protected void onPostExecute(Object o) {
        // The cast succeeds because the background step always returns null.
        showDeleted((Void)o);
    }
}
