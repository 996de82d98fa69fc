package com.mathworks.help.helpui.json;

import java.util.LinkedList;
import java.util.List;

/**
 * An array of JSON entities.
 */

public class JsonArray extends JsonEntity
{
    private final List<Object> fItems = new LinkedList<Object>();

    public void addEntity(JsonEntity newEntry)
    {
        fItems.add(newEntry);
    }

    public void addString(String newEntry)
    {
        // Strings are escaped and single-quoted once, at insertion time.
        fItems.add(JsonStringUtils.toJsonString(newEntry));
    }

    // Escape hatch: Only add strings that you know do not need to be escaped,
    // e.g. integers or string literals.
    public void addLiteral(String newEntry)
    {
        fItems.add(newEntry);
    }

    /**
     * Items are joined with commas and the trailing comma is removed. Example: items 'a' and 'b'
     * give "['a','b']", and an empty array gives "[]".
     */
    public String getJsonString()
    {
        StringBuilder builder = new StringBuilder("[");
        for (Object item : fItems)
        {
            builder.append(item.toString()).append(',');
        }

        if (!fItems.isEmpty())
        {
            builder.deleteCharAt(builder.length() - 1);
        }

        return builder.append(']').toString();
    }

    public int size()
    {
        return fItems.size();
    }

    public String getJsonStringAtIndex(int i)
    {
        // Throws for an index outside 0..size()-1. A null item returns null.
        Object item = fItems.get(i);
        return item == null ? null : item.toString();
    }
}
