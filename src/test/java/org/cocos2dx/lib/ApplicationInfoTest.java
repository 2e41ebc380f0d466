/*
 * Checks that ApplicationInfo reads manifest meta-data, with an empty string for a missing key,
 * and reports total and free memory in megabytes from the 2048 MB and 1024 MB that reset sets.
 */
package org.cocos2dx.lib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.seltenix.example.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApplicationInfoTest {
    @Test
    public void readsMetaDataAndMemory() throws Exception {
        TestSupport.reset();
        TestSupport.metaData("adcolony_video_id", "vz-1");
        Cocos2dxActivity game = TestSupport.startGame();
        assertEquals("vz-1", ApplicationInfo.getInfoByKey("adcolony_video_id"));
        assertEquals("", ApplicationInfo.getInfoByKey("Vungle_placementID_id"));
        assertArrayEquals(new String[] {"2048MB", "1024MB"}, ApplicationInfo.getTotalMemory(game));
    }
}
