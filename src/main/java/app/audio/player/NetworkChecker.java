/*
 * Reports whether the device has an active network that is both available and connected, asking
 * the system ConnectivityManager on each call; a missing service or no active network gives false.
 */
package app.audio.player;

import android.content.Context;
import android.net.ConnectivityManager;

public class NetworkChecker {

    public NetworkChecker() {};
    
    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager 
              = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager != null && connectivityManager.getActiveNetworkInfo() != null
        		&& connectivityManager.getActiveNetworkInfo()!= null 
        		&& connectivityManager.getActiveNetworkInfo().isAvailable() && connectivityManager.getActiveNetworkInfo().isConnected();
    }
    
    
}
