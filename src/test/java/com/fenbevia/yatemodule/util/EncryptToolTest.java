package com.fenbevia.yatemodule.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import java.io.FileInputStream;
import java.util.Properties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EncryptToolTest {
    @Test
    public void signKeyComesFromTheNativeLibrarysSetting() throws Exception {
        Properties settings = new Properties();
        try (FileInputStream in = new FileInputStream("stubs/stub.properties")) {
            settings.load(in);
        }
        assertEquals(settings.getProperty("sign.key"), EncryptTool.getHttpSignKey());
    }
}
