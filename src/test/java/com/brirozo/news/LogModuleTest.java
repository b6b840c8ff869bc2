package com.brirozo.news;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brirozo.mylib.util.LogUtil;
import com.facebook.react.bridge.ReactApplicationContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class LogModuleTest {

    @Test
    public void javaScriptLogGoesToTheLogFileOnlyWhileWritingIsOn() throws Exception {
        LogUtil.init(RuntimeEnvironment.getApplication());
        LogModule module = new LogModule(new ReactApplicationContext(RuntimeEnvironment.getApplication()));
        File file = new File((String) module.getConstants().get("logFilePath"));

        module.log("info", "before writing is on");
        module.writeLogFile(true);
        module.log("warn", "disk almost full");
        module.writeLogFile(false);
        module.log("error", "after writing is off");

        String text = new String(Files.readAllBytes(file.toPath()), "UTF-8");
        assertTrue(text, text.contains("W/ReactNativeJS: disk almost full"));
        assertFalse(text.contains("before writing is on"));
        assertFalse(text.contains("after writing is off"));
    }
}
