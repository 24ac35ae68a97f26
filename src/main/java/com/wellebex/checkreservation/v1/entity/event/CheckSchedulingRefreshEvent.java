package com.wellebex.checkreservation.v1.entity.event;

/**
 * Posted on EventBus after a reservation, so that the project list reloads.
 */
public class CheckSchedulingRefreshEvent {
}
