/*
 * Tests the two viewers. The video player hands the "vid" URL to its VideoView and shows a
 * buffering dialog until the prepared callback starts playback; it closes when no URL is given.
 * The gif viewer loads the "gif" path as an encoded file URL.
 */
package com.mivavo.all_video;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    /**
     * Builds a launch intent for the given screen with one string extra; the value may be null.
     */
    Intent intent(Class<?> screen, String key, String value) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(key, value);
    }

    @Test
    public void thePlayerStartsOncePrepared() {
        videoPlayer player = Robolectric.buildActivity(videoPlayer.class, intent(videoPlayer.class, "vid", "http://localhost/v.mp4")).setup().get();
        ShadowVideoView video = shadowOf((VideoView) player.findViewById(R.id.videoView));
        assertEquals("http://localhost/v.mp4", video.getVideoURIString());
        Dialog buffering = ShadowDialog.getLatestDialog();
        assertTrue(buffering.isShowing());
        assertNotEquals(ShadowVideoView.START, video.getCurrentVideoState());
        // The prepared callback is invoked directly with null, which must hide the dialog and
        // start playback.
        video.getOnPreparedListener().onPrepared(null);
        assertFalse(buffering.isShowing());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        assertFalse(player.isFinishing());
    }

    @Test
    public void thePlayerClosesOnAnError() {
        // A null "vid" extra makes the player finish during setup, with its buffering dialog not
        // showing.
        videoPlayer player = Robolectric.buildActivity(videoPlayer.class, intent(videoPlayer.class, "vid", null)).setup().get();
        assertTrue(player.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theGifViewerShowsTheGif() {
        // The space in the path must be encoded as %20 in the loaded file URL.
        gifanimate viewer = Robolectric.buildActivity(gifanimate.class, intent(gifanimate.class, "gif", "/sdcard/a b.gif")).setup().get();
        assertEquals("file:///sdcard/a%20b.gif", shadowOf((WebView) viewer.findViewById(R.id.gifview)).getLastLoadedUrl());
    }
}
