// Stand-in for the MiMo ad service's image of a feed ad.
package com.xiaomi.ad.mediation;

public class MMAdImage {

    public String mImageUrl;

    public MMAdImage(String imageUrl) {
        mImageUrl = imageUrl;
    }
}
