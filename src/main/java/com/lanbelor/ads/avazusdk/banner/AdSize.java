package com.lanbelor.ads.avazusdk.banner;

/** Avazu banner sizes: full width at a fixed height in dp. */
public enum AdSize {
    BANNER_HEIGHT_50(50);

    private final int heightDp;

    AdSize(int heightDp) {
        this.heightDp = heightDp;
    }

    public int getHeightDp() {
        return heightDp;
    }
}
