/*
 * Fills an installed-documentation link page by running two page scripts: one with an array
 * describing each installed add-on and one with a single object linking to the product's landing
 * page in the web documentation. Each add-on link is the default doc root's URL for that add-on's
 * help location with index.html appended, while the web link comes from the web doc root. The
 * add-on collection is copied at construction, so later changes to the caller's collection are not
 * seen.
 */
package com.mathworks.help.helpui.addon;

import com.mathworks.help.helpui.DocRoot;
import com.mathworks.help.helpui.json.JsonArray;
import com.mathworks.help.helpui.json.JsonEntity;
import com.mathworks.help.helpui.json.JsonObject;
import com.mathworks.helpsearch.HelpLocation;
import com.mathworks.helpsearch.product.DocAddOn;
import com.mathworks.helpsearch.product.DocProduct;
import com.mathworks.helpsearch.product.DocSetItem;
import com.mathworks.html.HtmlComponent;
import com.mathworks.html.Url;
import com.mathworks.html.WebUrl;

import java.util.ArrayList;
import java.util.Collection;

public class InstalledDocDocAddOnLinkPage implements DocAddOnLinkPage
{
    private final HtmlComponent fHtmlComponent;
    private final DocRoot<? extends Url> fDefaultDocUrlBuilder;
    private final Collection<DocAddOn> fDocAddOns = new ArrayList<DocAddOn>();
    private final DocRoot<WebUrl> fWebDocUrlBuilder;
    private final DocProduct fDocProduct;

    public InstalledDocDocAddOnLinkPage(HtmlComponent htmlComponent,
                                        DocRoot<? extends Url> defaultDocUrlBuilder,
                                        Collection<DocAddOn> docAddOns,
                                        DocRoot<WebUrl> webDocUrlBuilder,
                                        DocProduct docProduct)
    {
        fHtmlComponent = htmlComponent;
        fDefaultDocUrlBuilder = defaultDocUrlBuilder;
        fDocAddOns.addAll(docAddOns);
        fWebDocUrlBuilder = webDocUrlBuilder;
        fDocProduct = docProduct;
    }

    private JsonEntity getInstalledJson()
    {
        // An empty add-on list yields an empty array, so the page still receives
        // populateInstalledLinks([]).
        if (fDocAddOns.isEmpty())
        {
            return new JsonArray();
        }
        else
        {
            JsonArray installedAddOnList = new JsonArray();
            for (DocAddOn docAddOn : fDocAddOns)
            {
                installedAddOnList.addEntity(getAddOnJson(docAddOn));
            }
            return installedAddOnList;
        }
    }

    private JsonEntity getAddOnJson(DocSetItem docSetItem)
    {
        String displayName = docSetItem.getDisplayName();
        String helpLocation = getLocation(docSetItem.getHelpLocation());

        JsonObject addOnJson = new JsonObject();
        // Each entry carries the keys displayname and helplocation in that order, since JsonObject
        // keeps insertion order.
        addOnJson.addStringProperty("displayname", displayName);
        addOnJson.addStringProperty("helplocation", helpLocation);
        return addOnJson;
    }

    private String getLocation(HelpLocation helpLocation)
    {
        // The assertion only fires when assertions are enabled; otherwise a null location goes on
        // to buildHelpLocationUrl.
        assert (helpLocation != null) : "HelpLocation is null, cannot create installed link.";
        // index.html is appended to the URL built for the help location, giving the link for the
        // add-on's entry page.
        return fDefaultDocUrlBuilder.buildHelpLocationUrl(helpLocation).toUrlBuilder().append("index.html").toString();
    }

    private JsonEntity getWebJson()
    {
        Url url = fWebDocUrlBuilder.buildDocSetItemLandingPageUrl(fDocProduct);
        JsonObject webAddOnJson = new JsonObject();
        // The web entry uses the same two keys as the installed entries, with a fixed display
        // name.
        webAddOnJson.addStringProperty("displayname", "Hardware Support Packages");
        webAddOnJson.addStringProperty("helplocation", url.toString());
        return webAddOnJson;
    }

    public void displayHspLinks()
    {
        // Calculate installed JSON links
        JsonEntity installedLinksJson = getInstalledJson();
        JsonEntity webLinkJson = getWebJson();

        // Installed links are sent before the web link; each JSON string is inserted as the script
        // argument through String.format.
        fHtmlComponent.executeScript(String.format("populateInstalledLinks(%s);", installedLinksJson.getJsonString()));
        fHtmlComponent.executeScript(String.format("populateWebLink(%s);", webLinkJson.getJsonString()));
    }
}
