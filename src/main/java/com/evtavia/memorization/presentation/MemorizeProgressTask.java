/*
 * Background task that passes its first Integer argument through unchanged and hands it to
 * onResult on the UI thread; onResult has an empty body here.
 */
package com.evtavia.memorization.presentation;

import android.os.AsyncTask;

class MemorizeProgressTask extends AsyncTask<Integer, Integer, Integer>{
    final MemorizeActivity activity;
    MemorizeProgressTask(MemorizeActivity activity){
        super();
        this.activity = activity;
    }
    protected Integer runInBackground(Integer... params) {

        // Only params[0] is read, so execute must receive at least one value.
        return params[0];
    }
    protected void onResult(Integer param){

    }

    @Override
    protected Integer doInBackground(Integer... params) {
        return runInBackground(params);
    }

    @Override
    protected void onPostExecute(Integer integer) {
        onResult(integer);
    }
}
