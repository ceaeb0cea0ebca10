package com.galrenor.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.webkit.WebView;

import androidx.test.core.app.ApplicationProvider;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;


import standin.StandInServer;

/** The documents: the terms open from the bundled page, and the service's copy is cached and shown. */
@RunWith(RobolectricTestRunner.class)
public class DocumentScreenTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        System.setProperty("host.m.service.example", server.urlFor("m.service.example"));
    }

    @After
    public void tearDown() {
        System.clearProperty("host.m.service.example");
        server.close();
    }

    @Test
    public void termsOpenAndAreCached() throws Exception {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), DocumentActivity.class).putExtra("document_type", "terms");
        DocumentActivity screen = Robolectric.buildActivity(DocumentActivity.class, intent).setup().get();
        WebView web = screen.webView;
        assertEquals("file:///android_asset/terms/index.html", Shadows.shadowOf(web).getLastLoadedUrl());

        File cached = new File(screen.getFilesDir(), "document_cache/terms/index.html");
        for (int i = 0; i < 100 && !cached.exists(); i++) {
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper();
        assertTrue(cached.exists());
        assertTrue(Shadows.shadowOf(web).getLastLoadDataWithBaseURL().data.contains("Terms of use"));
    }
}
