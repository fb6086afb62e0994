/*
 * Carries preview data as a Serializable Intent extra. The getters and setters do no checks, so
 * any string may be null. The preview screen reads only originImagePath and dataUrl, preferring
 * the first when it is non-null.
 */
package cn.elravel.main_module.weight.ivpre;

import java.io.Serializable;

/**
 * 图片 / 视频预览的数据，经 Intent 的 open_message_scan 传给 ImageVideoPreActivity
 */
public class ImageVideoPreBean implements Serializable {
    //预览图
    private String dataUrl;
    //视频地址
    private String videoUrl;
    //原图
    private String originImagePath;
    /**
     * Width and height stay 0 when never set.
     */
    private int imgWidth;
    private int imgHeight;
    //888 图片，999 视频
    private int type;

    public String getDataUrl() {
        return dataUrl;
    }

    public void setDataUrl(String dataUrl) {
        this.dataUrl = dataUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getOriginImagePath() {
        return originImagePath;
    }

    public void setOriginImagePath(String originImagePath) {
        this.originImagePath = originImagePath;
    }

    public int getImgWidth() {
        return imgWidth;
    }

    public void setImgWidth(int imgWidth) {
        this.imgWidth = imgWidth;
    }

    public int getImgHeight() {
        return imgHeight;
    }

    public void setImgHeight(int imgHeight) {
        this.imgHeight = imgHeight;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
