/*
 * Readies the Robolectric application to act like a set-up device before a test touches the app.
 * It mounts external storage, creates the audio base directory and grants the storage write
 * permission. It also reports a connected Wi-Fi network, clears the app's singletons, answers
 * every media file with a short duration, and points both download URLs at a local asset server.
 * Tests call prepare first in their setup, before anything reads these singletons or URLs.
 */
package com.evtavia.memorization.presentation;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

import app.audio.player.AudioPlayer2;
import app.audio.player.AudioStorage;
import app.audio.player.PlayerSettings;
import app.database.QuranRepository;
import app.preferences.QuranPreferences;
import server.AssetServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The parts a device has and Robolectric leaves to its caller: external storage mounted, the
 * storage permission granted, a network up, a media decoder that answers any audio file, and
 * the stand-in asset server that the download URLs point at. The app's singletons live for the
 * process, which the host shares between tests: each test starts as a fresh install.
 */
public final class Host {

    /**
     * Started on the first prepare and kept for the rest of the process; each later call only
     * copies its URL into AudioStorage again.
     */
    public static AssetServer server;

    private Host() {
    }

    public static Application prepare() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // mkdirs leaves an existing directory as it is, so repeated calls are harmless.
        new File(AudioStorage.baseDir).mkdirs();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                        true, NetworkInfo.State.CONNECTED));
        // Nulls the static field named instance on each listed class, so the next access builds
        // fresh state; a class without that field makes ReflectionHelpers throw.
        for (Class<?> c : new Class<?>[] {QuranPreferences.class, PlayerSettings.class, QuranRepository.class,
                AudioPlayer2.class}) {
            ReflectionHelpers.setStaticField(c, "instance", null);
        }
        ShadowMediaPlayer.setMediaInfoProvider(Host::mediaInfo);
        if (server == null) {
            // Created only when no server exists yet; later calls reuse the running one.
            server = new AssetServer(0).start();
        }
        AudioStorage.pagesUrl = server.url();
        AudioStorage.audioUrl = server.url();
        return app;
    }

    /**
     * Ignores the source, so any path reports a 200 ms duration and no preparation delay, and
     * playback completes quickly under the shadow clock.
     */
    private static ShadowMediaPlayer.MediaInfo mediaInfo(DataSource source) {
        return new ShadowMediaPlayer.MediaInfo(200, 0);
    }
}
