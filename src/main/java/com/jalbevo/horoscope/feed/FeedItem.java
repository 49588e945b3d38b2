/*
 * Holds one feed entry, filled field by field by the parser: its title, link, description,
 * publication date and content. copy() is a template method in which create() builds the new
 * instance and copyTo() fills it, so a subclass can override both to carry its own fields. Items
 * order by their pubDate text, with greater strings first.
 */
package com.jalbevo.horoscope.feed;

import java.net.MalformedURLException;
import java.net.URL;

public class FeedItem implements Comparable
{
    private String title;
    private URL link;
    private String description;
    private String pubDate;
    private String content;

    @Override
    public int compareTo(Object another) {
        // The cast is unchecked, so an argument that is not a FeedItem throws ClassCastException.
        return compareByPubDate((FeedItem) another);
    }

    public void setContent(String content)
    {
        this.content = content;
    }

    public String getContent()
    {
        return content;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getTitle()
    {
        return title;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public String getDescription()
    {
        return description;
    }

    public void setLink(String link)
    {
        try
        {
            if(link.startsWith("http://") || link.startsWith("https://"))
                this.link = new URL(link);
            else
                this.link = new URL("http://" + link);
        }
        catch(MalformedURLException e)
        {
            e.printStackTrace();
        }
    }

    public void setPubDate(String pubDate)
    {
        this.pubDate = pubDate;
    }

    @Override
    public boolean equals(Object o)
    {
        return super.equals(o);

    }

    /**
     * A null argument sorts this item after it by returning 1.
     */
    public int compareByPubDate(FeedItem another)
    {
        if(another == null)
            return 1;
        // The operands are reversed, so sorting gives descending text order: "b" comes before "a".
        // The dates compare as raw strings, not parsed times, and a null pubDate on either side
        // throws NullPointerException.
        return another.pubDate.compareTo(this.pubDate);
    }

    /**
     *  Template method
     *
     * @return A copy of FeedItem
     */
    public FeedItem copy(){
        // create() decides the runtime type of the copy, and copyTo() then fills its fields.
        FeedItem copy = this.create();
        copyTo(copy);
        return copy;
    }

    public FeedItem create(){
        return new FeedItem();
    }

    /**
     * Every field is copied; the link is shared, as a URL never changes, and may be null.
     */
    public void copyTo(FeedItem copy) {
        copy.setTitle(title);
        copy.setDescription(description);
        copy.link = link;
        copy.setPubDate(pubDate);
        copy.setContent(content);
    }
}
