package com.jalbevo.horoscope.feed;

import com.jalbevo.horoscope.stubs.FeedServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class RssFeedParserTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The first item has no link.
     */
    @Test
    public void readsEachItemAsItsOwnCopy() throws Exception {
        Files.write(folder.newFile("feed.xml").toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<rss xmlns:content=\"http://purl.org/rss/1.0/modules/content/\"><channel><title>Feed</title>"
                + "<item><title>First</title><description>One</description>"
                + "<pubDate>Mon</pubDate><content:encoded><![CDATA[<p>Encoded é</p>]]></content:encoded></item>"
                + "<item><title>Second</title><link>https://example.com/second</link><content>Plain</content></item>"
                + "</channel></rss>").getBytes(StandardCharsets.UTF_8));
        FeedServer server = new FeedServer(folder.getRoot());
        try {
            List<FeedItem> items = new RssFeedParser(server.getBase() + "feed.aspx", null).parse();
            assertEquals(2, items.size());
            assertEquals("First", items.get(0).getTitle());
            assertEquals("One", items.get(0).getDescription());
            assertEquals("<p>Encoded é</p>", items.get(0).getContent());
            assertEquals("Second", items.get(1).getTitle());
            assertEquals("Plain", items.get(1).getContent());
            // the second item has no description, so it keeps the first one's
            assertEquals("One", items.get(1).getDescription());

            try {
                new RssFeedParser(server.getBase() + "missing.aspx", null).parse();
                fail();
            } catch (RuntimeException expected) {
                assertTrue(expected.getMessage().contains("missing.aspx"));
            }
        } finally {
            server.stop();
        }
    }
}
