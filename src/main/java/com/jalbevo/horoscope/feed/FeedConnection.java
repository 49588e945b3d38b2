/*
 * Turns a feed address into a URL and opens an HTTP input stream on it. A malformed address or an
 * I/O failure is rethrown as an unchecked RuntimeException, so subclasses need no checked
 * handling.
 */
package com.jalbevo.horoscope.feed;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public abstract class FeedConnection {

    final URL url;

    protected FeedConnection(String url)
    {
        try
        {
            this.url = new URL(url);
        }
        catch(MalformedURLException e)
        {
            throw new RuntimeException(e);
        }
    }

    protected InputStream openStream()
    {
        try
        {
            // The cast expects an http or https URL; the caller owns the returned stream and must
            // close it, as RssFeedParser.parse does.
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            return connection.getInputStream();
        }
        catch(IOException e)
        {
            throw new RuntimeException(e);
        }
    }
}
