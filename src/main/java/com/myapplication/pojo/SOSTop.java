package com.myapplication.pojo;

import java.util.List;

/**
 * The emergency contact list, stored as JSON under the "sos_list" setting. The list is null when
 * no contact was ever saved.
 */
public class SOSTop {
    private List<SOSPojo> sosPojos;

    public List<SOSPojo> getSosPojos() {
        return sosPojos;
    }

    public void setSosPojos(List<SOSPojo> sosPojos) {
        this.sosPojos = sosPojos;
    }
}
