package com.myapplication.pojo;

/**
 * The upload server's answer: status 200 and the link to the stored file, or another status.
 */
public class UploadResponse {
    private int status;
    private String url;

    public int getStatus() {
        return status;
    }

    public String getUrl() {
        return url;
    }
}
