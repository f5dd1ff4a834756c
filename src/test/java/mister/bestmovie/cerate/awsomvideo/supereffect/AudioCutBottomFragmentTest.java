/*
 * Pins the time label format of the audio cut sheet.
 */
package mister.bestmovie.cerate.awsomvideo.supereffect;

import static org.junit.Assert.assertEquals;

import mister.bestmovie.cerate.awsomvideo.supereffect.Fragment.AudioCutBottomFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AudioCutBottomFragmentTest {

    @Test
    public void cutTimesAreMinutesAndSecondsBelow3599ElseHours() {
        AudioCutBottomFragment sheet = new AudioCutBottomFragment();
        assertEquals("00:00", sheet.makeTimeFormatFromSeconds(0));
        assertEquals("02:05", sheet.makeTimeFormatFromSeconds(125));
        assertEquals("59:58", sheet.makeTimeFormatFromSeconds(3598));
        // The switch to hours comes at 3599, not 3600: 3598 is still 59:58, but 3599 already shows
        // as 00:59:59. 7384 s is 2 h, 3 min and 4 s.
        assertEquals("00:59:59", sheet.makeTimeFormatFromSeconds(3599));
        assertEquals("01:00:00", sheet.makeTimeFormatFromSeconds(3600));
        assertEquals("02:03:04", sheet.makeTimeFormatFromSeconds(7384));
    }
}
