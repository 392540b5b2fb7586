/*
 * Wraps a list of schedule rows in one event object; the nested exception type is empty.
 */
package com.n2o.nexttrain.dao.events;

import com.n2o.nexttrain.model.Scedule;

import java.util.List;

public class ScheduleEvent {
    public List<Scedule> trains;

    public ScheduleEvent(List<Scedule> trains) {
        this.trains = trains;
    }

    public class GetAllTrainsException extends Exception {

    }
}
