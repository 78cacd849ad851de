package com.myapplication.pojo;

/**
 * One emergency contact as stored in the "sos_list" setting: the display name, the number picked,
 * the contact's id and the id of the picked phone row (subContactId).
 */
public class SOSPojo {
    private String name;
    private String number;
    private String id;
    private String subContactId;

    public SOSPojo(String name, String number, String id, String subContactId) {
        this.name = name;
        this.number = number;
        this.id = id;
        this.subContactId = subContactId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSubContactId() {
        return subContactId;
    }

    public void setSubContactId(String subContactId) {
        this.subContactId = subContactId;
    }
}
