/*
 * Holds two process-wide string tables, one localized and one default. Each key is a class name
 * joined directly to a key string, so "com.x.Foo" and "title" give "com.x.Footitle". The setters
 * write into one of the two tables. The getters read the localized table first and fall back to
 * the default table.
 */
package com.zerog.ia.download.utility;

import java.util.Properties;

public class AppletResourceBundle
{
    private static Properties localizedStrings;
    private static Properties defaultLocalizedString;
    
    static {
        AppletResourceBundle.localizedStrings = new Properties();
        AppletResourceBundle.defaultLocalizedString = new Properties();
    }
    
    /**
     * The key uses the runtime class of owner, so a subclass instance reads entries stored under
     * the subclass name, not under its superclass name.
     */
    public static String getLocalizedString(final Object owner, final String key) {
        String property = AppletResourceBundle.localizedStrings.getProperty(new StringBuffer().append(owner.getClass().getName()).append(key).toString());
        // An empty localized string is treated as missing, so the default value is returned
        // instead. Null comes back when neither table has the key.
        if (property == null || (property != null && property.length() == 0)) {
            property = AppletResourceBundle.defaultLocalizedString.getProperty(new StringBuffer().append(owner.getClass().getName()).append(key).toString());
        }
        return property;
    }
    
    public static String getLocalizedString(final Class clazz, final String key) {
        String property = AppletResourceBundle.localizedStrings.getProperty(new StringBuffer().append(clazz.getName()).append(key).toString());
        if (property == null || (property != null && property.length() == 0)) {
            property = AppletResourceBundle.defaultLocalizedString.getProperty(new StringBuffer().append(clazz.getName()).append(key).toString());
        }
        return property;
    }
    
    public static void setLocalizedString(final Class clazz, final String key, final String value) {
        AppletResourceBundle.localizedStrings.put(new StringBuffer().append(clazz.getName()).append(key).toString(), value);
    }
    
    public static void setLocalizedString(final Object owner, final String key, final String value) {
        AppletResourceBundle.localizedStrings.put(new StringBuffer().append(owner.getClass().getName()).append(key).toString(), value);
    }
    
    public static void setDefaultLocalizedString(final Class clazz, final String key, final String value) {
        AppletResourceBundle.defaultLocalizedString.put(new StringBuffer().append(clazz.getName()).append(key).toString(), value);
    }
}
