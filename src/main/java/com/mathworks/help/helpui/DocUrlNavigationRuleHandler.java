/*
 * Holds an ordered collection of navigation rules and runs all of them, in iteration order, to add
 * or strip their changes on a URL builder, skipping custom-protocol URLs.
 */
package com.mathworks.help.helpui;

import com.mathworks.html.Url;
import com.mathworks.html.UrlBuilder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

/**
 * Applies and removes nav rules to URLs
 */
public class DocUrlNavigationRuleHandler {
    private final Collection<DocUrlNavigationRule> fDocUrlNavigationRules;

    public DocUrlNavigationRuleHandler(final Collection<DocUrlNavigationRule> docUrlNavigationRules) {
        // An unmodifiable view, not a copy, so later changes to the caller's collection still show
        // through.
        fDocUrlNavigationRules = Collections.unmodifiableCollection(docUrlNavigationRules);
    }

    /**
     * Leaves this handler untouched and returns a new one holding this handler's rules followed by
     * the given ones.
     */
    public DocUrlNavigationRuleHandler copyOf(final Collection<DocUrlNavigationRule> rules) {
        final Collection<DocUrlNavigationRule> rulesCopy = new ArrayList<>(fDocUrlNavigationRules);
        rulesCopy.addAll(rules);
        return new DocUrlNavigationRuleHandler(rulesCopy);
    }

    /**
     * Rules mutate the builder in place; the returned URL is built after the last rule, or
     * unchanged for custom-protocol URLs.
     */
    public Url removeRules(final UrlBuilder<? extends Url> urlBuilder, final DocUrlType docUrlType) {
        if (handleRules(urlBuilder)) {
            for (DocUrlNavigationRule navigationRule : fDocUrlNavigationRules) {
                navigationRule.remove(urlBuilder, docUrlType);
            }
        }
        return urlBuilder.toUrl();
    }

    public Url applyRules(final UrlBuilder<? extends Url> urlBuilder, final DocUrlType docUrlType) {
        if (handleRules(urlBuilder)) {
            for (DocUrlNavigationRule navigationRule : fDocUrlNavigationRules) {
                navigationRule.apply(urlBuilder, docUrlType);
            }
        }
        return urlBuilder.toUrl();
    }

    private static boolean handleRules(final UrlBuilder<? extends Url> urlBuilder) {
        return urlBuilder.getType() != Url.UrlType.CUSTOM_PROTOCOL;
    }
}
