/*
 * Loads the doccenter.properties file of a doc set item's help directory as UTF-8 text and exposes
 * the keys listed in Property, each with its own fallback. The directory constructor only builds
 * the path directory/helpDirName/doccenter.properties and passes it to the file constructor, which
 * reads the file once into an in-memory Properties. Getters read from that copy, and setProperty
 * changes only the copy, never the file.
 */
package com.mathworks.help.helpui;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Properties;

public class DocSetItemProperties {
    private static final String DOCCENTER_PROP_FILE_NAME = "doccenter.properties";

    public enum Property {
        SHORT_NAME("shortname"),
        DISPLAY_NAME("displayname"),
        PATH_FROM_DOCROOT("pathfromdocroot"),
        BASE_PRODUCT_SHORTNAME("baseshortname"),
        LEGAL_NAME("legalname");

        private final String iPropertyKey;

        Property(final String propertyKey) {
            iPropertyKey = propertyKey;
        }

        private String getKey() {
            return iPropertyKey;
        }
    }

    private final Properties fProperties;
    private final String fHelpDirName;

    public DocSetItemProperties(final File directory, final String helpDirName) throws IOException {
        this(getDocCenterPropertiesFile(directory, helpDirName));
    }

    private static File getDocCenterPropertiesFile(final File directory, final String helpDirName) {
        final File helpDir = new File(directory, helpDirName);
        return new File(helpDir, DOCCENTER_PROP_FILE_NAME);
    }

    public DocSetItemProperties(final File propFile) {
        fProperties = readPropertiesFile(propFile);
        // The short-name fallback is the name of the properties file's parent directory; for
        // /docroot/signal/doccenter.properties it is signal.
        fHelpDirName = propFile.getParentFile().getName();
    }

    public String getShortName() {
        return fProperties.getProperty(Property.SHORT_NAME.getKey(), fHelpDirName);
    }

    public String getDisplayName() {
        return fProperties.getProperty(Property.DISPLAY_NAME.getKey(), "");
    }

    public String getLegalName() {
        // With no legalname key this falls back to the display name, which is itself empty when
        // displayname is absent too.
        return fProperties.getProperty(Property.LEGAL_NAME.getKey(), getDisplayName());
    }

    public String getBaseProductShortName() {
        return fProperties.getProperty(Property.BASE_PRODUCT_SHORTNAME.getKey(), "");
    }

    public String getPathFromDocRoot() {
        return fProperties.getProperty(Property.PATH_FROM_DOCROOT.getKey(), "");
    }

    public void setProperty(final Property prop, final String value) {
        fProperties.setProperty(prop.getKey(), value);
    }

    private static Properties readPropertiesFile(final File propFile) {
        final Properties prop = new Properties();
        // A null or absent file yields empty properties, so every getter returns its fallback.
        if ((propFile != null) && propFile.exists()) {
            try (final InputStreamReader reader = new InputStreamReader(new FileInputStream(propFile), "UTF-8")) {
                prop.load(reader);
            } catch (IOException ex) {}
        }
        // After a read error, keys loaded before it are kept and the rest fall back.
        return prop;
    }
}
