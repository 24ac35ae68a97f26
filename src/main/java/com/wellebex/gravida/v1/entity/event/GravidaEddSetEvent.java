package com.wellebex.gravida.v1.entity.event;

/**
 * Posted when the expected delivery date ("yyyy-MM-dd") of the user has been stored.
 */
public class GravidaEddSetEvent {
    private final String eddDate;

    public GravidaEddSetEvent(String eddDate) {
        this.eddDate = eddDate;
    }

    public String getEddDate() {
        return eddDate;
    }
}
