/*
 * Downloads an RSS document and turns each channel/item element into a FeedItem. SAX listeners
 * fill one shared item as each child element closes. When the item element ends, a copy of that
 * shared item is appended to the result list. Network and parse failures come back as
 * RuntimeException.
 */
package com.jalbevo.horoscope.feed;

import android.sax.Element;
import android.sax.EndElementListener;
import android.sax.EndTextElementListener;
import android.sax.RootElement;
import android.util.Xml;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class RssFeedParser extends FeedConnection
{

    private FeedHandler handler;

    public RssFeedParser(String url, FeedHandler handler)
    {
        super(url);
        this.handler = handler;
    }

    public List<FeedItem> parse() {
        // This one mutable item is reused for every item element. Each listener below writes into
        // it.
        final FeedItem item = new FeedItem();
        RootElement root = new RootElement("rss");
        final List<FeedItem> items = new ArrayList<FeedItem>();
        Element channel = root.getChild("channel");
        Element itemElement = channel.getChild("item");
        itemElement.setEndElementListener(new EndElementListener() {
            @Override
            public void end() {
                // Copying is required because the item is reused. Without the copy, every list
                // entry would be the same object holding the last item's values.
                items.add(item.copy());
            }
        });
        itemElement.getChild("title").setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String body) {
                item.setTitle(body);
            }
        });
        itemElement.getChild("link").setEndTextElementListener(new EndTextElementListener(){
            @Override
            public void end(String body) {
                item.setLink(body);
            }
        });
        itemElement.getChild("description").setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String body) {
                item.setDescription(body);
            }
        });
        // Both the namespaced content:encoded element and a plain content element feed setContent.
        // If an item has both, whichever closes later wins.
        itemElement.getChild("http://purl.org/rss/1.0/modules/content/", "encoded").setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String s) {
                item.setContent(s);
            }
        });
        itemElement.getChild("content").setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String s) {
                item.setContent(s);
            }
        });
        itemElement.getChild("pubDate").setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String body) {
                item.setPubDate(body);
            }
        });
        // Try-with-resources closes the stream whether or not parsing succeeds. Any exception from
        // opening or parsing is wrapped in a RuntimeException.
        try(InputStream stream = this.openStream())
        {
            Xml.parse(stream, Xml.Encoding.UTF_8, root.getContentHandler());
        }
        catch(Exception e)
        {
            throw new RuntimeException(e);
        }
        // The list is an ArrayList, which the service's casts rely on.
        return items;
    }

}
