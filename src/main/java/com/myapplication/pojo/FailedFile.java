package com.myapplication.pojo;

/**
 * A recording to upload, with what the upload sends along: sender, location, address, e-mails,
 * the contacts' numbers, when it was recorded, its type (1 photo, otherwise video) and the
 * sender's language. Kept in FailedFileTop until an upload succeeds.
 */
public class FailedFile {
    private String username;
    private String latitude;
    private String longitude;
    private String address;
    private String emailId;
    private String receiverEmail;
    private String sosIds;
    private String filePath;
    private long recordedTime;
    private String uuid;
    private int fileType;
    private String local;

    public FailedFile(String username, String latitude, String longitude, String address,
            String emailId, String receiverEmail, String sosIds, String filePath, long recordedTime,
            String uuid, int fileType, String local) {
        this.username = username;
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
        this.emailId = emailId;
        this.receiverEmail = receiverEmail;
        this.sosIds = sosIds;
        this.filePath = filePath;
        this.recordedTime = recordedTime;
        this.uuid = uuid;
        this.fileType = fileType;
        this.local = local;
    }

    public String getUsername() {
        return username;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getEmailId() {
        return emailId;
    }

    public String getReceiverEmail() {
        return receiverEmail;
    }

    public String getSosIds() {
        return sosIds;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public long getRecordedTime() {
        return recordedTime;
    }

    public void setRecordedTime(long recordedTime) {
        this.recordedTime = recordedTime;
    }

    public String getUuid() {
        return uuid;
    }

    public int getFileType() {
        return fileType;
    }

    public String getLocal() {
        return local;
    }
}
