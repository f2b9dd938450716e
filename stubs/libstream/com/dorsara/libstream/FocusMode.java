// Stand-in for com.dorsara.libstream.FocusMode (outside live-broadcast library, not to be had):
// the camera focus mode (a Camera.Parameters FOCUS_MODE_* value).
package com.dorsara.libstream;

public class FocusMode {
    public String focusMode;
}
