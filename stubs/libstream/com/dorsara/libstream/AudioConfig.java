// Stand-in for com.dorsara.libstream.AudioConfig (outside live-broadcast library, not to be had):
// the audio source (a MediaRecorder.AudioSource value) to capture from.
package com.dorsara.libstream;

public class AudioConfig {
    public int audioSource;
}
