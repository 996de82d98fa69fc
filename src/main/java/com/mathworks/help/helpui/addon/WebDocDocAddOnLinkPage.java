/*
 * Fills a web documentation link page by passing the lowercased short names of the product's
 * add-ons to the page script populateLinks as an array. The add-on collection is copied at
 * construction.
 */
package com.mathworks.help.helpui.addon;

import com.mathworks.help.helpui.json.JsonArray;
import com.mathworks.help.helpui.json.JsonEntity;
import com.mathworks.helpsearch.product.DocAddOn;
import com.mathworks.html.HtmlComponent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Locale;

public class WebDocDocAddOnLinkPage implements DocAddOnLinkPage
{
    private final HtmlComponent fHtmlComponent;
    private final Collection<DocAddOn> fDocAddOns = new ArrayList<DocAddOn>();

    public WebDocDocAddOnLinkPage(HtmlComponent htmlComponent,
                                  Collection<DocAddOn> docAddOns)
    {
        fHtmlComponent = htmlComponent;
        fDocAddOns.addAll(docAddOns);
    }

    private JsonEntity getWebJson()
    {
        JsonArray addOnList = new JsonArray();
        for (DocAddOn docAddOn : fDocAddOns)
        {
            // Lowercasing with Locale.ENGLISH keeps the result independent of the default locale;
            // for example the short names ABC and Xyz give populateLinks(['abc','xyz']);.
            addOnList.addString(docAddOn.getShortName().toLowerCase(Locale.ENGLISH));
        }
        return addOnList;
    }

    public void displayHspLinks()
    {
        JsonEntity addOnJson = getWebJson();
        fHtmlComponent.executeScript(String.format("populateLinks(%s);", addOnJson.getJsonString()));
    }
}
