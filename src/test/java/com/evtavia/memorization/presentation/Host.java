package com.evtavia.memorization.presentation;

import android.Manifest;
import android.app.Application;
import android.os.Environment;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

import app.audio.player.AudioStorage;
import server.AssetServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The parts a device has and Robolectric leaves to its caller: external storage mounted, the
 * storage permission granted, a media decoder that answers any audio file, and the stand-in
 * asset server that the download URLs point at.
 */
public final class Host {

    public static AssetServer server;

    private Host() {
    }

    public static Application prepare() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        new File(AudioStorage.baseDir).mkdirs();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowMediaPlayer.setMediaInfoProvider(Host::mediaInfo);
        if (server == null) {
            server = new AssetServer(0).start();
        }
        AudioStorage.pagesUrl = server.url();
        AudioStorage.audioUrl = server.url();
        return app;
    }

    private static ShadowMediaPlayer.MediaInfo mediaInfo(DataSource source) {
        return new ShadowMediaPlayer.MediaInfo(200, 0);
    }
}
