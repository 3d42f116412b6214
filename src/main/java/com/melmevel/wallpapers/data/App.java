/*
 * Plain data holder in which each field has a getter and a setter that store the value as given,
 * with no checks or conversion.
 */
package com.melmevel.wallpapers.data;

/**
 * One entry of the "more apps" list, as read from apps.json.
 */
public class App {
    /**
     * The group, icon, package name and title stay null until their setters run.
     */
    private String m_group;
    private String m_icon;
    private String m_packageName;
    private String m_title;
    /**
     * This is false until it is set, so an entry whose visibility was never set counts as hidden.
     */
    private boolean m_isVisible;
    private int m_portraitSize;

    public String getGroup() {
        return m_group;
    }

    public void setGroup(final String group) {
        m_group = group;
    }

    public String getIcon() {
        return m_icon;
    }

    public void setIcon(final String icon) {
        m_icon = icon;
    }

    public String getPackageName() {
        return m_packageName;
    }

    public void setPackageName(final String packageName) {
        m_packageName = packageName;
    }

    public String getTitle() {
        return m_title;
    }

    public void setTitle(final String title) {
        m_title = title;
    }

    public boolean getIsVisible() {
        return m_isVisible;
    }

    public void setIsVisible(final boolean isVisible) {
        m_isVisible = isVisible;
    }

    public void setPortraitSize(final int portraitSize) {
        m_portraitSize = portraitSize;
    }
}
