package com.zk.organ.qa;

import android.support.v7.widget.RecyclerView;

import com.zk.organ.Screens;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import stub.server.StubServer;

/** The Q&A tests: the parent (u1) logged in; the texts of a list's rows, the images the COS stand-in keeps. */
abstract class Qa extends Screens {

    /** Lays the recycler out and returns the texts of its rows. */
    static List<String> rows(RecyclerView list) {
        return texts(laidOut(list));
    }

    /** The bytes the COS stand-in keeps under the object path an image was uploaded to. */
    static int storedBytes(StubServer server, String cosPath) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "cos/default" + cosPath).openConnection();
        if (c.getResponseCode() != 200) return -1;
        try (InputStream in = c.getInputStream()) {
            int n = 0;
            while (in.read() >= 0) n++;
            return n;
        }
    }
}
