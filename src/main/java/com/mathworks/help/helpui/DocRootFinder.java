/*
 * Supplies a doc root plus home and doc-center home page URLs.
 */
package com.mathworks.help.helpui;

import com.mathworks.html.Url;

interface DocRootFinder<T extends Url> {
    DocRoot<T> getDocRoot();

    T getHomePage();

    T getDocCenterHomePage();
}
