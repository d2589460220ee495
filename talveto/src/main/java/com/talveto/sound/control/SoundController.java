package com.talveto.sound.control;

import java.applet.Applet;
import java.applet.AudioClip;
import java.net.URL;

/**
 * Control for playing the application sounds like error, no, yes and the like.
 */
public class SoundController {
    
    public void playSound(String filename)
    {
        // The name is resolved under /resources/sounds on the classpath; an unknown name gives a
        // null URL.
        URL mediaUrl = SoundController.class.getResource("/resources/sounds/"+filename);
         
        // play starts the clip and returns without waiting for it to finish.
        AudioClip ac = Applet.newAudioClip(mediaUrl);
        ac.play();
    }
    
}
