/*
 * Requests each of the three sounds with a signed call and expects the success envelope naming
 * that sound. It then opens the matching bundled WAV from the classpath and requires it to hold at
 * least one frame.
 */
package com.talveto.sound;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.talveto.TestServer;
import com.talveto.sound.control.SoundController;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import org.junit.jupiter.api.Test;

class SoundResourceTest {

    /** No sound device here: each call answers success, and its clip is a sound Java can read. */
    @Test
    void eachSoundIsPlayed() throws Exception {
        for (String sound : new String[] {"error", "no", "yes"}) {
            assertEquals("{\"response\":{\"code\":200,\"status\":\"success\",\"message\":\"'" + sound + "' sound played\"}}",
                    TestServer.getSigned("/sound/" + sound, null));
            // The path is absolute, so it resolves from the classpath root and not from the sound
            // package.
            try (AudioInputStream clip = AudioSystem.getAudioInputStream(SoundController.class.getResource("/resources/sounds/" + sound + ".wav"))) {
                // The sound name is the failure message, so a failure shows which clip is empty.
                assertTrue(clip.getFrameLength() > 0, sound);
            }
        }
    }
}
