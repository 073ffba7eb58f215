/*
 * Carries an image as a Base64 string together with a uniqueId. The two are set separately, and
 * this class does not tie them together or decode the image.
 */
package com.talrinex.phone.api.module;

public class ImgCodeInfo extends BaseModel {
    /**
     * base64Image
     */
    private String base64Image;
    private String uniqueId;

    public String getBase64Image() {
        return base64Image;
    }

    public void setBase64Image(String base64Image) {
        this.base64Image = base64Image;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }
}
