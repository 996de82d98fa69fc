/*
 * Navigation rule that sets an addons parameter listing the configured add-ons on web URLs, and
 * removes it again. The parameter value is computed once in the constructor.
 */
package com.mathworks.help.helpui;

import com.mathworks.helpsearch.product.DocAddOn;
import com.mathworks.html.Url;
import com.mathworks.html.UrlBuilder;

import java.util.Collection;
import java.util.Locale;

public class DocAddOnDocUrlRule implements DocUrlNavigationRule {

    private final String fDocAddOnsParam;

    public DocAddOnDocUrlRule(Collection<DocAddOn> addons) {
        fDocAddOnsParam = createParam(addons);
    }

    // Simply translate multiple addon names into the form <add1> <add2> <add3>
    private static String createParam(Collection<DocAddOn> addOns) {
        // Short names are lower-cased in the English locale and joined with single spaces, then
        // trimmed; for example add-ons Foo and Bar give "foo bar". A null or empty collection
        // gives null, which turns apply and remove into no-ops.
        if (addOns != null && !addOns.isEmpty()) {
            final StringBuilder sb = new StringBuilder();
            for (DocAddOn addOn : addOns) {
                sb.append(addOn.getShortName().toLowerCase(Locale.ENGLISH)).append(' ');
            }
            return sb.toString().trim();
        }
        return null;
    }

    public <T extends Url> void apply(UrlBuilder<T> builder, DocUrlType docRootType) {
        if (builder.getType() == Url.UrlType.WEB && fDocAddOnsParam != null) {
            builder.setParameter("addons", fDocAddOnsParam); //$NON-NLS-1$
        }
    }

    public <T extends Url> void remove(UrlBuilder<T> builder, DocUrlType docRootType) {
        // Removal only acts when a value was configured, so a rule with no add-ons leaves any
        // existing addons parameter in place.
        if (builder.getType() == Url.UrlType.WEB && fDocAddOnsParam != null) {
            builder.removeParameter("addons"); //$NON-NLS-1$
        }
    }

}
