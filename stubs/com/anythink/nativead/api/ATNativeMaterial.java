// Stand-in for the AnyThink (TopOn) ad SDK, not served: the members this app calls.
package com.anythink.nativead.api;

/** The parts of a native ad for the app to lay out. A placeholder ad has a title and nothing else. */
public class ATNativeMaterial {
    private final String title;

    public ATNativeMaterial(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public String getDescriptionText() {
        return "";
    }

    public String getCallToActionText() {
        return "";
    }

    public String getIconImageUrl() {
        return null;
    }

    public String getMainImageUrl() {
        return null;
    }

    public String getAdChoiceIconUrl() {
        return null;
    }
}
